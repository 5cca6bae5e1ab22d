/*
 * Shows one promotion's detail screen, built entirely from the extras of the launching intent: the
 * image, the detail and notice text, the address, the phone numbers, the title, both prices and
 * the sold count. Sections whose text is null or empty are hidden. The buy button checks for a
 * login session and opens OrderActivity with the stored extras. When there is no session it starts
 * the login screen with request code 0, and onActivityResult then opens the same order screen.
 * Tapping the address opens the map, tapping the phone row lists the numbers to call, and tapping
 * the image area opens the photo wall.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.tcact.OrderActivity;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.totyu.lib.util.LogHelper;

public class ShopListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ShopListActivity";

    /**
     * Image URL handed to the cache loader in find(); it is loaded into the top banner.
     */
    private String image1;
    private int qmId;
    private String saletitle;
    private String saleCount;
    private int Max_Count;
    /**
     * Promotion index; it is forwarded to the order screen, and also to the photo wall as that
     * screen's shop id.
     */
    private int promotions_Idx;
    private int storemax;
    private int tatalmax;
    private double Original_Price;

    private double Present_Price;
    private String rentCode;
    private LinearLayout shop_call;
    private LinearLayout shop_dizhi;
    private TextView shop_location;
    private int type_order;
    private String merch_Address;
    private String merch_Phone;
    private TextView detailtext;
    private String detailPromotion;
    private TextView telephone;
    private String noticePromotion;
    private Dialog dialog1;
    private String merchant_Notice;

    private String detail;
    private String mShopName;
    /**
     * Passed to the map as longitude (mGpsX) and latitude (mGpsY); each defaults to 0.01 when the
     * extra is missing.
     */
    private double mGpsX;
    private double mGpsY;
    /**
     * Phone numbers from the most recent tap on the phone row; mdiglog reads this field to choose
     * the dialog height.
     */
    private String[]  mforPhone;
    private int photoId;
    /**
     * Built at field initialisation with this activity as context, so it exists before find() uses
     * it in onCreate.
     */
    private CacheImageLoader mMyImageLoader = new CacheImageLoader(ShopListActivity.this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list);
        // --接受活动调转传来的图片（活动）|活动的标题|respend里边的活动ID
        image1 = getIntent().getStringExtra("Image");
        rentCode = getIntent().getStringExtra("idx_mRentCode"); // 团购的id
        // These defaults apply only when the extra is absent: Idx 1, MaxCount 10, storemax 0,
        // tatalmax 10, type_order 10, and 1 for both prices.
        promotions_Idx = getIntent().getIntExtra("Idx", 1);
        Max_Count = getIntent().getIntExtra("MaxCount", 10);
        saletitle = getIntent().getStringExtra("promotionTitle");
        saleCount = getIntent().getStringExtra("Count");
        storemax = getIntent().getIntExtra("storemax", 0);
        detailPromotion = getIntent().getStringExtra("DetailPromotion");
        noticePromotion = getIntent().getStringExtra("NoticePromotion");
        tatalmax = getIntent().getIntExtra("tatalmax", 10);
        type_order = getIntent().getIntExtra("type_order", 10);
        Original_Price = getIntent().getDoubleExtra("OriginalPrice", 1);
        Present_Price = getIntent().getDoubleExtra("PresentPrice", 1);
        LogHelper.d(TAG, Original_Price + ">Original_Price" + Present_Price
                + ">Present_Price ");
        detail = getIntent().getStringExtra("tempDetail");

        merch_Address = getIntent().getStringExtra("address");
        merch_Phone = getIntent().getStringExtra("telephone");
        merchant_Notice = getIntent().getStringExtra("nitice");
        LogHelper.d(TAG, merchant_Notice + ">merchant_Notice");
        mShopName = getIntent().getStringExtra("mShopName");
        mGpsX = getIntent().getDoubleExtra("mGpsX", 0.01);
        mGpsY = getIntent().getDoubleExtra("mGpsY", 0.01);
        // Must come after every extra has been read, because find() fills the views from these
        // fields.
        find();
        Button listbuy = (Button) findViewById(R.id.shopnext_listbuy);
        String s = "" + Max_Count;
        String max1 = tatalmax + "";
        // The buy button stays active while the sold count text differs from the total maximum.
        // For example, saleCount "10" with tatalmax 10 gives max1 "10", so the button gets the
        // nobuyhas background and is made unclickable.
        if (!saleCount.equals(max1) && saleCount != max1) {

            listbuy.setClickable(true);
            listbuy.setOnClickListener(this);
        } else {

            listbuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.nobuyhas));
            listbuy.setClickable(false);
        }
        ImageButton listback = (ImageButton) findViewById(R.id.shop_listback);
        listback.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode登录成功后的标记
        if (requestCode == 0) {
            if (6 == resultCode) {

                Intent intent = new Intent(ShopListActivity.this, OrderActivity.class);
                intent.putExtra("saletitle", saletitle);
                intent.putExtra("Original_Price", Original_Price);
                intent.putExtra("Present_Price", Present_Price);
                intent.putExtra("rentCode", rentCode);
                intent.putExtra("storemax", storemax);
                intent.putExtra("tatalmax", tatalmax);
                intent.putExtra("type_order", type_order);
                intent.putExtra("promotions_Idx", promotions_Idx);
                intent.putExtra("Max_Count", Max_Count);
                startActivity(intent);
            }
        }
    }

    private void find() {
        // --内容下载并设置
        ImageView listbitmap = (ImageView) findViewById(R.id.listbitmap_tp);
        // The callback sets the bitmap only when it is non-null, so a failed load leaves the
        // ImageView as the layout defined it.
        mMyImageLoader.loadImage(image1, listbitmap, true, new ImageLoader.OnLoadListener() {
            @Override
            public void onLoad(Bitmap p_bitmap, View p_view) {
                if (p_bitmap != null) {
                    ImageView imageView = (ImageView) p_view;
                    imageView.setImageBitmap(p_bitmap);
                }
            }
        });
        RelativeLayout details_out = (RelativeLayout) findViewById(R.id.detailsout);
        detailtext = (TextView) findViewById(R.id.detail_textfor);
        // The whole detail block is hidden, not only the text, when detailPromotion is null or
        // empty; the notice and phone blocks below follow the same rule.
        if (null != detailPromotion && detailPromotion.length() > 0) {
            detailtext.setText(detailPromotion);
        } else {
            details_out.setVisibility(View.GONE);
        }

        TextView address = (TextView) findViewById(R.id.shoplist_location);
        address.setText(merch_Address);
        LinearLayout layout_nitext = (LinearLayout) findViewById(R.id.layout_whitexz);
        TextView nitice = (TextView) findViewById(R.id.shoping_nitice);
        if (null != noticePromotion && noticePromotion.length() > 0) {
            nitice.setText(noticePromotion);
        } else {
            layout_nitext.setVisibility(View.GONE);
        }
        shop_call = (LinearLayout) findViewById(R.id.shopcalltel);
        telephone = (TextView) findViewById(R.id.shop_telephone);
        if (null != merch_Phone && merch_Phone.length() > 0) {
            telephone.setText(merch_Phone);
        } else {
            shop_call.setVisibility(View.GONE);
        }
        shop_call.setOnClickListener(this);
        
        TextView ordername = (TextView) findViewById(R.id.next_ordername);
        ordername.setText(saletitle);
        TextView textorgin_price = (TextView) findViewById(R.id.orgin_price);
        // The double is concatenated directly, so 12 shows as "￥12.0" and 12.5 as "￥12.5".
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing.
        textorgin_price.setText("￥" + Original_Price);
        textorgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        TextView nowdis_price = (TextView) findViewById(R.id.nowdisprice);
        // An order type of 3 shows a price of 0.0 in a smaller text size. The Present_Price sent
        // to the order screen is unchanged.
        if (type_order == 3) {
            nowdis_price.setText("￥" + 0.0);
            nowdis_price.setTextSize(15);
        } else {
            nowdis_price.setText("￥" + Present_Price);
        }
        nowdis_price.setTextColor(getResources().getColor(R.color.font));
        TextView sale_count = (TextView) findViewById(R.id.hasale_count);
        sale_count.setText("已售出" + saleCount + "份");
        // ---点击地址跳转地图|加入imageBtn
        shop_dizhi = (LinearLayout) findViewById(R.id.shoplistdizhi);
        shop_dizhi.setOnClickListener(this);
        // Uses the same view id as the address TextView above, so the map receives the merchant
        // address text.
        shop_location = (TextView) findViewById(R.id.shoplist_location);
        LinearLayout imageshow = (LinearLayout) findViewById(R.id.Layout_imageshow);
        imageshow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_listback:
                finish();
                break;
            case R.id.shopnext_listbuy:
                // Uses request code 0. On false the login screen is already open, and the order
                // continues from onActivityResult.
                boolean isLogin = isLogin(0);
                if (isLogin) {
                    Intent intent = new Intent(ShopListActivity.this, OrderActivity.class);
                    intent.putExtra("saletitle", saletitle);
                    intent.putExtra("Original_Price", Original_Price);
                    intent.putExtra("Present_Price", Present_Price);
                    intent.putExtra("rentCode", rentCode);
                    intent.putExtra("type_order", type_order);
                    intent.putExtra("storemax", storemax);
                    intent.putExtra("tatalmax", tatalmax);
                    intent.putExtra("promotions_Idx", promotions_Idx);
                    intent.putExtra("Max_Count", Max_Count);
                    startActivity(intent);
                }
                break;

            case R.id.shoplistdizhi:
                Intent intent = new Intent(this, MyMapActivity.class);
                intent.putExtra("INTENT_LONGITUDE", mGpsX);
                intent.putExtra("INTENT_LATITUDE", mGpsY);
                intent.putExtra("INTENT_SHOP_NAME", mShopName);
                intent.putExtra("INTENT_SHOP_ADDRESS", shop_location.getText().toString());
                startActivity(intent);
                break;
            case R.id.shopcalltel:
               // Splits the displayed text on commas after trimming only its ends. For example,
               // "111,222" gives two entries, and "111, 222" gives "111" and " 222".
               mforPhone = telephone.getText().toString().trim().split(",");
               LogHelper.d(TAG, mforPhone.length+">mmmmmm");
               mdiglog(mforPhone);
                break;
            case R.id.Layout_imageshow:
                Intent intent_id = new Intent(ShopListActivity.this,ShopPhotoWallActivity.class);
                intent_id.putExtra("imageflags",2);
                // The promotion index is sent as the shop id, and flag 2 makes the photo wall
                // request image type 2.
                intent_id.putExtra("INTENT_SHOP_ID",promotions_Idx);
                startActivity(intent_id);
            default:
                break;
        }
    }

    /**
     * Builds a cancelable dialog that lists the given numbers; tapping one places a call. The
     * width is 80% of the screen. The height is forced to 29% of the screen only when there is
     * exactly one number; otherwise the dialog keeps its default height.
     */
    private void mdiglog(String[] mPhone) {
        final  Dialog  dialog = new Dialog(ShopListActivity.this, R.style.dia);
        dialog.setContentView(R.layout.callshop);
        ListView shop_listview = (ListView) dialog.findViewById(R.id.callshop_listview);
        dialog.setCancelable(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        if (mforPhone.length==1) {
            p.height = (int) (d.getHeight() * 0.29);
        }
        // The size is applied to the window attributes before show() is called.
        p.width = (int) (d.getWidth() * 0.8);    // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);
        dialog.show();
        Button can_cell= (Button) dialog.findViewById(R.id.bu_tcell);
        can_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final  ListViewAdapter adapter =new ListViewAdapter(mPhone);
        shop_listview.setAdapter(adapter);
        shop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The call URI is built from the item text as shown; ACTION_CALL dials directly
                // rather than opening the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adapter.getItem(position)));
                startActivity(intent);
            }
        });
           }

    /**
     * Caches a row's TextView in the row's tag so a recycled row skips findViewById.
     */
    class  ViewHolder{
        TextView listitemte;

    }

    /**
     * Adapter over the phone array it is given; the array is stored as is. The item id is the
     * position, and each item is the string at that index.
     */
    public class  ListViewAdapter extends  BaseAdapter{
        private int index;
        private  String[] calls;

        public ListViewAdapter(String[] mPhone) {
            calls=mPhone;
        }

        @Override
        public int getCount() {
            return calls.length;
        }

        @Override
        public Object getItem(int position) {
            return calls[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Stores the index and asks the attached list to redraw its rows.
         */
        public void setMySelection(int i) {
            index = i;
            notifyDataSetChanged();
        }




        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder  holder ;
            if (convertView!=null){
                view =convertView;
                holder = (ViewHolder) view.getTag();
            }else {
                view = View.inflate(getApplicationContext(), R.layout.callshop_item, null);
                holder = new ViewHolder();
                holder.listitemte = (TextView) view.findViewById(R.id.call_shopitem);
                view.setTag(holder);
            }
            holder.listitemte.setText(calls[position]);
            return view;
        }
    }
    
    // 判断是否登陆|并且跳转登陆界面
    private boolean isLogin(int _requestCode) {
        boolean p_ret;
        
        // The user counts as logged in when the session id is non-null and non-empty. Otherwise
        // the login screen is started for a result with the caller's request code and a slide-up
        // animation, and false tells the caller not to proceed.
        if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
            p_ret = true;
        } else {
            Intent it = new Intent(ShopListActivity.this, LoginActivity.class);
            startActivityForResult(it, _requestCode);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            p_ret = false;
        }
        return p_ret;
    }

    /**
     * Confirmation dialog sized to 80% by 20% of the screen. Confirming calls merch_Phone as one
     * whole string, then closes the dialog.
     */
    private void dialog() {
        dialog1 = new Dialog(ShopListActivity.this, R.style.dia);
        dialog1.setContentView(R.layout.calltel);
        dialog1.setCancelable(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.2);   // 高度设置为屏幕的0.2
        p.width = (int) (d.getWidth() * 0.8);    // 宽度设置为屏幕的0.8
        dialog1.getWindow().setAttributes(p);
        dialog1.show();

        TextView sure = (TextView) dialog1.findViewById(R.id.needcall_merch);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + merch_Phone));
                startActivity(intent);
                dialog1.dismiss();
            }
        });

        TextView cancel = (TextView) dialog1.findViewById(R.id.not_call);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }
}
