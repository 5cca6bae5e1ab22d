/*
 * Shows the user's coupons in three tabs (used, unused, expired) and lets them pull to refresh,
 * open a coupon's shop page, and delete coupons in an edit mode. A tab button calls switchData,
 * which records the tab id in mCurrentResId and restyles the buttons; pull-to-refresh calls
 * updateList, whose FeedbackTask sends a status code chosen from that id and fills mList.
 * DollarAdapter draws mList rows, and its text also depends on mCurrentResId and the edit flag
 * mFlg. Row clicks log an action through ActionTask before opening ShopUserCouponActivity, and
 * deletes remove the row locally and then start SetDeleteTask.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.DateColumn;
import com.raltetix.news.xingsharb.net.data.ActionParam;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.raltetix.news.xingsharb.net.data.CouponCountResult;
import com.raltetix.news.xingsharb.net.data.ShopEnshrineCountPararm;
import com.raltetix.news.xingsharb.task.ActionTask;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 我的优惠劵
 */
public class MyCouponActivity extends SlipRightActivity {
    private  Button mButtonDelete;
    private  ImageView mImageViewBack;
    private  MyRefreshListView mDollarListView;
    private  DollarAdapter mDollarAdapter;
    /**
     * Starts at -1, which matches no tab id, so the first switchData call from onCreate always
     * passes its change check and styles the buttons.
     */
    private  int mCurrentResId = -1;
    /**
     * Backing list shared by the adapter, updateList and FeedbackTask; it is only changed on the
     * UI thread, in updateList, onPostExecute and the row delete handler.
     */
    private  List<DateColumn> mList = new ArrayList<DateColumn>();
    private ImageView mNoData;
    private Button mYhjYsyBtn;
    private Button mYhjWsyBtn;
    private Button mYhjYgqBtn;
    /**
     * Edit mode: when true, each row shows its delete button; it is toggled by mButtonDelete and
     * read in getView.
     */
    private  boolean mFlg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coupon);
        // findView must run before initViews, because initViews attaches listeners to the views it
        // looks up.
        findView();
        initViews();
        // Opens on the unused tab.
        switchData(R.id.yhj_wsy);
    }

    public void findView()
    {
        mButtonDelete = (Button)findViewById(R.id.mine_dollar_bj);
        mImageViewBack = (ImageView)findViewById(R.id.mine_dollar_delete);
        mDollarListView = (MyRefreshListView)findViewById(R.id.mine_dollar_list);
        mDollarAdapter = new DollarAdapter();
        mDollarListView.setAdapter(mDollarAdapter);
        mNoData =(ImageView)findViewById(R.id.no_data_4);
        mYhjYsyBtn =(Button)findViewById(R.id.yhj_ysy);
        mYhjWsyBtn = (Button)findViewById(R.id.yhj_wsy);
        mYhjYgqBtn = (Button)findViewById(R.id.yhj_ygq);
    }
    public void initViews()
    {
        mYhjYsyBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                switchData(R.id.yhj_ysy);
            }
        });
        mYhjWsyBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                switchData(R.id.yhj_wsy);
            }
        });
        mYhjYgqBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                switchData(R.id.yhj_ygq);
            }
        });
        // 开启滑动更新
        mDollarListView.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                //更新FeedBack
                updateList();
            }
        });
        //点击优惠劵检测是否有折扣记录，如果有显示列表，没有弹出message
        mDollarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // The action depends on the tab being shown, because rows from different tabs
                 // carry different statuses.
                 switch(mCurrentResId)
                 {
                     case R.id.yhj_ysy:
                         DateColumn data = (DateColumn)parent.getItemAtPosition(position);
                         // On the used tab a row only opens the shop when its status is "1" and
                         // its idx is not 0; any other row shows the coupon_isno toast.
                         if("1".equals(data.getStatus())&&!"0".equals(String.valueOf(data.getIdx()))){
                             // Logs the visit with IsImage "2" and the merchant id before opening
                             // the shop page, so the log call is sent even if the user backs out
                             // at once.
                             action("2", String.valueOf(data.getMerchants_Idx()), data.getMerchantsTitle());
                             Intent it = new Intent(MyCouponActivity.this, ShopUserCouponActivity.class);
                             it.putExtra("mShopName", data.getMerchantsTitle());
                             it.putExtra("Id", data.getIdx());
                             it.putExtra("mFlg",1);
                             startActivity(it);
                         }
                         else
                         {
                             Toast.makeText(getApplicationContext(), R.string.coupon_isno, Toast.LENGTH_SHORT).show();
                         }
                         break;
                     case R.id.yhj_wsy:
                         DateColumn datawsy = (DateColumn)parent.getItemAtPosition(position);
                         // Unlike the used tab, unused coupons always open the shop page, with the
                         // same extras.
                         action("2", String.valueOf(datawsy.getMerchants_Idx()), datawsy.getMerchantsTitle());
                         Intent it = new Intent(MyCouponActivity.this, ShopUserCouponActivity.class);
                         it.putExtra("mShopName",datawsy.getMerchantsTitle());
                         it.putExtra("Id", datawsy.getIdx());
                         it.putExtra("mFlg", 1);
                         startActivity(it);
                         break;
                     case R.id.yhj_ygq:
                         Toast.makeText(getApplicationContext(), R.string.coupon_isno, Toast.LENGTH_SHORT).show();
                         break;
                     default:break;
                 }

            }
        });
        //切换编辑状态，显示或隐藏删除按钮
        mButtonDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                  // Flips edit mode and redraws every row, so getView shows or hides each delete
                  // button; the button label changes to match the new mode.
                  if(!mFlg)
                  {
                     mFlg = true;
                     mDollarAdapter.notifyDataSetChanged();
                     mButtonDelete.setText("完成");
                  }
                else
                  {
                      mFlg = false;
                      mDollarAdapter.notifyDataSetChanged();
                      mButtonDelete.setText("编辑");
                  }

            }
        });
        mImageViewBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });
    }
    /** 获取当前时间与设置过期时间的差值 **/
    private  long getTimeLag(String strEndDate) {
        Calendar mCal = Calendar.getInstance();
        String year = String.valueOf(mCal.get(Calendar.YEAR));
        String month = String.valueOf(mCal.get(Calendar.MONTH)+1);
        String day = String.valueOf(mCal.get(Calendar.DAY_OF_MONTH));

        String time = year + "-" + month + "-" + day;
        //比较时间差开始
        SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date1 = null;
        try {
            date1=sdf.parse(strEndDate);
        } catch (ParseException e) { e.printStackTrace();}

        java.util.Date date2 = null;
        try {
            date2=sdf.parse(time);
        } catch (ParseException e) { e.printStackTrace();}
        long mTimelag = (date1.getTime()-date2.getTime())/(1000 * 60 * 60 * 24);
       return  mTimelag;
    }
    //切换头选中按钮
    private void switchData(int resId) {
        // Does nothing when the tab is already selected, so tapping the current tab neither
        // restyles nor reloads.
        if (mCurrentResId != resId) {
            // The selector colour list is used for the text of the two tabs that are not selected;
            // the selected tab gets white text on its highlighted background.
            XmlPullParser xrp = getResources().getXml(R.color.shop_textcolor_selector);
            ColorStateList csl = null;
            try {
                csl = ColorStateList.createFromXml(getResources(), xrp);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            switch (resId) {
                case R.id.yhj_ysy:
                    // mCurrentResId is set before instantLoad, since FeedbackTask and getView read
                    // it to choose the status code and the row text.
                    mCurrentResId = R.id.yhj_ysy;
                    mYhjWsyBtn.setBackgroundResource(R.drawable.shop_left_selector);
                    mYhjWsyBtn.setTextColor(csl);
                    mYhjYsyBtn.setBackgroundResource(R.drawable.shop_center_h);
                    mYhjYsyBtn.setTextColor(Color.WHITE);
                    mYhjYgqBtn.setBackgroundResource(R.drawable.shop_right_selector);
                    mYhjYgqBtn.setTextColor(csl);

                    break;
                case R.id.yhj_wsy:
                    mCurrentResId = R.id.yhj_wsy;
                    mYhjWsyBtn.setBackgroundResource(R.drawable.shop_left_h);
                    mYhjWsyBtn.setTextColor(Color.WHITE);
                    mYhjYsyBtn.setBackgroundResource(R.drawable.shop_center_selector);
                    mYhjYsyBtn.setTextColor(csl);
                    mYhjYgqBtn.setBackgroundResource(R.drawable.shop_right_selector);
                    mYhjYgqBtn.setTextColor(csl);
                    break;
                case R.id.yhj_ygq:
                    mCurrentResId = R.id.yhj_ygq;
                    mYhjWsyBtn.setBackgroundResource(R.drawable.shop_left_selector);
                    mYhjWsyBtn.setTextColor(csl);
                    mYhjYsyBtn.setBackgroundResource(R.drawable.shop_center_selector);
                    mYhjYsyBtn.setTextColor(csl);
                    mYhjYgqBtn.setBackgroundResource(R.drawable.shop_right_h);
                    mYhjYgqBtn.setTextColor(Color.WHITE);
                    break;
                default:
                    break;
            }
            mDollarListView.instantLoad(this.getApplicationContext());
        }
    }
    /** FeedBack更新 **/
    private void updateList() {
        // Empties the list and redraws straight away, so rows from the previous tab disappear
        // while the request runs; onPostExecute fills the list again.
        mList.clear();
        new FeedbackTask().execute();
        mDollarAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Queues an ActionTask record with action type "7" and model "04". The merchant id is used as
     * both the article and the table index, and the user id, GPS location, IP address and device
     * id come from AppContents and getDeviceId_2.
     */
    private void action(String IsImage,String mId,String mShopName) {
        ActionParam actionParam = new ActionParam();
        actionParam.setUidx(AppContents.getUserInfo().getUserId());
        actionParam.setGPS(AppContents.getDeviceInfo().getLocation());
        actionParam.setTokenId(getDeviceId_2());
        actionParam.setActionType("7");
        actionParam.setArticleIdx(mId);
        actionParam.setIsImage(IsImage);
        actionParam.setTitle(mShopName);
        actionParam.setIP(AppContents.getDeviceInfo().getIPAddress());
        actionParam.setModelIdx("04");
        actionParam.setTableIdx(mId);
        new ActionTask(this).execute(actionParam);

    }
    /**
     * Uses the TelephonyManager device id, or a fixed constant when the service returns null.
     */
    private String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId ;
        if(tm.getDeviceId() != null){
            deviceId = tm.getDeviceId();
        }else{
            deviceId  = "000000000000000";
        }
        return  deviceId;
    }

    /** 删除优惠坌异步请求 */
    private class SetDeleteTask extends AsyncTask<URL, Void, CommonResults> {
        /**
         * Server index of the coupon to cancel; it is placed in the request path.
         */
        int mIdx;
        public  SetDeleteTask(int mIdx)
        {
            this.mIdx = mIdx;
        }

        @Override
        protected CommonResults doInBackground(URL... params) {
            // The user name and session id are appended as the Uid and Token query parameters.
            String mGetUrl  = "http://webapi.api.newsapp.example/api/Merchant/CanecelCoupon/"+  mIdx + "?Uid=" + AppContents.getUserInfo().getUserName() + "&Token=" + AppContents.getUserInfo().getSessionId();
            JSONAccessor mAccessor = new JSONAccessor(MyCouponActivity.this,1);
            CommonResults commonResults = mAccessor.execute(mGetUrl, null,CommonResults.class);
            return commonResults != null ? commonResults : null;
        }

        @Override
        protected void onPostExecute(CommonResults result) {

        }
    }
    /** 优惠劵列表异步请求 */
    private class FeedbackTask extends AsyncTask<URL, Void, CouponCountResult> {

        @Override
        protected void onPreExecute() {
            // Pull refresh is enabled only while the request runs, and onPostExecute turns it off
            // again.
            mDollarListView.setPullRefreshEnable(true);
        }

        @Override
        protected CouponCountResult doInBackground(URL... params) {
            String mGetUrl  = "http://cmsapiv3.newsapp.example/api/Pay/QueryUserOrders";
            JSONAccessor mAccessor = new JSONAccessor(MyCouponActivity.this,2);
            ShopEnshrineCountPararm shopEnshrineCountPararm = new ShopEnshrineCountPararm();
            shopEnshrineCountPararm.setUid(AppContents.getUserInfo().getUserName());
            shopEnshrineCountPararm.setToken(AppContents.getUserInfo().getSessionId());
            // Maps the tab to a status code: used is "1", unused is "0", expired is "2". For any
            // other id no status is set.
            switch (mCurrentResId){
                case R.id.yhj_ysy:
                    shopEnshrineCountPararm.setStatus("1");
                    break;
                case R.id.yhj_wsy:
                    shopEnshrineCountPararm.setStatus("0");
                    break;
                case R.id.yhj_ygq:
                    shopEnshrineCountPararm.setStatus("2");
                    break;
                default:break;
            }
            CouponCountResult dollarCountResult = mAccessor.execute(mGetUrl, shopEnshrineCountPararm,CouponCountResult.class);
            return dollarCountResult != null ? dollarCountResult : null;
        }

        @Override
        protected void onPostExecute(CouponCountResult result) {
            // When the result is null, has no data, or has an empty list, only the no-data image
            // is shown; mList stays as updateList left it, which is empty.
            if (result != null && result.getData() != null && result.getData().size() > 0) {
                mNoData.setVisibility(View.GONE);
                mList.clear();
                mList.addAll(result.getData());
                mDollarAdapter.notifyDataSetChanged();
            } else {
                mNoData.setVisibility(View.VISIBLE);

            }
            // The refresh header is closed on both branches, so a failed or empty load still ends
            // the spinner.
            mDollarListView.onRefreshHeaderComplete();
            mDollarListView.setPullRefreshEnable(false);
        }
    }
    /**
     * Draws mList rows, using mCurrentResId for the date text and mFlg for the visibility of the
     * delete button.
     */
    public  class  DollarAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public DateColumn getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /** 优惠劵列表项内布局 */
        class ViewHoler {
            public Button IamgeBg;
            public TextView Title;
            public TextView Detail;
            public TextView EndPostDate;
            public Button Delete;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The position is copied so the delete click handler can remove this exact index
            // later.
            final  int mroeid = position;
            final DateColumn data = getItem(position);
            final int idx = data.getIdx();
            ViewHoler holer;
            // Recycles row views, using the tag to hold the looked-up child views. For that reason
            // every field below is set on each call, so a reused row keeps nothing from its last
            // item.
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = getLayoutInflater().inflate(R.layout.my_coupon_item, parent, false);
                holer.Delete = (Button)convertView.findViewById(R.id.coupon_item_delete);
                holer.Title = (TextView) convertView.findViewById(R.id.mine_dollar_title);
                holer.Detail = (TextView) convertView.findViewById(R.id.mine_dollar_detail);
                holer.EndPostDate = (TextView) convertView.findViewById(R.id.mine_dollar_endpostdate);
                holer.IamgeBg = (Button)convertView.findViewById(R.id.mine_dollar_bg);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            switch (mCurrentResId){
                case R.id.yhj_wsy:
                    // Unused coupons show the days left; a negative value (already past the end
                    // date) swaps the badge for the expired background.
                    long mTimelag = getTimeLag(data.getEndDate());
                    holer.EndPostDate.setText("还有" + mTimelag + "天");
                    if(mTimelag < 0 )
                    {
                        holer.IamgeBg.setText("");
                        holer.IamgeBg.setBackgroundResource(R.drawable.coupon_gq);
                    }
                    break;
                case R.id.yhj_ysy:
                    holer.EndPostDate.setText("已使用");
                    break;
                case R.id.yhj_ygq:
                    holer.EndPostDate.setText("已过期");
                    break;
                default:break;
            }
            holer.Title.setText(data.getMerchantsTitle());
            // A coupon with a non-empty title is shown as a title coupon with the coupon_mjj badge
            // and no badge text; otherwise it is shown as a discount.
            if(data.getTitle() != null && data.getTitle().length()>0) {
                holer.IamgeBg.setText("");
                holer.Detail.setText(data.getTitle());
                holer.IamgeBg.setBackgroundResource(R.drawable.coupon_mjj);
            }
            else
            {
                // The discount is present price times 10 divided by original price, cut off one
                // digit after the decimal point. A present price of 75 against an original of 100
                // gives 7.5, shown as "7.5". A present price of 8 against 10 gives "8.0".
                holer.Detail.setText(
                        String.valueOf(data.getPresentPrice()*10.0F /data.getOriginalPrice()).substring(0,String.valueOf(data.getPresentPrice()*10.0F /data.getOriginalPrice()).indexOf(".")+2) +
                                "折专享优惠");
                holer.IamgeBg.setBackgroundResource(R.drawable.dollar_item_l);
                holer.IamgeBg.setText(String.valueOf(data.getPresentPrice()*10.0F /data.getOriginalPrice()).substring(0,String.valueOf(data.getPresentPrice()*10.0F /data.getOriginalPrice()).indexOf(".")+2)+"折");
            }
            // Runs after the title/discount branch so the expired badge wins over the badge set
            // there.
            if(mCurrentResId == R.id.yhj_wsy && getTimeLag(data.getEndDate()) < 0)
            {
                holer.IamgeBg.setText("");
                holer.IamgeBg.setBackgroundResource(R.drawable.coupon_gq);
            }
            if(mFlg)
            {
                holer.Delete.setVisibility(View.VISIBLE);
            }
            else
            {
                holer.Delete.setVisibility(View.GONE);
            }
            holer.Delete.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    // Removes the row locally first, then asks the server to cancel the coupon by
                    // its idx, without waiting for the reply.
                    mList.remove(mroeid);
                    mDollarAdapter.notifyDataSetChanged();
                    new SetDeleteTask(idx).execute();
                }
            });
            return convertView;
        }
    }
}
