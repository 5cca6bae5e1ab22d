/*
 * Shows one merchant coupon fetched from the server and lets the user claim it. onCreate reads the
 * shop name and id from the intent, binds the views, wires the click handlers, then starts
 * GetShopCouponTask. That task's onPostExecute fills the screen and stores the key, coupon id,
 * merchant index and coordinates that the map, claim and "more coupons" handlers read later.
 * Claiming runs GetCommentTask, which posts the stored key to a URL built from the coupon id and
 * the session values held in AppContents.
 */
package com.raltetix.news.xingsharb.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.CouponGetParam;
import com.raltetix.news.xingsharb.data.ShopCouponResult;
import com.raltetix.news.xingsharb.net.data.ActionParam;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.raltetix.news.xingsharb.net.data.ShopUserDetailParam;
import com.raltetix.news.xingsharb.task.ActionTask;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.raltetix.news.xingsharb.view.TitleBar;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;

/**商家优惠券详情
 * 
 *
 */
public class ShopUserCouponActivity extends SlipRightActivity {
	/**
	 * Created with this activity as context; used here only to load the coupon image into mPhoto.
	 */
	private CacheImageLoader         mMyImageLoader = new CacheImageLoader(this);

	private TitleBar                 mTitle;
	private ImageView                mPhoto;
	private TextView                 mTitleTxt;
	private TextView                 mDetialTxt;
	private TextView                 mNoTxt;
	private TextView                 mDizhiTxt;
	private TextView                 mPhoneTxt;
	private TextView                 mDescTxt;
	private TextView                 mTimeTxt;
	private LinearLayout             mShopValue,mShopNoLayout, mShopAddressLayout,mShopPhoneLayout;
	/**
	 * Filled from the coupon response and sent by GetCommentTask as the request body, so it stays
	 * null until the detail load has finished.
	 */
	private String                  mJsonKey;
	/**
	 * Coupon id placed in the claim URL path; it stays 0 until the detail response sets it.
	 */
	private int                     mCouponId;
	/**
	 * mMerchantsIdx takes the same getIdx value as mCouponId and is passed as "Id" when another
	 * copy of this screen is opened.
	 */
	private int                     mClassifyID,mMerchantsIdx;
	private String                   mClassifyName;
	/**
	 * Sent to the map screen as longitude, while mGpsY is sent as latitude; both stay 0.0 until
	 * the detail response arrives.
	 */
	private double                   mGpsX;
	private double                   mGpsY;
	/**
	 * Id from the launching intent, defaulting to 0. It is sent as the merchant enshrine id in the
	 * detail request and used as both the article and table index in action().
	 */
	private int mId;
    private String mShopName;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);

		setContentView(R.layout.shop_user_coupon_layout);
		mShopName = getIntent().getStringExtra("mShopName");		
		mId = getIntent().getIntExtra("Id", 0);
	
		findView();
		initView();
		new GetShopCouponTask().execute();
	}
	
    /**
     * Caches each view this screen touches; the three row layouts are the ones hidden when the
     * response lacks a serial number, address or phone.
     */
    public void findView() {
        mTitle = (TitleBar) findViewById(R.id.title_bar);
        mPhoto = (ImageView) findViewById(R.id.shop_photo);
        mTitleTxt = (TextView) findViewById(R.id.shop_title);
        mDetialTxt = (TextView) findViewById(R.id.shop_description);
        mNoTxt = (TextView) findViewById(R.id.shop_no);
        mDizhiTxt = (TextView) findViewById(R.id.shop_address);
        mPhoneTxt = (TextView) findViewById(R.id.shop_phone);
        mDescTxt = (TextView) findViewById(R.id.detail_description);
        mTimeTxt = (TextView) findViewById(R.id.shop_time);
        mShopValue=(LinearLayout) findViewById(R.id.shop_value);
        // 优惠券无序列号的布局
        mShopNoLayout = (LinearLayout) findViewById(R.id.shop_no_Layout);
        // 优惠券无地址的布局
        mShopAddressLayout = (LinearLayout) findViewById(R.id.shop_address_Layout);
        // 优惠券无电话的布局
        mShopPhoneLayout = (LinearLayout) findViewById(R.id.shop_phone_Layout);
    }

    public void initView() {
        mTitle.setTitle("优惠券详情");
       
        mTitle.setOnBackClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();

            };
        });
        
        // Opens the map for this shop. The row is hidden when the address is empty, so a tap can
        // only happen after an address has been shown.
        mShopAddressLayout.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                Intent mapIntent = new Intent(ShopUserCouponActivity.this, MyMapActivity.class);
                mapIntent.putExtra("INTENT_LONGITUDE", mGpsX);
                mapIntent.putExtra("INTENT_LATITUDE", mGpsY);
                mapIntent.putExtra("INTENT_SHOP_NAME", mShopName);
                mapIntent.putExtra("INTENT_SHOP_ADDRESS", mDizhiTxt.getText().toString());
                startActivity(mapIntent);
            }
        });
        
        // Claims the coupon with the key and id saved by the detail task.
        findViewById(R.id.coupon_get).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                new GetCommentTask().execute();
            }
        });
        // 查看更多优惠券
        mShopValue.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
               
                // Opens a new instance of this screen keyed by the merchant index; onCreate here
                // reads only the "mShopName" and "Id" extras.
                Intent it=new Intent(ShopUserCouponActivity.this,ShopUserCouponActivity.class);
                it.putExtra("mShopName", mShopName);
                it.putExtra("Id", mMerchantsIdx);
                it.putExtra("mFlg", 101);
                startActivity(it);  
            }
        });
        
        mPhoneTxt.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View arg0) {
                // The phone text may hold several numbers separated by commas, and each becomes a
                // dialog item. For example, "A,B" lists two entries, and picking index 1 dials B.
                if (!TextUtils.isEmpty(mPhoneTxt.getText())) {
                    //商家联系电话
                    final String strPhone = mPhoneTxt.getText().toString();
                    new AlertDialog.Builder(ShopUserCouponActivity.this).setTitle("选择要拨打的电话").setItems(
                            strPhone.split(","), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Splits the same string again so that which maps to the item
                                    // shown at that index. ACTION_CALL places the call directly
                                    // and needs the CALL_PHONE permission.
                                    Intent itt = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strPhone.split(",")[which]));
                                    startActivity(itt);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                }
            }
        });
    }
	// 网络获取商家优惠券信息
    private class GetShopCouponTask extends AsyncTask<URL, Void, ShopCouponResult> {
        @Override
        protected ShopCouponResult doInBackground(URL... arg0) {
        	
            // Runs off the main thread and sends the intent id with the session id and user name
            // from AppContents, mapping the JSON reply to ShopCouponResult. On a null reply
            // onPostExecute does nothing, so the screen stays unfilled.
            JSONAccessor mAccessor = new JSONAccessor(ShopUserCouponActivity.this, 2);
            ShopUserDetailParam shopDetailParam = new ShopUserDetailParam();
            shopDetailParam.setMerchantsEnshrineId(String.valueOf(mId)); 
            shopDetailParam.setToken(AppContents.getUserInfo().getSessionId());
            shopDetailParam.setUid(AppContents.getUserInfo().getUserName());
            //GetUserSalesPromotion 
            ShopCouponResult sResult = mAccessor.execute("http://webapi.example/api/Merchant/GetUserSalesPromotion", shopDetailParam, ShopCouponResult.class);
            
            if (sResult == null) {
            	sResult = null;
            }
            
            return sResult;
        }
        @Override
        protected void onPostExecute(ShopCouponResult result) {
            super.onPostExecute(result);
            
            if (result != null) {
            	
            	// An index of 0 shows the "no coupon" toast and requests finish(). That call does
            	// not return from this method, so the views below are still filled.
            	if(result.getIdx() ==0){
            		Toast.makeText(getApplicationContext(), R.string.coupon_isno, Toast.LENGTH_SHORT).show();
            		finish();
            	}
            	
                mMyImageLoader.loadImage(result.getImage(), mPhoto, true, new ImageLoader.OnLoadListener() {
                    @Override
                    public void onLoad(Bitmap bitmap, View targetView) {
                        ImageView imageView = (ImageView) targetView;
                        imageView.setImageBitmap(bitmap);
                    }
                });
                
                mTitleTxt.setText(result.getMerchantsTitle());
                mDescTxt.setText(result.getDetail());
                
                mNoTxt.setText(result.getSerialNumber());
                
                // Each optional row is hidden when its value is empty, so an empty serial number,
                // address or phone leaves no blank row.
                if (TextUtils.isEmpty(result.getSerialNumber())) {
                    mShopNoLayout.setVisibility(View.GONE);
                }
                
                mDizhiTxt.setText(result.getAddress());
                
                if (TextUtils.isEmpty(result.getAddress())) {
                    mShopAddressLayout.setVisibility(View.GONE);
                }
                
                mPhoneTxt.setText(result.getTel());
                
                if (TextUtils.isEmpty(result.getTel())) {
                    mShopPhoneLayout.setVisibility(View.GONE);
                }
                
                // Shows only the first ten characters of the validity date string, such as a
                // year-month-day prefix, so the string needs at least ten characters.
                mTimeTxt.setText("有限期至：" + result.getValidityDate().substring(0, 10));
                // The discount is in tenths: present price times 10 over original price. For
                // example, 80 and 100 give "8.0", and 66 and 99 give about 6.67.
                String discount = String.valueOf(result.getPresentPrice()*10.0F / result.getOriginalPrice());
                // 如果优惠券标题为空，设置默认值
                if(TextUtils.isEmpty(result.getTitle())){
                	// Keeps everything up to one digit after the decimal point, truncating rather
                	// than rounding. So "8.0" stays "8.0" and 6.666… becomes "6.6", giving a
                	// default line such as 专享6.6折优惠.
                	mDetialTxt.setText("专享"+discount.substring(0, discount.indexOf(".")+2)+"折优惠");
                }else{
                	mDetialTxt.setText(result.getTitle());
                }
                // Saves the values the click handlers need later.
                mJsonKey = result.getPostKeyString();
                mCouponId = result.getIdx();
                mClassifyID = result.getClassifyID();
                mClassifyName = result.getClassifyName();
                mGpsX = result.getGPS_X();
                mGpsY = result.getGPS_Y();
                mMerchantsIdx = result.getIdx();
            }
        }
    }

    private class GetCommentTask extends AsyncTask<URL, Void, CommonResults> {
        @Override
        protected CommonResults doInBackground(URL... arg0) {
            // Posts the saved key as the body to a URL carrying the coupon id, user name and
            // session id, all read at the moment of the tap.
            JSONAccessor mAccessor = new JSONAccessor(ShopUserCouponActivity.this, 1);
            CouponGetParam param = new CouponGetParam();
            param.setJsonKeyForValueString(mJsonKey);
            CommonResults cResult = mAccessor.execute("http://webapi.example/api/Merchant/PostCoupon/" + mCouponId + "?Uid=" + AppContents.getUserInfo().getUserName() + "&Token="
                    + AppContents.getUserInfo().getSessionId(), param, CommonResults.class);
            if (cResult == null) {
            	cResult = null;
            }

            return cResult;
        }
        @Override
        protected void onPostExecute(CommonResults result) {
            if (result != null) {
                // Codes are grouped by integer division. A code of 0 shows the server message. Any
                // code from 40000 to 49999 divides to 4 (e.g. 40001 / 10000 = 4) and asks the user
                // to log in again. Anything else, such as 50000, shows the server message, and a
                // null result shows nothing.
                if (result.getCode() == 0) {
              Toast.makeText(ShopUserCouponActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

                } else if ((result.getCode() / 10000) == 4) {
                    // code 4****
                    Toast.makeText(ShopUserCouponActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                }else{
                	Toast.makeText(ShopUserCouponActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds a user-action record for this shop, with the device id, location, IP and mId as
     * article and table index, and hands it to ActionTask to send.
     */
    private void action(String action) {
        ActionParam actionParam = new ActionParam();
        actionParam.setUidx(AppContents.getUserInfo().getUserId());
        actionParam.setTokenId(getDeviceId_2());
        actionParam.setActionType(action);
        actionParam.setArticleIdx(String.valueOf(mId));
        actionParam.setIsImage("2");
        actionParam.setTitle(mShopName);
        actionParam.setGPS(AppContents.getDeviceInfo().getLocation());
        actionParam.setIP(mApplication.mIP);
        actionParam.setModelIdx("03");
        actionParam.setTableIdx(String.valueOf(mId));
        actionParam.setNewsPaperGroupIdx("2986");

        ActionTask task = new ActionTask(this);
        task.execute(actionParam);
    }

    
    /**
     * Returns the telephony device id, or a fixed fifteen-character fallback string when the
     * system reports none.
     */
    private String getDeviceId_2() {
        String deviceId = "";
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (TelephonyMgr.getDeviceId() != null) {
            deviceId = TelephonyMgr.getDeviceId();
        } else {
            deviceId = "000000000000000";
        }
        return deviceId;
    }
}
