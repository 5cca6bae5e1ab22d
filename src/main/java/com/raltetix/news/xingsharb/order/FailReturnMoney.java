/*
 * Displays one order's payment details, fetched by order ID from an HTTP JSON endpoint on a
 * background task. onCreate reads the theme color and the order ID, initViews binds and tints the
 * views, and find then starts OrderPayDetail, whose onPostExecute fills the views and stores the
 * item and merchant links in fields. The click handlers later pass those fields to
 * DianPuUrlActivity, and tapping the order-number row shows OrderNo in a dialog. Leaving by the
 * back image or the hardware back key returns the Result extra with result code 0.
 */
package com.raltetix.news.xingsharb.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.OrderPayParam;
import com.raltetix.news.xingsharb.result.DetailJsResult;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

public class FailReturnMoney extends BaseActivity implements View.OnClickListener {
    private TextView name_sp, dianpu_xq, name_shr, shr_phone, shr_dz, beizhu, dan_hao, state, notice, zfje, zfmode, data_zftime, valit_time, quan_ma;
    private RelativeLayout shrname_layout, teleitem, item_ress, item_beizhu, dpconf, dingdanghao, malayout, item_yunfei, conf;
    private ImageView jt1, apply_image, jt2;
    private FrameLayout titleBg;
    /**
     * Arrives as a string extra and is parsed to int in doInBackground, so it must hold a decimal
     * integer.
     */
    private String OrderID;
    private View line_fth, line_seth, line_third, line_four;
    private String themeColor;
    /**
     * Url, Title and Image describe the ordered item, while dUrl, dTitle and dImage describe the
     * merchant; all are null until a valid response fills them, and onClick forwards them as
     * extras.
     */
    private String OrderNo, Url, dUrl, Image, Title, dTitle, dImage;
    private SharedPreferences settings;
    private Dialog dia_log;
    /**
     * Stays 0 until a valid response arrives; onClick sends it as a string, so a tap before
     * loading passes "0".
     */
    private long SalesIdx;
    private TextView textprice, yun_fei, shuliang;
    /**
     * Returned to the caller under the "Result" extra on back; as initialized it is 0.
     */
    private int Result = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fail_money);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Falls back to #e76414 when no ThemeColor preference is stored; if the stored string is
        // not a valid color, Color.parseColor throws IllegalArgumentException in initViews.
        themeColor = settings.getString("ThemeColor", "#e76414");

        OrderID = this.getIntent().getStringExtra("OrderID");

        // initViews must run before find, because onPostExecute writes to the views that initViews
        // binds.
        initViews();
        find();
    }

    private void initViews() {
        titleBg = (FrameLayout) this.findViewById(R.id.title_bg);
        // The title background and the jt1 and jt2 images take the theme color, and most of the
        // detail text views below are tinted the same way.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        jt1 = (ImageView) this.findViewById(R.id.ima_view);
        jt1.setColorFilter(Color.parseColor(themeColor));
        jt2 = (ImageView) this.findViewById(R.id.ima_view1);
        jt2.setColorFilter(Color.parseColor(themeColor));
        ImageView back = (ImageView) this.findViewById(R.id.orser_back);
        back.setOnClickListener(this);

        name_sp = (TextView) this.findViewById(R.id.sp_name);
        dianpu_xq = (TextView) this.findViewById(R.id.dianpu_mat);

        name_shr = (TextView) this.findViewById(R.id.shr_name);
        name_shr.setTextColor(Color.parseColor(themeColor));

        shr_phone = (TextView) this.findViewById(R.id.shr_tele);
        shr_phone.setTextColor(Color.parseColor(themeColor));

        shr_dz = (TextView) this.findViewById(R.id.shr_dizhi);
        shr_dz.setTextColor(Color.parseColor(themeColor));

        beizhu = (TextView) this.findViewById(R.id.item_beizhu);
        beizhu.setTextColor(Color.parseColor(themeColor));

        shuliang = (TextView) this.findViewById(R.id.shu_liang);
        shuliang.setTextColor(Color.parseColor(themeColor));

        textprice = (TextView) this.findViewById(R.id.every_price);
        textprice.setTextColor(Color.parseColor(themeColor));

        yun_fei = (TextView) this.findViewById(R.id.yunfei);
        yun_fei.setTextColor(Color.parseColor(themeColor));

        zfje = (TextView) this.findViewById(R.id.pay_zfje);
        zfje.setTextColor(Color.parseColor(themeColor));
        dan_hao = (TextView) this.findViewById(R.id.dingdan_hao);

        state = (TextView) this.findViewById(R.id.dan_state);
        state.setTextColor(Color.parseColor(themeColor));

        shrname_layout = (RelativeLayout) this.findViewById(R.id.name_layout);
        teleitem = (RelativeLayout) this.findViewById(R.id.teleitem_layout);
        item_ress = (RelativeLayout) this.findViewById(R.id.ress_layout);
        item_beizhu = (RelativeLayout) this.findViewById(R.id.beizhu_layout);

        item_yunfei = (RelativeLayout) this.findViewById(R.id.yunfei_layout);

        dingdanghao = (RelativeLayout) this.findViewById(R.id.layout_dingdanghao);
        // The order-number row, the naconf row and the dpconf row are the click targets that
        // onClick switches on.
        dingdanghao.setOnClickListener(this);

        notice = (TextView) this.findViewById(R.id.weifukuan_notice);

        zfmode = (TextView) this.findViewById(R.id.pay_zfmode);
        zfmode.setTextColor(Color.parseColor(themeColor));
        data_zftime = (TextView) this.findViewById(R.id.pay_zfdata);
        data_zftime.setTextColor(Color.parseColor(themeColor));

        quan_ma = (TextView) this.findViewById(R.id.qma);
        quan_ma.setTextColor(Color.parseColor(themeColor));
        malayout = (RelativeLayout) this.findViewById(R.id.quan_malayout);
        valit_time = (TextView) this.findViewById(R.id.valitdata);
        valit_time.setTextColor(Color.parseColor(themeColor));
        apply_image = (ImageView) this.findViewById(R.id.image_paymoney);


        conf = (RelativeLayout) this.findViewById(R.id.naconf_layout);
        conf.setOnClickListener(this);
        dpconf = (RelativeLayout) this.findViewById(R.id.dpconf_layout);
        dpconf.setOnClickListener(this);

        line_fth = this.findViewById(R.id.theline_fth);
        line_seth = this.findViewById(R.id.theline_seth);
        line_third = this.findViewById(R.id.theline_tre);
        line_four = this.findViewById(R.id.fourth_line);
    }

    private void find() {
        // Each call starts a new task; the network work runs off the main thread, and the views
        // are updated on the main thread in onPostExecute.
        new OrderPayDetail().execute();
    }

    private class OrderPayDetail extends AsyncTask<URL, Void, DetailJsResult> {
        @Override
        protected DetailJsResult doInBackground(URL... urls) {
            OrderPayParam Param = new OrderPayParam();
            // parseInt throws NumberFormatException when OrderID is null or not an integer string,
            // which makes the background task fail.
            Param.setOrderId(Integer.parseInt(OrderID));
            Param.setToken(AppContents.getUserInfo().getSessionId());
            // The group id is a fixed string sent with every request.
            Param.setNewsPaperGroupId("2986");

            JSONAccessor mAccessor = new JSONAccessor(FailReturnMoney.this, 2);
            // Posts the parameters to the pay-detail endpoint and maps the JSON reply onto
            // DetailJsResult; the returned object, possibly null, is handed to onPostExecute.
            DetailJsResult JsonResult = mAccessor.execute("https://cmsapiv3.news.example/api/Pay/GetOrderPayDetail", Param, DetailJsResult.class);
            return JsonResult;
        }

        @Override
        protected void onPostExecute(DetailJsResult result) {
            super.onPostExecute(result);
            // A null result leaves every view with its layout defaults.
            if (result == null) {
                return;
            }
            // Only code 0 counts as success; any other code skips this block and returns at the
            // check further down, before the unit price and order number are set.
            boolean isVaild = result != null && result.getCode() == 0;
            if (isVaild) {
                // OrderType selects the layout: 1 shows the recipient, phone, address, note and
                // freight rows and hides the code row; 0 does the reverse and also hides four
                // divider lines; any other value leaves visibility unchanged but still fills the
                // shared fields below.
                int OrderType = result.getData().getOrderType();
                if (OrderType == 1) {
                    apply_image.setImageDrawable(getResources().getDrawable(R.drawable.failmoney));

                    shrname_layout.setVisibility(View.VISIBLE);
                    teleitem.setVisibility(View.VISIBLE);
                    item_ress.setVisibility(View.VISIBLE);
                    item_beizhu.setVisibility(View.VISIBLE);
                    item_yunfei.setVisibility(View.VISIBLE);
                    malayout.setVisibility(View.GONE);

                    // Amounts use Java's default double-to-string conversion, so a price of 12 is
                    // shown as 12.0.
                    double zf_money = result.getData().getPrice();
                    zfje.setText(zf_money + "");
                    // Recipient fields are read only when an address object exists, and each text
                    // is set only if non-empty, so an empty value keeps whatever text the view
                    // already has.
                    if (result.getData().getUserAddress() != null) {
                    String Name = result.getData().getUserAddress().getName();
                    if (Name != null && Name.length() > 0) {
                        name_shr.setText(Name);
                    }
                    String PhoneNum = result.getData().getUserAddress().getPhoneNum();
                    if (PhoneNum != null && PhoneNum.length() > 0) {
                        shr_phone.setText(PhoneNum);
                    }
                    String Address = result.getData().getUserAddress().getAddress();
                    if (Address != null && Address.length() > 0) {
                        shr_dz.setText(Address);
                    }
                    }
                    String LeaveWord = result.getData().getLeaveWord();
                    if (LeaveWord != null && LeaveWord.length() > 0) {
                        beizhu.setText(LeaveWord);
                    }
                    double yf = result.getData().getFreight();
                    yun_fei.setText(yf + "");
                } else if (OrderType == 0) {
                    line_fth.setVisibility(View.GONE);
                    line_seth.setVisibility(View.GONE);
                    line_third.setVisibility(View.GONE);
                    line_four.setVisibility(View.GONE);

                    shrname_layout.setVisibility(View.GONE);
                    teleitem.setVisibility(View.GONE);
                    item_ress.setVisibility(View.GONE);
                    item_beizhu.setVisibility(View.GONE);
                    item_yunfei.setVisibility(View.GONE);
                    malayout.setVisibility(View.VISIBLE);

                    double zf_money = result.getData().getPrice();
                    zfje.setText(zf_money + "");
                    if (zf_money == 0 || zf_money == 0 || zf_money == 0) {
                        apply_image.setImageDrawable(getResources().getDrawable(R.drawable.failmoney));
                    } else {
                        apply_image.setImageDrawable(getResources().getDrawable(R.drawable.failmoney));
                    }

                    String Extcode = result.getData().getExtractionCode();
                    if (Extcode != null && Extcode.length() > 0) {
                        quan_ma.setText(Extcode);
                    }

                    // A value that contains T and has at least 19 characters, shaped like
                    // yyyy-MM-ddTHH:mm:ss.fff, is cut to its first 19 characters with the T turned
                    // into a space, giving yyyy-MM-dd HH:mm:ss; shorter or T-free values are shown
                    // unchanged.
                    String ValidTime = result.getData().getValidTime();
                    if (ValidTime != null && ValidTime.length() > 0) {
                        if (ValidTime.contains("T")) {
                            if (ValidTime.length() >= 19) {
                                String subdan = ValidTime.substring(0, 19).replace("T", " ");
                                valit_time.setText(subdan);
                            } else {
                                valit_time.setText(ValidTime);
                            }
                        } else {
                            valit_time.setText(ValidTime);
                        }
                    }
                }

                // Each of the two known pay-way codes maps to its own label; any other code,
                // including null, shows the generic label.
                String PayWay = result.getData().getPayWay();
                if ("WX".equals(PayWay)) {
                    zfmode.setText("微信支付");
                } else if ("ZFB".equals(PayWay)) {
                    zfmode.setText("支付宝支付");
                } else {
                    zfmode.setText("其它支付");
                }

                // Same trimming rule as ValidTime, except that a null PayTime skips the contains
                // check and falls to the else branch.
                String PayTime = result.getData().getPayTime();
                if (PayTime != null && PayTime.contains("T")) {
                    if (PayTime.length() >= 19) {
                        String subdan = PayTime.substring(0, 19).replace("T", " ");
                        data_zftime.setText(subdan);
                    } else {
                        data_zftime.setText(PayTime);
                    }
                } else {
                    data_zftime.setText(PayTime);
                }

                // These fields feed the two click handlers, so they always reflect the last
                // successful response.
                Image = result.getData().getImage();
                Title = result.getData().getOrderName();
                Url = result.getData().getUrl();
                SalesIdx = result.getData().getSalesIdx();
                dUrl = result.getData().getMerchantUrl();
                dTitle = result.getData().getMerchantName();
                dImage = result.getData().getMerchantImage();

                String OrderName = result.getData().getOrderName();
                if (OrderName != null && OrderName.length() > 0) {
                    name_sp.setText(OrderName);
                }
                String MerchantName = result.getData().getMerchantName();
                if (MerchantName != null && MerchantName.length() > 0) {
                    dianpu_xq.setText(MerchantName);
                }

                // The count is shown as a plain integer string, for example 3 becomes "3".
                int Count = result.getData().getCount();
                shuliang.setText(Count + "");
            }

            // The fields below are filled only for a valid response, so a non-zero code stops here
            // with them untouched.
            if (!isVaild) {
                return;
            }
            double Price = result.getData().getUnitPrice();
            textprice.setText(Price + "");

            // Kept in a field because the order-number dialog reads it later.
            OrderNo = result.getData().getOrderNo();
            if (OrderNo != null && OrderNo.length() > 0) {
                dan_hao.setText(OrderNo);
            }
            // The status text is a fixed resource string and does not depend on anything in the
            // response.
            state.setText(getResources().getString(R.string.jujue_tui));

            String Notice = result.getData().getNotice();
            if (Notice != null && Notice.length() > 0) {
                notice.setText(Notice);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orser_back:
                // Sends the current Result with result code 0, the same as the hardware back key
                // in onKeyDown.
                Intent intent = new Intent();
                intent.putExtra("Result", Result);
                setResult(0, intent);
                finish();

                break;
            case R.id.naconf_layout:
                // Opens DianPuUrlActivity for the ordered item, using the item's URL, image and
                // title from the response.
                Intent itens = new Intent(FailReturnMoney.this, DianPuUrlActivity.class);
                itens.putExtra("INTENT_LINK_URL", Url);

                itens.putExtra("GoodsID", String.valueOf(SalesIdx));
                itens.putExtra("Image", Image);
                itens.putExtra("Title", Title);
                startActivity(itens);
                break;
            case R.id.dpconf_layout:
                // Opens DianPuUrlActivity for the merchant, using the merchant URL, image and name
                // but the same SalesIdx as the item.
                Intent it = new Intent(FailReturnMoney.this, DianPuUrlActivity.class);
                it.putExtra("GoodsID", String.valueOf(SalesIdx));

                it.putExtra("INTENT_LINK_URL", dUrl);
                it.putExtra("Image", dImage);
                it.putExtra("Title", dTitle);
                startActivity(it);
                break;
            case R.id.layout_dingdanghao:
                dia();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the caller still receives the Result extra; all other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("Result", Result);
            setResult(0, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void dia() {
        // Builds a new dialog on each call, so repeated taps create a fresh instance every time.
        dia_log = new Dialog(FailReturnMoney.this, R.style.dia);
        dia_log.setContentView(R.layout.layoutorder_shop);
        dia_log.setCancelable(true);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dia_log.getWindow().getAttributes();
        // Sizes the window from the display: on a 1080 by 1920 pixel display the dialog becomes
        // 864 wide and 576 tall.
        p.height = (int) (d.getHeight() * 0.3);
        p.width = (int) (d.getWidth() * 0.8);
        dia_log.getWindow().setAttributes(p);

        dia_log.show();

        TextView text = (TextView) dia_log.findViewById(R.id.orderhao_text);
        // Shows OrderNo as stored by onPostExecute; before a valid response arrives, it is still
        // null.
        text.setText(OrderNo);

        TextView sure = (TextView) dia_log.findViewById(R.id.dia_confirm);
        // The confirm button only dismisses the dialog; because it is cancelable, the back key
        // also closes it.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia_log.dismiss();
            }
        });
    }

}
