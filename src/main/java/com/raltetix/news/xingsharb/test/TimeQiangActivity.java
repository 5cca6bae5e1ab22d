/*
 * Shows two tabs of paged product listings from a remote API, each with its own countdown timer.
 * Tapping a tab header calls switchData, which swaps in that tab's adapter over the one shared
 * mList and starts a reload. GetSquareListTask fetches a page off the main thread, filling a
 * private buffer and the countdown fields, and onPostExecute merges the buffer into mList and
 * shows the next start time. For the countdown, time() splits a second count into day, hour,
 * minute and second fields. A ticker thread then posts a message each second, and the tab's
 * handler calls computeTime and prints zero-padded digits, reloading the list when it reaches
 * zero.
 */
package com.raltetix.news.xingsharb.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.raltetix.news.xingsharb.tcparam.QiangCityParam;
import com.raltetix.news.xingsharb.tcparam.QiangCityResult;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all list, paging and countdown state; the inner task, adapters, threads and handlers read
 * and write these fields directly instead of passing values around.
 */
public class TimeQiangActivity extends BaseActivity {
	public static final String TAG = "TimeQiangActivity";

	private ImageView back;

	/**
	 * Built with this activity at field initialisation and shared by both adapters for every row
	 * image.
	 */
	private CacheImageLoader mCacheImageLoader = new CacheImageLoader(this);

	/**
	 * The single backing list for both adapters; only switchData (on a refreshing tab change) and
	 * onPostExecute modify it, both on the main thread.
	 */
	List<QiangCityResult.Data.qiangCity> mList = new ArrayList<QiangCityResult.Data.qiangCity>();
	
	 // listView
    private MyRefreshListView mListView;
    // 列表适配器
    private CommentListAdapter mfirstListAdapter ;
    /**
     * switchData creates a new adapter instance on each tab change, and onPostExecute notifies
     * whichever one matches mCurrentResId.
     */
    private secondListAdapter msecondListAdapter ;
    // 当前页码。当上拉加载时page就+1
    private int mCurrentPageIndex;
    // 总页数
    private long mTotalPage;
    // 更多界面
    private MoreFooter mFooter;
	// 当前选中的resid
  	private int mCurrentResId = -1;
  	
  	private LinearLayout first_layout;
  	private LinearLayout second_layout;
  	private TextView ftitle;
  	private TextView day_fill;
  	private TextView shi_fill;
  	private TextView fen_fill;
  	private TextView miao_fill;
  	private TextView setitle;
  	//第一次进入时加载的title
  	private LinearLayout change_timelay;
  	private TextView second_shijian;
  	private LinearLayout changsert_second;
  	private TextView heng_timef;
  	
