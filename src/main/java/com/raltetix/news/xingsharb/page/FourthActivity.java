/*
 * Builds a discovery screen with four sections: a sliding banner of featured activities, a grid of
 * three recommended articles, three category tiles with an expandable grid of the remaining
 * categories, and a list of hot activities. When the device is online at creation, four AsyncTasks
 * each fetch one section over HTTP, fill a list field, notify that section's adapter and replace
 * that section's rows in the local database. When offline, getLocalData reads the same sections
 * back from those tables. Pull-to-refresh clears the lists and reruns the four tasks. Click
 * handlers open detail, vote, category and other screens by indexing into the lists the adapters
 * draw from.
 */
package com.raltetix.news.xingsharb.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SkipNewsDetail;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.SquareNearbyActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.ShangChenbiActivity;
import com.raltetix.news.xingsharb.app.SortListNeActivity;
import com.raltetix.news.xingsharb.app.TouPiaoActivity;
import com.raltetix.news.xingsharb.app.WebActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.db.dao.ArticleDao;
import com.raltetix.news.xingsharb.db.dao.ClassifysDao;
import com.raltetix.news.xingsharb.db.dao.FindHotDataDao;
import com.raltetix.news.xingsharb.newparam.HotParam;
import com.raltetix.news.xingsharb.newparam.RecommendParam;
import com.raltetix.news.xingsharb.newparam.SortNearParam;
import com.raltetix.news.xingsharb.newparam.TopArtParam;
import com.raltetix.news.xingsharb.pullto.PullToRefreshLayout;
import com.raltetix.news.xingsharb.result.FindHotData;
import com.raltetix.news.xingsharb.result.ReArticleList;
import com.raltetix.news.xingsharb.result.SortNearResult;
import com.raltetix.news.xingsharb.result.TopArtResult;
import com.raltetix.news.xingsharb.tcparam.Classifys;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.DefineGirdView;
import com.raltetix.news.xingsharb.view.DefineListview;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.UpGridView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;

import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds every section's backing list as a field. The inner adapters, tasks and listeners read and
 * write these fields directly. List changes made by the tasks happen in onPostExecute, which runs
 * on the main thread alongside the adapters.
 */
