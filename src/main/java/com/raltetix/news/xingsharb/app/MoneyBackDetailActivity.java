/*
 * Shows the details of one refunded or refunding order, taken entirely from Intent extras:
 * merchant, order name, voucher code, validity, payment time and channel, count, amount and order
 * number. onCreate runs find, which fills every view and keeps the merchant index and order number
 * in fields. It then runs initViews, which wires the back button and the order-number row to
 * onClick. Tapping the merchant row opens the shop detail screen, and tapping the order-number row
 * opens a dialog showing the full number.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.totyu.lib.util.LogHelper;

public class MoneyBackDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderSuccessDetailActivity";
    private ImageButton success_back;
    private String order_number;
    private LinearLayout haoLayout;
    private Dialog dia_log;
    private ImageView apply_image;
    private TextView text_state;
    /**
     * Purchased quantity, which defaults to 1 when the extra is absent.
     */
    private int count;
    private String merchantName;
    private String orderID;
    /**
     * Shop index sent to the shop detail screen; it is -1 when the extra is absent.
     */
    private int merchantIdx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneybackdetail_layout);
        // find must run first, because initViews sets listeners on success_back and haoLayout,
        // which only find assigns.
        find();
        initViews();
    }

    /**
     * 查找控件id
     */
    private void find(){
        /*封装数据型传参*/
        int flag=getIntent().getIntExtra("flag",-1);
        merchantIdx=getIntent().getIntExtra("MerchantIdx",-1);
        merchantName=getIntent().getStringExtra("MerchantName");
        TextView textinfos= (TextView) findViewById(R.id.backs_textinfo);
        textinfos.setText(merchantName);
        String name_order=getIntent().getStringExtra("ordername");
        orderID=getIntent().getStringExtra("OrderID");
        count=getIntent().getIntExtra("Count",1);
        String xiaofeiquan_ma=getIntent().getStringExtra("xiaofeiquanma");
        String valit_time=getIntent().getStringExtra("valittime");
        String xiadan_time=getIntent().getStringExtra("xiadantime");
        order_number=getIntent().getStringExtra("ordernumber");
        String pay_money=getIntent().getStringExtra("paymoney");
        String spend_totice=getIntent().getStringExtra("spendtotice");
        String PayWay = getIntent().getStringExtra("PayWay");
        String PayTime = getIntent().getStringExtra("PayTime");
        Double.parseDouble(pay_money);
        text_state = (TextView)findViewById(R.id.ordertext_statep);
        final TextView  zftime= (TextView) findViewById(R.id.textview_zftimep);
        TextView pay_way = (TextView) findViewById(R.id.mode_paywayp);
        //返回按钮
        success_back = (ImageButton) findViewById(R.id.imsuccess_backp);
        //订单名
        TextView ordername= (TextView) findViewById(R.id.textorder_namep);
        ordername.setText(name_order);
        //消费劵码
        TextView xiaofeiquanma= (TextView) findViewById(R.id.xiaofei_quanmap);
        xiaofeiquanma.setText(xiaofeiquan_ma);
        //有效期
        TextView valitefirse= (TextView) findViewById(R.id.valite_timefirsep);
        LogHelper.d(TAG, valit_time);
        LinearLayout info_layout = (LinearLayout) findViewById(R.id.backsinfo_layout);
        info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoneyBackDetailActivity.this, ShopDetailActivity.class);
                // Passes the merchant index under INTENT_SHOP_ID, so the shop detail screen
                // receives -1 if no index was given.
                intent.putExtra("INTENT_SHOP_ID",merchantIdx);
                startActivity(intent);
            }
        });
        //数量
        TextView back_shuliang = (TextView) findViewById(R.id.backnum_shuliang);
        back_shuliang.setText(count+"");
        apply_image = (ImageView) findViewById(R.id.apply_moneybackp);
        //有效期时间
        if(valit_time.contains("T")){
                if(valit_time.length()>=19) {
                    String subvalitime = valit_time.substring(0, 19).replace("T", " ");
                    LogHelper.d(TAG, subvalitime + ">subvalitime");
                    valitefirse.setText(subvalitime);//有效期
                }else{valitefirse.setText(valit_time);}
        }else {valitefirse.setText(valit_time);}
        //下单时间
        if(xiadan_time.contains("T")){
            if(xiadan_time.length()>=19){
            String subxiadan =xiadan_time.substring(0, 19).replace("T", " ");
                if (PayTime!=null&&PayTime.length()!=0){}else{zftime.setText(subxiadan);}
            }else{
                if (PayTime!=null&&PayTime.length()!=0){}else {zftime.setText(xiadan_time);}
            }
        }else {
            if (PayTime!=null&&PayTime.length()!=0){}else {zftime.setText(xiadan_time);}
        }
        LogHelper.d(TAG, xiadan_time + "??????");
        /**判断支付渠道*/
        if(PayWay.equals("WX")){
            pay_way.setText("微信支付");
        }else if (PayWay.equals("ZFB")){
            pay_way.setText("支付宝支付");
        }else{
            pay_way.setText("其它支付");
        }
        /**判断支付时间*/
        if (PayTime!=null&&PayTime.length()>0) {
            if (PayTime.contains("T")) {
                if (PayTime.length() >= 19) {
                    String subpay_time = PayTime.substring(0, 19).replace("T", " ");
                    zftime.setText(subpay_time);
                } else {
                    zftime.setText(PayTime);
                }
            } else {
                zftime.setText(PayTime);
            }
        }
        // A flag of 1 shows the refunded state and 2 shows the refund in progress. Any other
        // value, including the default -1, keeps the layout's own state text and image.
        if (flag==1){
            text_state.setText("已退款");
            apply_image.setImageDrawable(getResources().getDrawable(R.drawable.hastksuccess));
        } else if (flag==2) {
            text_state.setText("退款中");
            apply_image.setImageDrawable(getResources().getDrawable(R.drawable.intuikuang));
        }
        TextView ordernumber = (TextView) findViewById(R.id.order_textnump);
        LogHelper.d(TAG, order_number + ">kkkk");
        ordernumber.setText(order_number);
        haoLayout= (LinearLayout) findViewById(R.id.danhao_Layoutp);
        //付款金额
        TextView paymoney = (TextView) findViewById(R.id.orderpay_moneyp);
        // The amount string is shown as received, after a yuan sign.
        paymoney.setText("￥"+pay_money);
        TextView spendtotice = (TextView) findViewById(R.id.spend_toticep);
        spendtotice.setText(spend_totice);
    }
    /**
     * 设置监听
     */
    private void initViews() {
        success_back.setOnClickListener(this);
        haoLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imsuccess_backp:
                // Returns result code 200 to the caller before closing.
                setResult(200);
                finish();
                break;
            case R.id.danhao_Layoutp:
                dialog();
                break;
            default:
                break;
        }
    }
    private void dialog() {
        dia_log = new Dialog(this, R.style.dia);
        dia_log.setContentView(R.layout.layoutorder_shop);
        // With setCancelable(true), the back key also dismisses the dialog.
        dia_log.setCancelable(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dia_log.getWindow().getAttributes();
        // The dialog takes 30% of the display height and 80% of its width: on a 1080 by 1920
        // display that is 864 wide and 576 high.
        p.height = (int) (d.getHeight() * 0.3);
        p.width = (int) (d.getWidth() * 0.8);
        dia_log.getWindow().setAttributes(p);
        dia_log.show();
        TextView text = (TextView) dia_log.findViewById(R.id.orderhao_text);
        text.setText(order_number);
        TextView sure = (TextView) dia_log.findViewById(R.id.dia_confirm);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia_log.dismiss();
            }
        });
    }
}