  	private TextView sethday_fill;
  	private TextView sethshi_fill;
  	private TextView sethfen_fill;
  	private TextView sethmiao_fill;
  	/**
  	 * Read once in onCreate; only the theme colour is taken from it.
  	 */
  	private SharedPreferences settings;
	private String themeColor;
	private FrameLayout titleBg;
	/**
	 * Next start time for the first tab, written in doInBackground and shown in onPostExecute,
	 * with any "T" turned into a space.
	 */
	private String AnotherTime_cone;
	/**
	 * Server-supplied second count for the first tab's countdown; zero means no ticker is started.
	 */
	private double firstTimeStamp;//第一次进来时间
	private double secondTimeStamp;//第二次时间
	private String  Another_secondtime;//下一场开始时间
	/**
	 * Cleared in onDestroy so every ticker loop ends; volatile because the ticker threads read it.
	 */
	private volatile boolean isRun = true;
	/**
	 * Generation counter: each start*Run increments it and captures the new value, and a thread
	 * keeps looping only while its captured value is still current. An older ticker therefore
	 * stops at its next loop check, which can come after one more posted tick.
	 */
	private volatile int mRunId;
	/**
	 * Live countdown shared by both tabs; set by time() and decremented once per tick by
	 * computeTime.
	 */
	private long mDay;
	private long mHour;
	private long mMin;
	private long mSecond;
	/**
	 * Intermediate day/hour/minute/second split computed by time() before being copied into the
	 * long fields.
	 */
	private int result_day;
	private int result_hour;
	private int result_fen;
	private int result_miao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_qian);
		settings = getSharedPreferences("PrefsFile",
				BaseActivity.MODE_PRIVATE);
		// Falls back to "#e76414" when no colour has been stored; the value is later passed to
		// Color.parseColor, which throws on text that is not a colour.
		themeColor = settings.getString("ThemeColor", "#e76414");
		initViews();
		// initViews must run first, because init attaches listeners to those views and switchData
		// writes into them.
		init();
	}
	/**
	 * Stops the ticker loops and drops any queued tick messages, so no handler touches views or
	 * starts a load after the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		isRun = false;
		timeHandler.removeCallbacksAndMessages(null);
		timesecondHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		// Colours the title bar with the stored theme colour.
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		back = (ImageView) findViewById(R.id.qc_back);
		
		first_layout = (LinearLayout) findViewById(R.id.firstview_layout);
		second_layout = (LinearLayout) findViewById(R.id.secend_layout);
		ftitle = (TextView) findViewById(R.id.text_ftitle);
		day_fill = (TextView) findViewById(R.id.day_warn);
		shi_fill = (TextView) findViewById(R.id.shi_warn);
		fen_fill = (TextView) findViewById(R.id.fen_warn);
		miao_fill = (TextView) findViewById(R.id.miao_warn);
		setitle = (TextView) findViewById(R.id.text_setitle);
		mListView = (MyRefreshListView) findViewById(R.id.list_view);
		second_shijian = (TextView) findViewById(R.id.second_shi);
		change_timelay=(LinearLayout) findViewById(R.id.change_timef);
		heng_timef= (TextView) findViewById(R.id.heng_timetext);
		changsert_second = (LinearLayout) findViewById(R.id.chang_textsert);
		
		sethday_fill =  (TextView) findViewById(R.id.second_tian);
  	    sethshi_fill =  (TextView) findViewById(R.id.second_shitime);
  	    sethfen_fill =  (TextView) findViewById(R.id.second_fentime);
  	    sethmiao_fill=  (TextView) findViewById(R.id.second_miaotime);
	}
	/**
	 * Wires the back button and tab headers, selects the first tab and sets up the list.
	 */
	private void init() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimeQiangActivity.this.finish();
			}
		});
	    // Passes false so no load starts here; initListView starts the first load itself.
	    // mCurrentResId starts at -1, so this first call is never skipped.
	    switchData(R.id.firstview_layout, false);
		first_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				switchData(R.id.firstview_layout,true);
			}
		});
		second_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				switchData(R.id.secend_layout,true);
				
			}
		});
		initListView();
	}
	//把获取的秒数转化为天时分秒
	private void time(double gettime){
		//需要转换的时间戳
		         double TimeStamp = gettime;
		         //声明时间戳的数据类型
		         int need_time;
		         need_time = (int)TimeStamp;

		         //转化为天
		         result_day=need_time/(24*3600);

		         //转化后取余得小时数
		         result_hour = (need_time %(24*3600))/3600;
		         
		         //再取余得分钟数
		         result_fen = ((need_time%(24*3600))%3600)/60;
		         
		         //最后取余得秒数
		         result_miao = ((need_time%(24*3600))%3600)%60;
		         
		         // Copied into the long fields that computeTime counts down and the handlers
		         // print.
		         mDay = result_day;
		         mHour = result_hour;
		         mMin = result_fen;
		         mSecond = result_miao;
	}
	// 切换分类
	private void switchData(int resId ,boolean ifUpdate) {
		if (mCurrentResId == resId) {
			return;
		}

		switch (resId) {
		case R.id.firstview_layout:
			// Set before any task starts, because doInBackground chooses the grab type and
			// response fields from mCurrentResId.
			mCurrentResId = R.id.firstview_layout;
			first_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.qiatime_im));
			second_layout.setBackgroundColor(getResources().getColor(
					R.color.hei_qianc));
			ftitle.setText(getResources().getString(R.string.jie_shu));
			setitle.setText(getResources().getString(R.string.kai_qian));
			mfirstListAdapter = new CommentListAdapter();
			mListView.setAdapter(mfirstListAdapter);
			change_timelay.setVisibility(View.VISIBLE);
			heng_timef.setVisibility(View.GONE);
			second_shijian.setVisibility(View.VISIBLE);
			changsert_second.setVisibility(View.GONE);
			//判断数据是否更新
			if(ifUpdate){
				// Clearing and notifying before the load keeps the other tab's rows from showing
				// while the new page is fetched.
				mList.clear();
				mfirstListAdapter.notifyDataSetChanged();
				new GetSquareListTask(true).execute();	
			}
			break;
		case R.id.secend_layout:
			mCurrentResId = R.id.secend_layout;
			second_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.qiatime_im));
			first_layout.setBackgroundColor(getResources().getColor(
					R.color.hei_qianc));
			setitle.setText(getResources().getString(R.string.star_kaishi));
			ftitle.setText(getResources().getString(R.string.yikai_qian));
			msecondListAdapter = new secondListAdapter();
			mListView.setAdapter(msecondListAdapter);
			change_timelay.setVisibility(View.GONE);
			heng_timef.setVisibility(View.VISIBLE);
			second_shijian.setVisibility(View.GONE);
			changsert_second.setVisibility(View.VISIBLE);
			//判断数据是否更新
			if(ifUpdate){
				mList.clear();
				msecondListAdapter.notifyDataSetChanged();
				new GetSquareListTask(true).execute();	
			}		
			break;
		}

	}

	/**
	 * 初始化 listview
	 */
	private void initListView() {
		// The header flag resets the page index to 0, so the first request asks for page 1.
		new GetSquareListTask(true).execute();
		// Pull-to-refresh reloads from the first page and replaces the rows when the response
		// arrives.
		mListView.setOnRefreshHeaderListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh(boolean... _isRefresh) {
				// 更新数据
				new GetSquareListTask(true).execute();
			}
		});
		//listview条目的点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Both branches build the same intent for DianPuUrlActivity. The merchant index goes
			// under "GoodsID" as a string, with the image, the title and the link URL under
			// "INTENT_LINK_URL"; a null item opens nothing.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mCurrentResId == R.id.firstview_layout) {
					QiangCityResult.Data.qiangCity data = (QiangCityResult.Data.qiangCity) parent
							.getItemAtPosition(position);
					if (data != null) {
						// UI跳转
						String Url = data.getUrl();
						String Image = data.getImage();
						String	Title	=	data.getTitle();
						Intent itens = new Intent(TimeQiangActivity.this,
							DianPuUrlActivity.class);
						itens.putExtra("GoodsID", String.valueOf(data.getMerchantsIdx()));
						itens.putExtra("Image", Image);
						itens.putExtra("Title", Title);
						itens.putExtra("INTENT_LINK_URL", Url);
						TimeQiangActivity.this.startActivity(itens);
					}
				}
				else if (mCurrentResId == R.id.secend_layout){
					QiangCityResult.Data.qiangCity info = (QiangCityResult.Data.qiangCity) parent
							.getItemAtPosition(position);
					if (info != null) {
						// UI跳转
						String Url = info.getUrl();
						String Image = info.getImage();
						String Title	=info.getTitle();
						Intent itens = new Intent(TimeQiangActivity.this,
								DianPuUrlActivity.class);
						itens.putExtra("GoodsID", String.valueOf(info.getMerchantsIdx()));
						itens.putExtra("Image", Image);
						itens.putExtra("Title", Title);
						itens.putExtra("INTENT_LINK_URL", Url);
						TimeQiangActivity.this.startActivity(itens);
					}
				}

			}
		});

		// Loads the next page only when scrolling stops with the last adapter position visible and
		// a footer still attached. getCount here is the list view's adapter count, which includes
		// any footer.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// 滚动停止时并且有FooerView，自动加载下一页
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view
								.getAdapter().getCount()) {
					if (mListView.getFooterViewsCount() > 0) {
						new GetSquareListTask(false).execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}//initListView
    /**
     * 异步任务获取列表
     */
    private class GetSquareListTask extends AsyncTask<Void, String, Boolean> {

        /**
         * True for initial, refresh, tab-change and countdown-end loads; the constructor then
         * resets the page index at creation time, not when the task runs.
         */
        private boolean isHeader;
        /**
         * Set only after a non-null response to a header load, so a failed refresh keeps the rows
         * already shown.
         */
        private boolean mClearList;
        /**
         * Per-task buffer filled off the main thread and merged into mList in onPostExecute, so
         * mList itself is changed only on the main thread.
         */
        private List<QiangCityResult.Data.qiangCity> mLoaded = new ArrayList<QiangCityResult.Data.qiangCity>();

        /**
         * 刷新列表
         */
        public GetSquareListTask( boolean header) {
            this.isHeader = header;
            if(isHeader)
                mCurrentPageIndex = 0;
        }

        /**
         * Shows the footer's loading state only for page loads, since header loads show their own
         * refresh indicator.
         */
        @Override
        protected void onPreExecute() {
            // 上拉
            if (!isHeader) {
                mFooter.loading();
            }
        }

        /**
         * Requests page index+1 with 15 rows and then advances the index. After a header reset,
         * index 0 requests page 1 and becomes 1, and the next scroll load requests page 2. Grab
         * type 0 serves the first tab and 1 the second. Returns true for any non-null response,
         * even a nonzero code, and false for a null response or when no tab is selected.
         */
        @Override
        protected Boolean doInBackground( Void... params ) {
            // 访问API
            JSONAccessor mAccessor = new JSONAccessor(TimeQiangActivity.this,
                    2);
            QiangCityParam param = new QiangCityParam();
            // 请求参数：分页请求
    		param.setNewspaperGroupIdx(Integer.parseInt("2986"));
            param.setPage(mCurrentPageIndex + 1);
            param.setPageSize(15);
            mCurrentPageIndex++;
            QiangCityResult result;
          //第一个布局的请求地址
            if(mCurrentResId == R.id.firstview_layout ){
           		param.setGrapType(0);
            	result = mAccessor.execute(
                		"http://cmsapiv3.raltetix.com/api/Merchant/GrabProducts", param, QiangCityResult.class);
            	//结果不为null时
                if( result != null ){
                	if(isHeader)
                        mClearList = true;
                	int Status = result.getCode();
                    // Rows and countdown values are read only when the code is 0 and data is
                    // present; otherwise mLoaded stays empty.
                    if(  Status== 0 && result.getData() != null ) {
                    	if(result.getData().getGrapProducts().size() > 0 )
                    	mLoaded.addAll(result.getData().getGrapProducts());
                    	AnotherTime_cone =	result.getData().getAnotherStartTime();
                    	firstTimeStamp = result.getData().getTimeStamp();
                    	LogHelper.d(TAG, firstTimeStamp + ">firstTimeStamp");
                    	//将秒数转化为天时分秒
                    	if( firstTimeStamp != 0 ||
                    			firstTimeStamp != 0||
                    			firstTimeStamp != 0 ||
                    			firstTimeStamp != 0){
                    	// Runs only for a nonzero timestamp. It converts the seconds first and
                    	// then starts a ticker, and the ticker's mRunId increment ends any earlier
                    	// ticker.
                    	time(firstTimeStamp);
                    	startfirstRun();	
                    	}   			
                    	
                    }
                    return true;
                }
            }// if
            //第二个布局的请求地址
            else if( mCurrentResId == R.id.secend_layout ){
            	// Same request flow as the first tab, but with grab type 1 and the second tab's
            	// time fields and ticker.
            	int grap_Type = 1;
           		param.setGrapType(grap_Type);
            	result = mAccessor.execute(
                		"http://cmsapiv3.raltetix.com/api/Merchant/GrabProducts", param, QiangCityResult.class);
            	//结果不为null时
                if( result != null ){
                	if(isHeader)
                        mClearList = true;
                	 int Status = result.getCode();
                   if(  Status == 0 && result.getData() != null ) {
                   	if(result.getData().getGrapProducts().size() > 0 )
                   	mLoaded.addAll(result.getData().getGrapProducts());
                   	Another_secondtime = result.getData().getAnotherStartTime();
                   	secondTimeStamp = result.getData().getTimeStamp();
                	//将秒数转化为天时分秒
                	if( secondTimeStamp != 0 ||
                			secondTimeStamp != 0||
                			secondTimeStamp != 0 ||
                			secondTimeStamp != 0){
                	time(secondTimeStamp);
                	startsecondRun();	
                	}
                   }
                   return true;
                }
               
            }// else
            // Reached when neither tab is selected or the response was null.
            return false;
        }

        /**
         * Clears first when flagged and then appends, so header loads replace the rows and page
         * loads add to them. The footer and refresh state are updated whatever the result.
         */
        @Override
        protected void onPostExecute( Boolean result ) {
            super.onPostExecute(result);
            if (mClearList)
                mList.clear();
            // mLoaded is empty after a null or unsuccessful response, so nothing is added then.
            mList.addAll(mLoaded);
                if (result) {
                	if(mCurrentResId == R.id.firstview_layout){
                		mfirstListAdapter.notifyDataSetChanged();
                		// Replaces a "T" date-time separator with a space for display; a null
                		// value is passed to setText unchanged.
                		if(AnotherTime_cone != null && AnotherTime_cone.contains("T")){
                			String headf  = AnotherTime_cone.replace("T", " ");
                			second_shijian.setText(headf);
                		}
                		else {
                			second_shijian.setText(AnotherTime_cone);
						}
                	}
					else if (mCurrentResId == R.id.secend_layout) {
						msecondListAdapter.notifyDataSetChanged();
						if (Another_secondtime != null && Another_secondtime.contains("T")) {
							String headth = Another_secondtime.replace("T",
									" ");
							heng_timef.setText(headth);
						} else {
							heng_timef.setText(Another_secondtime);
						}

					}	               	
                }// if
            // Ends the pull-to-refresh animation only for the header loads that may have started
            // it.
            if(isHeader)
            	mListView.onRefreshHeaderComplete();
            // Drops the footer once the page index reaches mTotalPage. Otherwise it makes sure a
            // single footer is attached and returns it to its idle state so the scroll listener
            // can trigger the next page.
            if(mCurrentPageIndex >= mTotalPage){	
                mListView.removeFooterView(mFooter);
            }else {
            	if(mListView.getFooterViewsCount() == 0)
            		mListView.addFooterView(mFooter);
				mFooter.reset();
			}

        }
    }//异步任务获取列表
    	
    			
    			
	    //第一个listview的适配器
	    public  class CommentListAdapter extends BaseAdapter{
	    	/**
	    	 * Reassigned on every getView call to the current row's state image, so it refers only
	    	 * to the most recently bound row.
	    	 */
	    	private ImageView state_tp;

			@Override
			public int getCount() {
				return mList.size();
			}
			@Override
			public QiangCityResult.Data.qiangCity getItem(int positiion) {
				return mList.get(positiion);
			}

			@Override
			public long getItemId(int positon) {
				// Uses the product id as the row id.
				return mList.get(positon).getProductId();
			}

			/**
			 * Reuses a recycled row through its ViewHolder. The state image is looked up afresh
			 * each time because this holder does not keep it.
			 */
			@Override
			public View getView(final int position, View convertview,
					ViewGroup parent) {
				ViewHolder viewHolder = null ;
				if ( convertview == null){
					viewHolder = new ViewHolder();
					convertview = getLayoutInflater().inflate(R.layout.qiang_city_girdview, parent, false);
					viewHolder.qiangCity_imag = (ImageView) convertview.findViewById(R.id.qiang_news_image);
					viewHolder.shangpin_name = (TextView) convertview.findViewById(R.id.qiang_news_title);
					viewHolder.dianpu_name = (TextView) convertview.findViewById(R.id.qiang_name);
					viewHolder.xianjia = (TextView) convertview.findViewById(R.id.qiang_news_description);
					viewHolder.yuanjia = (TextView) convertview.findViewById(R.id.qiang_yuan);
					convertview.setTag(viewHolder);
				}
				else {
					viewHolder = (ViewHolder) convertview.getTag() ;
				}		
				final QiangCityResult.Data.qiangCity data = mList.get(position);			
				viewHolder.shangpin_name.setText(data.getTitle());
				viewHolder.dianpu_name.setText(data.getMerchantName());
				viewHolder.xianjia.setText("￥"+data.getPresentPrice());
				viewHolder.xianjia.setTextColor(Color.parseColor(themeColor));
				viewHolder.yuanjia.setText("￥"+data.getOriginalPrice());
				// setFlags replaces every paint flag with strike-through plus anti-aliasing, so
				// the original price is drawn struck out.
				viewHolder.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
				int ExitCount =	data.getExitCount();
				state_tp = (ImageView) convertview.findViewById(R.id.state_image);
				 // With ExitCount above zero, the state icon is tinted with the theme colour and
				 // opens ReOrderActivity with the product id under "promotions_Idx". Otherwise the
				 // icon changes and the listener, clickability and tint are cleared, so a recycled
				 // row does not keep the previous row's state.
				 if(ExitCount > 0 ) {
					 state_tp.setImageDrawable(getResources().getDrawable(R.drawable.hqian));
					 state_tp.setColorFilter(Color.parseColor(themeColor));
					//	跳转界面监听事件
						state_tp.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
											Intent intent = new Intent(TimeQiangActivity.this,  ReOrderActivity.class);
										intent.putExtra("promotions_Idx", data.getProductId());
										TimeQiangActivity.this.startActivity(intent);
									}
								});	
				 }else {
					 state_tp.setImageDrawable(getResources().getDrawable(R.drawable.yiqianw));
					 state_tp.setOnClickListener(null);
					 state_tp.setClickable(false);
					 state_tp.clearColorFilter();
				}
				// 设置图片
				if( null!= data.getImage() && data.getImage().contains("http://") ){
					mCacheImageLoader.loadImage(data.getImage(), viewHolder.qiangCity_imag, true,
	            			new ImageLoader.OnLoadListener() {                		
	                        @Override
	                        public void onLoad( Bitmap bitmap, View targetView ) {
	                            targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                        }
	                    });
				}else {
					mCacheImageLoader.loadImage(data.getImage(), viewHolder.qiangCity_imag, false,
	            			new ImageLoader.OnLoadListener() {                		
	                        @Override
	                        public void onLoad( Bitmap bitmap, View targetView ) {
	                            targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                        }
	                    });
				}
				return convertview;
			}
			//定义适配器里的子view
			public class ViewHolder{
				//图片
				ImageView qiangCity_imag;
				//商品名称
				TextView shangpin_name;
				//店铺名称
				TextView dianpu_name;
				//现在价格
				TextView xianjia;
				//原价
				TextView yuanjia;
				//剩余数量
				TextView shengyu;
				}
	    	   
	       }
	    //第二个listview的适配器
	    public class secondListAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				return mList.size();
			}
			@Override
			public QiangCityResult.Data.qiangCity getItem(int positiion) {
				return mList.get(positiion);
			}
			@Override
			public long getItemId(int positon) {
				return mList.get(positon).getProductId();
			}

			/**
			 * Binds rows like the first adapter, except the state image is cached in the holder
			 * and always shows the same drawable, with no click handling.
			 */
			@Override
			public View getView(int position, View convertview, ViewGroup parent) {
				ViewHolder viewHolder = null ;
				if ( convertview == null){
					viewHolder = new ViewHolder();
					convertview = getLayoutInflater().inflate(R.layout.qiang_city_girdview, parent, false);
					viewHolder.qiangCity_imag = (ImageView) convertview.findViewById(R.id.qiang_news_image);
					viewHolder.shangpin_name = (TextView) convertview.findViewById(R.id.qiang_news_title);
					viewHolder.dianpu_name = (TextView) convertview.findViewById(R.id.qiang_name);
					viewHolder.xianjia = (TextView) convertview.findViewById(R.id.qiang_news_description);
					viewHolder.yuanjia = (TextView) convertview.findViewById(R.id.qiang_yuan);
					viewHolder.stateimg = (ImageView) convertview.findViewById(R.id.state_image);
					convertview.setTag(viewHolder);
				}
				else {
					viewHolder = (ViewHolder) convertview.getTag() ;
				}		
				QiangCityResult.Data.qiangCity data = mList.get(position);			
				viewHolder.shangpin_name.setText(data.getTitle());
				viewHolder.dianpu_name.setText(data.getMerchantName());
				viewHolder.xianjia.setText("￥"+data.getPresentPrice());
				viewHolder.xianjia.setTextColor(Color.parseColor(themeColor));
				viewHolder.yuanjia.setText("￥"+data.getOriginalPrice());
				viewHolder.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
				viewHolder.stateimg.setImageDrawable(getResources().getDrawable(R.drawable.huiqiang));
				data.getExitCount();
				// 设置图片
				if( null!= data.getImage() && data.getImage().contains("http://") ){
					mCacheImageLoader.loadImage(data.getImage(), viewHolder.qiangCity_imag, true,
	            			new ImageLoader.OnLoadListener() {                		
	                        @Override	
	                        public void onLoad( Bitmap bitmap, View targetView ) {
	                            targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                        }
	                    });
				}else {
					mCacheImageLoader.loadImage(data.getImage(), viewHolder.qiangCity_imag, false,
	            			new ImageLoader.OnLoadListener() {                		
	                        @Override
	                        public void onLoad( Bitmap bitmap, View targetView ) {
	                            targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                        }
	                    });
				}
				return convertview;
			}
			/**
			 * Same fields as the first adapter's holder, plus the state image, so recycled rows
			 * skip its lookup.
			 */
			public class ViewHolder{
				//图片
				ImageView qiangCity_imag;
				//商品名称
				TextView shangpin_name;
				//店铺名称
				TextView dianpu_name;
				//现在价格
				TextView xianjia;
				//原价
				TextView yuanjia;
				public ImageView stateimg;
				//剩余数量
				TextView shengyu;
				}
			
	    }
	    //第一次开启线程
		private void startfirstRun(){
			// Captures this ticker's generation; the increment makes any earlier ticker's loop
			// condition false.
			final int runId = ++mRunId;
	    	new Thread(new Runnable() {
	    		public void run() {
						// Sleeps one second before each post, so the first tick lands about a
						// second after start; an interrupt is printed and the loop continues.
						while (isRun && runId == mRunId) {
							try {
								// 休眠1秒
								Thread.sleep(1000);
								// Message.obtain takes a message from the shared pool rather than
								// allocating one each second.
								Message message = Message.obtain();
								message.what = 1;
								timeHandler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
	    		}).start();
	    }
	    //第二次开启线程
		private void startsecondRun(){
			// Same ticker as the first tab but posts what=2 to timesecondHandler, sharing mRunId
			// so only one tab's ticker keeps running.
			final int runId = ++mRunId;
	    	new Thread(new Runnable() {
	    		public void run() {
						while (isRun && runId == mRunId) {
							try {
								// 休眠1秒
								Thread.sleep(1000);
								Message message = Message.obtain();
								message.what = 2;
								timesecondHandler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
	    		}).start();
	    }
	    // 每次递减一秒
		private void computeTime() {
			// Borrows across units. For example, 1d 0h 0m 0s becomes 0d 23h 59m 59s: the second
			// wraps to 59, then the minute wraps to 59, then the hour wraps to 23 and the day
			// drops by one.
			mSecond--;
			if (mSecond < 0) {
				mMin--;
				mSecond = 59;
				if (mMin < 0) {
					mMin = 59;
					mHour--;
					if (mHour < 0) {
						mHour = 23;
						mDay--;
					}
				}
			}
		}
	//第一次开始倒计时(开始场)	
	private Handler timeHandler = new Handler() {
		// Runs on the main thread for each first-tab tick: it decrements the shared countdown and
		// prints each unit as two digits.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				computeTime();
				// Pads single digits, so 7 prints as "07" and 12 as "12".
				if(mDay >= 10){
					day_fill.setText(""+mDay);
				}else {
					day_fill.setText("0"+mDay);
				}
				if(mHour >=10){
					shi_fill.setText(""+mHour);
				}else {
					shi_fill.setText("0"+mHour);
				}
				if(mMin >= 10){
					fen_fill.setText(""+mMin);
				}else {
					fen_fill.setText("0"+mMin);
				}
				if(mSecond >= 10){
					miao_fill.setText(""+mSecond);
				}else {
					miao_fill.setText("0"+mSecond);
				}			
				// At zero it starts a header reload, which resets paging and, for a nonzero new
				// timestamp, restarts the countdown with a new ticker.
				if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
					//当条目倒计时为0时请求接口
					new GetSquareListTask(true).execute();
				} 
			}
		}
	};
	
	//第二次开启倒计时(第二个结束场时间)	
	private Handler timesecondHandler = new Handler() {
		// Second-tab counterpart: it handles what=2, decrements the same shared fields and prints
		// into the second set of digit views.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what ==2 ) {
				computeTime();
				if(mDay >= 10){
					sethday_fill.setText(""+mDay);
				}else {
					sethday_fill.setText("0"+mDay);
				}
				if(mHour >=10){
					sethshi_fill.setText(""+mHour);
				}else {
					sethshi_fill.setText("0"+mHour);
				}
				if(mMin >= 10){
					sethfen_fill.setText(""+mMin);
				}else {
					sethfen_fill.setText("0"+mMin);
				}
				if(mSecond >= 10){
					sethmiao_fill.setText(""+mSecond);
				}else {
					sethmiao_fill.setText("0"+mSecond);
				}			
				// Reaching zero reloads from the first page in the same way as the first tab's
				// handler.
				if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
					//当条目倒计时为0时请求接口
					new GetSquareListTask(true).execute();
				}
			}
		}
	};	
}