public class FourthActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = "FourthActivity";
	 private ReArticleList JsonResult;
		private LinearLayout hor_tent;
		private RelativeLayout more_dis; 
		private RelativeLayout money_city ; 
		private DefineGirdView sort_grid; 
		private UpGridView tui_girdview;
		/**
		 * Names and Idxs receive the names and ids of the first three categories, in list order,
		 * from setClassifyGridview. onClick reads indexes 0 to 2 of these lists for the three
		 * tiles.
		 */
		private List<String> Names = new ArrayList<String>(); 
		private List<String> Images = new ArrayList<String>();
		private List<Integer> Idxs = new ArrayList<Integer>();
		/**
		 * Recommended articles shown by TuiGridviewAdapter and indexed by the grid's click
		 * handler. Each successful load replaces the whole list.
		 */
		private List<Article> blist = new ArrayList<Article>();
		private TextView tui_text,first_name,second_name,third_name; 
		private RelativeLayout play,allay,first_relative,second_relative,thid_relative; 
		private ImageView first_image,second_image,third_image,cbiImg,cityImg,sort_img;
		private TuiGridviewAdapter tui_adapter; 
		private TextView mTopServiceTittle;
		 private MyGridViewAdapter mMyGridViewAdapter;
		 /**
		  * The request sends mPageIndex + 1. The field is not assigned in this class, so it keeps
		  * its default of 0 and the request asks for page 1.
		  */
		 private int mPageIndex;
		/**
		 * Whether the expandable category grid is currently visible. The click listener on
		 * sort_img flips it.
		 */
		private boolean isShow;
		/**
		 * Connectivity is sampled once in onCreate. initViews uses it to choose between loading
		 * from the network and loading from the cache.
		 */
		private boolean isConnectNet;
		/**
		 * One indicator dot per banner item, rebuilt by getPointImage. The gallery's selection
		 * listener highlights the dot at the folded position.
		 */
		private List<ImageView> mPointImageList = new ArrayList<ImageView>();
		private TextView cbiText,cityText;
		/**
		 * Sent as CityID in the category request and in every category intent. Only its initial
		 * value of 0 is used in this class.
		 */
		private int mCityId = 0;
		private LinearLayout mPointPhotoLayout,service_mar;		
		/**
		 * Categories from the fourth onward, which back MyGridViewAdapter. The first three go to
		 * the fixed tiles instead.
		 */
		private List<Classifys> nlist = new ArrayList<Classifys>(); 
		 private RelativeLayout mPhotoTitleLayout,hothead;
		private MyGallery mMyGallery;
		private TextView im_pfirst,im_psecond;
		private ImageView im_pthird;
		private ActionAdapter artadapter; //首页网络请求的活动适配器
		private DefineListview artList; //活动列表
		/**
		 * Banner items. getLocalData reassigns this field to the list returned by the DAO. The
		 * gallery adapter reads the field on every call rather than holding its own reference, so
		 * it follows the new list.
		 */
		private List<FindHotData> mTopArticleList = new ArrayList<FindHotData>();
		/**
		 * This same list object is handed to ActionAdapter. Clearing it or adding to it is
		 * therefore seen by the adapter, but assigning a new list to this field would not be.
		 */
		private List<FindHotData> tlist = new ArrayList<FindHotData>(); //请求到热门活动集合
		private MyGalleryAdapter mMyGalleryAdapter;  //轮播图的适配器
		/**
		 * Passed to SkipNewsDetail as the column name when a recommended article is opened.
		 */
		private String column_name="新闻";
		private ArticleDao articleDao;
		private ClassifysDao classifysDao;
		private FindHotDataDao hotDataDao;
		private SharedPreferences settings;
		/**
		 * Read from preferences, falling back to the default when the key is absent. initViews
		 * passes it to Color.parseColor many times, so it must be a colour string that parseColor
		 * accepts, or parseColor throws IllegalArgumentException.
		 */
		private String themeColor;
		private FrameLayout titleBg;
		private PullToRefreshLayout refreshLayout;
		@Override
		protected void onCreate(Bundle arg0) {
			super.onCreate(arg0);
			setContentView(R.layout.activity_discorypage);
			settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
			themeColor = settings.getString("ThemeColor", "#e76414");
			View view = findViewById(R.id.layout_All);
			ScreenUtils.setTranslucentStatus(this, view, themeColor);
			// The three DAOs share the helper from BaseActivity. A SQLException here is only
			// printed. The DAOs are used later by getLocalData and by every task's cache write.
			try {
				articleDao = new ArticleDao(getHelper());
				classifysDao = new ClassifysDao(getHelper());
				hotDataDao = new FindHotDataDao(getHelper());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Checked before the views are built, because initViews decides at once whether to
			// start the network tasks.
			isConnectNet = NetUtils.isConnected(FourthActivity.this);
			// Order matters here. refresh only attaches a listener. initViews creates the adapters
			// that the refresh handler and the tasks notify. find must come after initViews
			// because it attaches listeners to views that initViews looks up.
			refresh();
			initViews(); 
			find(); 	
		}
		@SuppressLint("HandlerLeak")
		public void refresh() {		
			refreshLayout = ((PullToRefreshLayout) this.findViewById(R.id.refresh_layout));
			refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
				public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
					// 下拉刷新操作
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
							if(!NetUtils.isConnected(getApplicationContext())) {
								MyToast.showToast(FourthActivity.this, "网络不给力！").show();
							}else{
								//获取网络数据
								mTopArticleList.clear();
								tlist.clear();
								nlist.clear();
								// Notifying right after clearing keeps each adapter's count in
								// step with its now-empty list until the tasks refill it.
								mMyGalleryAdapter.notifyDataSetChanged();
								artadapter.notifyDataSetChanged();
								mMyGridViewAdapter.notifyDataSetChanged();
								new TopArticleTask().execute();
								new RecommendTask().execute();
								new SortNearTask().execute();
								new HotTask().execute();
							}
						}
					}.sendEmptyMessageDelayed(0, 2000);
				}
				public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
					// 加载操作
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件加载完毕了哦！
							pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);						
						}
					}.sendEmptyMessageDelayed(0, 100);
				}
			});
		}
		//初始化界面
		private void initViews() { 
			//头部颜色
			titleBg = (FrameLayout) findViewById(R.id.title_bg);
			// Each themed view parses themeColor again. A title background, tinted icons and
			// coloured labels all follow the same preference.
			titleBg.setBackgroundColor(Color.parseColor(themeColor));
			cbiImg = (ImageView) findViewById(R.id.cbi);
			cbiImg.setColorFilter(Color.parseColor(themeColor));
			cbiText = (TextView) findViewById(R.id.cbi_text);
			cbiText.setTextColor(Color.parseColor(themeColor));
			cityImg = (ImageView) findViewById(R.id.city_play);
			cityImg.setColorFilter(Color.parseColor(themeColor));
			cityText = (TextView) findViewById(R.id.city_play_text);
			cityText.setTextColor(Color.parseColor(themeColor));
			tui_girdview = (UpGridView ) findViewById( R.id.find_gallery);			
			first_image = (ImageView) findViewById(R.id.img_fview); 
			second_image = (ImageView) findViewById(R.id.imag_sesort); 
			third_image = (ImageView) findViewById(R.id.imag_th); 
			service_mar = (LinearLayout) findViewById(R.id.ser_margic);
			hothead = (RelativeLayout) findViewById(R.id.title_hothead);
			im_pfirst = (TextView) findViewById( R.id.tui_newp);
			im_pfirst.setTextColor(Color.parseColor(themeColor));
			im_psecond = (TextView) findViewById( R.id.text_morep);
			im_psecond.setTextColor(Color.parseColor(themeColor));
			im_pthird =  (ImageView) findViewById( R.id.run_more);
			im_pthird.setColorFilter(Color.parseColor(themeColor));
			tui_text = (TextView) findViewById(R.id.tui_new);
			tui_text.setTextColor(Color.parseColor(themeColor));
			TextView hot = (TextView) findViewById(R.id.hot_activity);
			hot.setTextColor(Color.parseColor(themeColor));
			allay = (RelativeLayout) findViewById(R.id.allay_sort);	
			hor_tent = (LinearLayout) findViewById(R.id.hor_content);
			play = (RelativeLayout) findViewById(R.id.act_play);
			play.setOnClickListener(this);
			first_relative = (RelativeLayout) findViewById (R.id.first_jujia);
			first_relative.setOnClickListener(this);
			second_relative = (RelativeLayout) findViewById(R.id.second_zou);
			second_relative.setOnClickListener(this);
			thid_relative = (RelativeLayout) findViewById(R.id.thid_zou);
			thid_relative.setOnClickListener(this);
			first_name = (TextView) findViewById(R.id.fsorttext);
			second_name = (TextView) findViewById(R.id.sesorttext);
			third_name = (TextView) findViewById(R.id.thirdst_text);
			sort_img = (ImageView) findViewById( R.id.click_image);		
			more_dis = (RelativeLayout) findViewById(R.id.more_disdata);
			money_city = (RelativeLayout ) findViewById( R.id.mon_city);
			sort_grid = (DefineGirdView ) findViewById( R.id.sort_gridview);	
			// The adapters are created before any task starts, because every task's onPostExecute
			// and the offline path call notifyDataSetChanged on them.
			mMyGridViewAdapter = new MyGridViewAdapter();
			sort_grid.setAdapter(mMyGridViewAdapter);
			tui_adapter = new TuiGridviewAdapter();
			tui_girdview.setAdapter(tui_adapter);	
			mTopServiceTittle = (TextView) findViewById( R.id.news_addname);
			mMyGallery = (MyGallery) findViewById(R.id.addtop_gallery);
			mPointPhotoLayout = (LinearLayout) findViewById(R.id.point_addimage);
			mPhotoTitleLayout = (RelativeLayout) findViewById(R.id.photo_add_layout);
			artList = (DefineListview) findViewById(R.id.artListview);
			// tlist is passed by reference, so HotTask and getLocalData update the list view just
			// by adding to tlist and notifying.
			artadapter = new ActionAdapter(tlist);
			artList.setAdapter(artadapter);
			//轮播图适配器
			mMyGalleryAdapter = new MyGalleryAdapter();
			mMyGallery.setAdapter(mMyGalleryAdapter);
			// The four tasks run independently and can finish in any order. Each one touches only
			// its own section's list and views.
			if(isConnectNet) {
				new TopArticleTask().execute();
				new RecommendTask().execute();
				new SortNearTask().execute();
				new HotTask().execute();
			} else {
				MyToast.showToast(FourthActivity.this, "网络不给力！").show();
				try {
					// Offline, every section is filled from the rows the tasks last cached.
					getLocalData();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		public void onResume() {
			// Auto-scrolling only makes sense with two or more banner items. At the first resume
			// the tasks may not have filled the list yet, in which case no timer starts here.
			if (mTopArticleList != null && mTopArticleList.size()>1) {
				mMyGallery.startTimer();
			}
			super.onResume();
		}
		//设置活动广告图
		private void setFindTop() {
			mMyGalleryAdapter.notifyDataSetChanged();
			if (mTopArticleList != null && mTopArticleList.size() > 0) {
				mMyGallery.setVisibility(View.VISIBLE);
				mPhotoTitleLayout.setVisibility(View.VISIBLE);
				if (mTopArticleList.size() > 1) {
					mMyGallery.setSelection(250- 250 % mTopArticleList.size());
				} else {
					mMyGallery.setSelection(0);
				}
				// The dots are rebuilt each time so their number matches the current item count.
				getPointImage();
			} else {
				// Only the gallery is hidden. The title layout keeps whatever visibility it had
				// before.
				mMyGallery.setVisibility(View.GONE);
			}
		}
		public void onPause() {
			// Balances the startTimer call in onResume. stopTimer is called even when no timer was
			// started.
			mMyGallery.stopTimer();
			super.onPause();
		}
		//网络请求的活动单个item点击进入详情页面
		private void find() {
			artList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row position indexes tlist directly. Type 1 opens WebActivity and passes
					// the address. Type 0 opens TouPiaoActivity and passes the URL under two keys.
					// Any other type does nothing.
					FindHotData  artType = tlist.get(position);
					String Url = artType.getUrl();
					int type = artType.getActivityType();//获取活动类型：创意1或者投票0
					if (type == 1) { //创意
						Intent intent = new Intent(FourthActivity.this, WebActivity.class);
						intent.putExtra("Url", artType.getUrl());//传递一个URL地址
						intent.putExtra("Id",artType.getActivityID());//传递一个系统ID
						intent.putExtra("ActivityName",artType.getActivityName());
						intent.putExtra("Imageurl",artType.getImage());
						intent.putExtra("address", artType.getActivityAddress());
						startActivity(intent);
					} else if(type == 0) {//投票
						Intent intent = new Intent(FourthActivity.this, TouPiaoActivity.class);
						intent.putExtra("Url", artType.getUrl());//传递一个URL地址
						intent.putExtra("Id",artType.getActivityID());//传递一个系统ID
						intent.putExtra("ActivityName",artType.getActivityName());
						intent.putExtra("Imageurl",artType.getImage());
						intent.putExtra("INTENT_LINK_URL", artType.getUrl());
						startActivity(intent);
					} 
				}
			});
			//更多栏目的点击事件剩展示其他的分类固定分类
			sort_img.setOnClickListener( new  OnClickListener(){
				public void onClick( View v) {
					// Shows or hides the grid of the remaining categories in place. No new data is
					// loaded.
					if (isShow) {
						sort_grid.setVisibility( View.GONE);  
						isShow = false;
					} else {
						sort_grid.setVisibility( View.VISIBLE);  
						isShow = true;
					}
				}
			});			
			mMyGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						// Gallery positions run up to 499 and are folded onto a real index. For
						// example, with 5 items, position 249 becomes 249 % 5 = 4, so dot 4 is
						// highlighted. The size check avoids a modulo by zero.
						if (mTopArticleList != null && mTopArticleList.size()!=0
								&& position >= mTopArticleList.size()) {
							position = position % mTopArticleList.size();
						}
						// Exactly the dot at the folded index is marked selected; every other dot
						// is reset.
						for (int i = 0; i < mPointImageList.size(); i++) {
							if (i == position) {
								mPointImageList.get(i).setBackgroundResource(R.drawable.point_selected);
							} else {
								mPointImageList.get(i).setBackgroundResource(R.drawable.point_unselected);
							}
						}
				}
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			mMyGallery.setOnItemClickListener( new OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
							FindHotData  artType;
							// The folding matches the adapter's getItem. The gallery reports no
							// positions when the list is empty, so a click implies at least one
							// item.
							if(position >= mTopArticleList.size()) {
								position = position % mTopArticleList.size();
							}
							artType = mTopArticleList.get(position);
							gotoNextActivity(artType);
						}
					});
			tui_girdview.setOnItemClickListener( new OnItemClickListener() {
				public void onItemClick (AdapterView<?> adapter, View view, int position, long id) {
					// Article routing to its detail screen is delegated entirely to
					// SkipNewsDetail.
					Article article = blist.get(position);
					SkipNewsDetail skipNewsDetail = new SkipNewsDetail(article,
							FourthActivity.this, column_name,null);
					skipNewsDetail.skipNewsDetailActivity();
				}
			}); 
			sort_grid.setOnItemClickListener(new OnItemClickListener() { 
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
					// The grid shows nlist, so the position maps to the fourth category onward.
					// The intent carries the same three extras as the fixed tiles.
					Classifys data = nlist.get(position);
					Intent intent_gird = new Intent( FourthActivity.this, SortListNeActivity.class);
					intent_gird.putExtra("name", data.getName());
					intent_gird.putExtra("CityID", mCityId);
					intent_gird.putExtra("ClassifyId", data.getIdx());//分类ID
					FourthActivity.this.startActivity(intent_gird);
				} 
			}); 			
			im_psecond.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(FourthActivity.this,Repairnew.class);
					startActivity(intent);
				}
			});
			money_city.setOnClickListener( new OnClickListener() {
				public void onClick(View v) {
					Intent intent_cbi = new Intent( FourthActivity.this, ShangChenbiActivity.class);
					startActivity(intent_cbi);
				}
			}); 
		}
		//进入详情页面
		protected void gotoNextActivity(FindHotData artType) {
			int type = artType.getActivityType();
			//type: 活动类型（1创意，0投票）
			if(type==1) { 
				Intent intent = new Intent(FourthActivity.this, WebActivity.class);
				intent.putExtra("Url", artType.getUrl());//传递一个URL地址
				intent.putExtra("Id",artType.getActivityID());//传递一个系统ID
				intent.putExtra("ActivityName",artType.getActivityName());
				intent.putExtra("Imageurl",artType.getImage());
				intent.putExtra("address", artType.getActivityAddress());
				startActivity(intent);
			} else if(type == 0) {
				Intent intent = new Intent(FourthActivity.this, TouPiaoActivity.class);
				intent.putExtra("Url", artType.getUrl());//传递一个URL地址
				intent.putExtra("Id",artType.getActivityID());//传递一个系统ID
				intent.putExtra("ActivityName",artType.getActivityName());
				intent.putExtra("Imageurl",artType.getImage());
				intent.putExtra("INTENT_LINK_URL", artType.getUrl());
				startActivity(intent);
			}
		}
		//动态生成轮播图的点个数
		private void getPointImage() {
			mPointImageList.clear();
			mPointPhotoLayout.removeAllViews();
			for (int i = 0; i < mTopArticleList.size(); i++) {
				ImageView pointImage = new ImageView(this);
				int bigWidth = DensityUtils.dp2px(this, 8);
				int margin = DensityUtils.dp2px(this, 3);
				LayoutParams layoutParams = new LayoutParams(bigWidth, bigWidth);
				layoutParams.setMargins(margin, 0, margin, 0);
				if (i == 0) {
					pointImage.setBackgroundResource(R.drawable.point_selected);
				} else {
					pointImage.setBackgroundResource(R.drawable.point_unselected);
				}
				pointImage.setScaleType(ScaleType.CENTER);
				pointImage.setLayoutParams(layoutParams);
				mPointPhotoLayout.addView(pointImage);
				mPointImageList.add(pointImage);
			}
		}
		//判断用户是否登录
		private boolean isLogin(int requestCode) {
			if (AppContents.getUserInfo().getSessionId() != null
					&& AppContents.getUserInfo().getSessionId().length() > 0) {
				return true;
			} else {
				Intent it = new Intent(FourthActivity.this, LoginActivity.class);
				startActivityForResult(it, requestCode);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				return false;
			}
		}
		/**
		 * Fills the three fixed tiles from the first three categories and moves the rest into
		 * nlist. A tile is shown when its name or its image is non-empty. For example, with 5
		 * categories, tiles show items 0 to 2, Names and Idxs each gain three entries, and nlist
		 * gains items 3 and 4.
		 */
		private void setClassifyGridview(List<Classifys> data) {
			String Namef = null;
			String Name_se = null;
			String Name_th = null;
			int size = data.size();
			if(size > 0){
				service_mar.setVisibility(View.VISIBLE);
				mMyGridViewAdapter.notifyDataSetChanged();
				 Namef = data.get(0).getName();
				 String Imagef = data.get(0).getImage();
				//布局居家
				if(!(Namef == null || Namef.length() <= 0) || !(Imagef == null|| Imagef.length() <= 0)) {
					hor_tent.setVisibility(View.VISIBLE);
					first_relative.setVisibility(View.VISIBLE);
					if (Imagef != null && Imagef.contains("http://")) {
						Glide.with(getApplicationContext()).load(data.get(0).getImage())
								.crossFade().into(first_image);
					}				
				} 
			}		
			if(size > 1){
				service_mar.setVisibility(View.VISIBLE);
				Name_se = data.get(1).getName();
				String Image_se = data.get(1).getImage();
				if(!(Name_se == null || Name_se.length() <= 0) || !(Image_se == null|| Image_se.length() <= 0)) {
					hor_tent.setVisibility(View.VISIBLE);
					second_relative.setVisibility(View.VISIBLE);
					if (Image_se != null && Image_se.contains("http")) {
						Glide.with(getApplicationContext()).load(data.get(1).getImage()).crossFade()
								.into(second_image);
					}
				}
			}			
			if(size > 2){
				service_mar.setVisibility(View.VISIBLE);
				 Name_th = data.get(2).getName();
				String Image_th = data.get(2).getImage();
				if(!(Name_th == null || Name_th.length() <= 0) || !(Image_th == null|| Image_th.length() <= 0)) {
					hor_tent.setVisibility(View.VISIBLE);			
					thid_relative.setVisibility(View.VISIBLE);
					if(Image_th != null && Image_th.contains("http")) {
						Glide.with(getApplicationContext()).load(data.get(2).getImage()).crossFade().into(third_image);
					}
				}
			}
			// With more than three categories, the button that expands the extra grid is shown.
			if(size > 3) {
				hor_tent.setVisibility(View.VISIBLE);
				allay.setVisibility(View.VISIBLE);
				for (int i = 0;i < 3;i++) {
					Idxs.add(data.get(i).getIdx()); 
					Names.add(data.get(i).getName()); 
				}
				for (int i = 3;i < size; i++) {
					nlist.add(data.get(i));	
				}
				// Namef, Name_se and Name_th stay null when the list is shorter, so the unused
				// tiles get empty text.
				first_name.setText(Namef);
				second_name.setText(Name_se);
				third_name.setText(Name_th);
			} else if(size > 0 && size <= 3){
				// With one to three categories there is nothing to expand. INVISIBLE hides the
				// button but keeps its space in the layout.
				allay.setVisibility(View.INVISIBLE);
				for ( int i = 0;i < size;i++) {
					Idxs.add(data.get(i).getIdx()); 
					Names.add(data.get(i).getName()); 
				}
				first_name.setText(Namef);
				second_name.setText(Name_se);
				third_name.setText(Name_th);
			}	
		}
		/**
		 * Each tile reads its name and id from Names and Idxs at index 0, 1 or 2. When the list is
		 * too short, it falls back to "" and 0, so a tap before categories load still opens
		 * SortListNeActivity.
		 */
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.act_play://城市玩乐的按钮  
				Intent intent_play = new Intent(FourthActivity.this, SquareNearbyActivity.class);
				startActivity(intent_play);
				break;
			case R.id.first_jujia://分类gridview的第一个item 
				Intent intent_gird = new Intent(FourthActivity.this, SortListNeActivity.class);
				if(Names.size() > 0){
					intent_gird.putExtra("name", Names.get(0));	
				}else{
					intent_gird.putExtra("name", "");	
				}
				intent_gird.putExtra("CityID", mCityId);
				if(Idxs.size() > 0){
					intent_gird.putExtra("ClassifyId", Idxs.get(0));//分类ID
				}else{
					intent_gird.putExtra("ClassifyId", 0);//分类ID
				}
				startActivity(intent_gird);
				break;
			case R.id.second_zou://分类gridview的第二个item
				 Intent send_gird = new Intent(FourthActivity.this, SortListNeActivity.class);
				 if(Names.size() > 1){
					 send_gird.putExtra("name", Names.get(1));	
				}else{
					send_gird.putExtra("name", "");
				}
				 send_gird.putExtra("CityID", mCityId);
				 if(Idxs.size() > 1){
					 send_gird.putExtra("ClassifyId", Idxs.get(1));//分类ID
				}else {
					 send_gird.putExtra("ClassifyId", 0);//分类ID
				}
				 startActivity(send_gird);
				break;
			case R.id.thid_zou://分类gridview的第三个item
				 Intent th_gird = new Intent(FourthActivity.this, SortListNeActivity.class);
				 if(Names.size() > 2){
					 th_gird.putExtra("name", Names.get(2));
				}else{
					th_gird.putExtra("name", "");	
				}				
				 th_gird.putExtra("CityID", mCityId);
				 if(Idxs.size() > 2){
					 th_gird.putExtra("ClassifyId", Idxs.get(2));//分类ID
				}else{
					th_gird.putExtra("ClassifyId", 0);//分类ID 
				}
				 startActivity(th_gird);
				break;
			}
		}
		/**
		 * This is the offline path. Each query uses the key its task writes. Recommended articles
		 * are stored under classify type 12 by RecommendTask. Categories are stored under 3 by
		 * SortNearTask. Banner items use data type 1 from TopArticleTask, and hot activities use
		 * data type 2 from HotTask.
		 */
		private   void getLocalData() throws SQLException {
			//推荐
			List<Article> ArticleList = articleDao.queryClassifyList(12, false, 0L, 3L);
			if(ArticleList != null && ArticleList.size() > 0) {
				more_dis.setVisibility(View.VISIBLE);
				blist.clear();
				blist.addAll(ArticleList);
				tui_adapter.notifyDataSetChanged();
			}
			//更多分类
			List<Classifys> classifys = classifysDao.getList(3);
			setClassifyGridview(classifys);
			//广告
			mTopArticleList =hotDataDao.getList(1);
			setFindTop();
			//hot活动
			List<FindHotData> hots = hotDataDao.getList(2);
			if(hots != null && hots.size() > 0) {
				hothead.setVisibility(View.VISIBLE);
				// tlist is appended to rather than replaced, so ActionAdapter keeps seeing the
				// same list object.
				tlist.addAll(hots);
				artadapter.notifyDataSetChanged();
			}
			Log.i("发现热门", mTopArticleList.size()+"=========="+hots.size());
		}
		//推荐
		private   class  RecommendTask extends AsyncTask<URL, Void, ReArticleList>{
			@Override
			protected ReArticleList doInBackground(URL... params) {
				RecommendParam Param = new RecommendParam();
				Param.setNewspaperIdx(Integer.parseInt("2986")); 
				Param.setIsFound(1);
				Param. setPageIndex (mPageIndex + 1); 
				Param.setPageSize(3);
				Param.setClassifyType(12L);
				JSONAccessor  mAccessor = new JSONAccessor(FourthActivity.this, 2);
				JsonResult = mAccessor.execute("http://cmswebv3.portal.example/api/Article/List", Param, ReArticleList. class );
				return  JsonResult;
			}
			@Override
			protected  void onPostExecute( ReArticleList result) {
				super .onPostExecute(result);
				// On success the visible list is replaced first. Then the cached type-12 rows are
				// deleted and rewritten, each tagged with 12 so getLocalData can find them. The
				// cache write runs on the main thread.
				if(result != null && result.getArticleList().size() > 0){
					more_dis.setVisibility(View.VISIBLE);
					blist.clear();
					List<Article> ArticleList = result .getArticleList();
					blist.addAll(ArticleList);
					tui_adapter.notifyDataSetChanged();
					try {
						articleDao.deleteClassifyList(12);
						for(int i=0;i<ArticleList.size();i++){
							Article article= ArticleList.get(i);
							article.setClassifyType(12);
							articleDao.create(article);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
		//更多
		private class SortNearTask extends AsyncTask<URL, Void, SortNearResult>{
			@Override
			protected SortNearResult doInBackground(URL... params) {		
				SortNearParam Param = new SortNearParam();
				Param.setMenuTypeInClassify(Integer.parseInt(String.valueOf(3l)));
				Param.setNewsPaperCodeIdx(Integer.parseInt("2986"));
				Param.setCityID(mCityId);
				JSONAccessor mAccessor = new JSONAccessor(FourthActivity.this, 2);
				SortNearResult JsonResult = mAccessor.execute("http://cmsapiv3.portal.example/api/Classify/QueryClassify", Param, SortNearResult.class);
				return JsonResult;
			}
			@Override
			protected void onPostExecute(SortNearResult result) {
				super.onPostExecute(result);
				// On success the cached type-3 categories are replaced before the tiles and grid
				// are laid out. A SQLException is printed and does not stop the layout step.
				if(result != null && result.getData().getData() != null && result.getData().getData().size()>0) {
					service_mar.setVisibility(View.VISIBLE);
					final List<Classifys> data = result.getData().getData();
					try {
						classifysDao.deleteList(3);
						for (int i = 0; i < data.size(); i++) {
							classifysDao.create(data.get(i));
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
					setClassifyGridview(data);	
				}
			}
		}
		//分发分类的适配器
		private class MyGridViewAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				return nlist.size();
			}
			@Override
			public Classifys getItem(int position) {
				return nlist.get(position);
			}
			@Override
			public long getItemId(int position) {
				return nlist.get(position).getIdx();
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = View.inflate(FourthActivity.this, R.layout.girdview_everyitem, null);
					viewHolder.icon = (ImageView) convertView.findViewById(R.id.service_icon);
					viewHolder.name = (TextView) convertView.findViewById(R.id.service_name);					
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				final Classifys data = nlist.get(position);
				viewHolder.name.setText(data.getName());
				// An image value containing "http" is loaded as it is. Anything else is treated as
				// a path and prefixed with a fixed scheme and host.
				if(data.getImage() != null && data.getImage().contains("http")){
					Glide.with(getApplicationContext()).load(data.getImage())
					.crossFade().into(viewHolder.icon);
				}else {
					Glide.with(getApplicationContext()).load("http://"+"cmsuiv3.portal.example" + data.getImage())
					.crossFade().into(viewHolder.icon);
				}
				return convertView;
			}
			private class  ViewHolder {
				ImageView icon;	
				TextView name;
			}
		}
		/**
		 * Binds blist with one title and one image per recommended article. Views are reused
		 * through the ViewHolder kept in each row's tag.
		 */
		private class TuiGridviewAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				return blist.size();
			}
			@Override
			public Article getItem(int position) {
				return blist.get(position);
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.tui_news_find,parent,false);
					
					viewHolder.icon = (ImageView) convertView.findViewById(R.id.firstimag1);
					viewHolder.Name_th = (TextView) convertView.findViewById(R.id.first_title1);				
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				 
				Article data = blist.get(position);
				viewHolder.Name_th.setText(data.getTitle());
				// Uses the same rule as the category grid: a full URL is loaded directly, and a
				// path gets the fixed host prefix.
				if(data.getImgSrc() != null && data.getImgSrc().contains("http")){
					Glide.with(getApplicationContext()).load(data.getImgSrc())
					.crossFade().into(viewHolder.icon);
				}else {
					Glide.with(getApplicationContext()).load("http://"+"cmsuiv3.portal.example" + data.getImgSrc())
					.crossFade().into(viewHolder.icon);
				}
				return convertView;
			}
			private class  ViewHolder {
				ImageView icon;	
				TextView Name_th;
			}
		}
		/**
		 * Loads up to five banner items. Unlike the other tasks, it rewrites the data-type-1 cache
		 * in doInBackground, off the main thread, before returning the result.
		 */
		private class TopArticleTask extends AsyncTask<URL, Void, TopArtResult> {
			@Override
			protected void onPostExecute(TopArtResult result) {
				super.onPostExecute(result);
				// Items are appended. This relies on a refresh having cleared mTopArticleList, or
				// on it still being empty from creation.
				if (result != null && result.getData().size() > 0) {
					mTopArticleList.addAll(result.getData());
				}
				// The banner is laid out only when the response code is 0.
				if (result != null && result.getCode() == 0) {
					setFindTop();
				}
			}
			@Override
			protected TopArtResult doInBackground(URL... params) {
				TopArtParam Param = new TopArtParam();
				Param.setNewsPaperGroupId(Integer.parseInt("2986"));
				Param.setSliderCount(5);
				JSONAccessor mAccessor = new JSONAccessor(FourthActivity.this, 2);
				TopArtResult JsonResult = mAccessor.execute("http://voteapiv3.portal.example/api/SilderActivity", Param, TopArtResult.class);
				if(JsonResult != null && JsonResult.getData().size() > 0) {
					try {
						hotDataDao.deleteList(1);
						for(int i=0;i<JsonResult.getData().size();i++){
							FindHotData  findHotData = JsonResult.getData().get(i);
							findHotData.setDataType(1);
							hotDataDao.create(findHotData);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}								
				return JsonResult;
			}
		}
		//首页的轮播图
		private class  MyGalleryAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				if ( mTopArticleList != null && mTopArticleList.size() > 1) {
					return 500;
				} else if (mTopArticleList != null && mTopArticleList.size() == 1 ) {
					return 1;
				} else {
					return 0;
				}
			}
			@Override
			public Object getItem(int position) {
				// Folds the position onto a list index. For example, with 3 items, position 7
				// gives 7 % 3 = 1. Positions below the size pass through unchanged.
				if (position > 0
						&& position >= mTopArticleList.size()
						&& mTopArticleList.size() > 0) {
					position = position % mTopArticleList.size();
				}
				return position;
			}
			@Override
			public long getItemId(int position) {
				if (position > 0
						&& position >= mTopArticleList.size()
						&& mTopArticleList.size() > 0) {
					position = position % mTopArticleList.size();
				}
				return position;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.service_gallery_item,parent,false);
					viewHolder.imageView = (ImageView) convertView.findViewById(R.id.topservice_image);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// getItem returns the folded index as an Integer, and its text is parsed back to
				// an int to pick the banner item.
				FindHotData topService = mTopArticleList.get(Integer.parseInt(getItem(position).toString()));
				// The default image is set as the background so something shows while the banner
				// image loads.
				viewHolder.imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_image));
				Glide.with(FourthActivity.this).load(topService.getSilderImage()).crossFade().into(viewHolder.imageView);
				return convertView;
			}
			class ViewHolder {
				ImageView imageView;
			}
		}
		//热门活动任务
		private  class  HotTask extends AsyncTask<URL,Void,TopArtResult>{
			
			@Override
			protected TopArtResult doInBackground(URL... params) {
				HotParam Param = new HotParam();
				Param.setNewsPaperGroupId(Integer.parseInt("2986"));
				Param.setHotCount(5);
				JSONAccessor mAccessor = new JSONAccessor( FourthActivity.this, 2 );
				TopArtResult result = mAccessor.execute("http://voteapiv3.portal.example/api/HotActivity", Param, TopArtResult. class);			
				return  result;
			}

			@Override
			protected  void onPostExecute( final TopArtResult result) {
				super .onPostExecute(result);
				// Hot activities are shown only when the response code is 0 and data is present.
				// They are appended to tlist, then the data-type-2 cache is replaced, each row
				// tagged with 2.
				if(result != null && result.getCode() == 0 && result.getData().size() > 0) {
					hothead.setVisibility(View.VISIBLE);
					tlist.addAll(result.getData());
					artadapter.notifyDataSetChanged();
					try {
						hotDataDao.deleteList(2);
						for(int i=0;i<result.getData().size();i++){
							FindHotData  findHotData = result.getData().get(i);
							findHotData.setDataType(2);
							hotDataDao.create(findHotData);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}				
			}		
		}		
		
		
		/**
		 * Binds a list given at construction. The field initializer is overwritten by the
		 * constructor argument, so the adapter reads that same list object directly rather than a
		 * copy.
		 */
		public class  ActionAdapter extends  BaseAdapter {
			private List<FindHotData> list = new  ArrayList<FindHotData>();
			public ActionAdapter(List<FindHotData> tlist){
				this .list = tlist;
			}
			@Override
			public int getCount() {
				return list.size();
			}
			@Override
			public FindHotData getItem(int position) {
				return list.get(position);
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				ViewHoler holer;
				if (view == null){
					holer = new ViewHoler();
					view = View.inflate(getApplicationContext(), R.layout.artlisty_view, null );
					holer.image_art = (ImageView) view.findViewById(R.id.img_re);
					holer.Activity_Type = (TextView) view.findViewById(R.id.ActivityType);
					holer.Activity_name = (TextView) view.findViewById(R.id.Activityname);
					holer.address_act = (TextView) view.findViewById(R.id.address_activ);
					view.setTag(holer);		
				}else{
					holer = (ViewHoler) view.getTag();
				}
				 FindHotData  type = getItem(position);
				// The placeholder background shows until the image loads into the view.
				holer.image_art.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_image));
				Glide.with(getApplicationContext()).load(type.getImage()). crossFade().into(holer.image_art);
				holer.Activity_Type.setText(type.getActivityName());
				holer.Activity_name.setText(type.getRegistActivityType());
				holer.address_act.setText(type.getActivityAddress());//地点
				return  view;
			}		
		}
		/**
		 * Caches a hot activity row's image and three text views in the row's tag, so getView
		 * avoids repeated findViewById calls.
		 */
		class ViewHoler {
			public ImageView image_art;
			public TextView Activity_Type, Activity_name, address_act;
		}
	}
