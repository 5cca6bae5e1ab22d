/*
 * Builds a shop home screen from a merchant index response and a paged list of recommended goods.
 * onCreate sets the theme colour, wires pull-to-refresh and every view and adapter, then either
 * runs GetDataTask (fetch, cache through the DAOs, render) or, when offline, renders the cached
 * rows through the same setter methods. The index data fills four sections: a looping top gallery
 * with dot indicators, subject images (three fixed image views plus a list), a category grid that
 * folds after eight entries, and a hot-recommend grid. LinkTask fills the "more" grid, first from
 * onCreate and again each time that grid is scrolled to its end. The adapters read the activity's
 * list fields directly, so those lists are changed first and notifyDataSetChanged is called after.
 */
package com.raltetix.news.xingsharb.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.SeachItemActivity;
import com.raltetix.news.xingsharb.db.dao.ClassifysDao;
import com.raltetix.news.xingsharb.db.dao.HotRecommendsDao;
import com.raltetix.news.xingsharb.db.dao.MerchantSliderDao;
import com.raltetix.news.xingsharb.db.dao.SubjectsDao;
import com.raltetix.news.xingsharb.newparam.LinkhotParam;
import com.raltetix.news.xingsharb.pullto.PullToRefreshLayout;
import com.raltetix.news.xingsharb.pullto.PullToRefreshLayout.OnRefreshListener;
import com.raltetix.news.xingsharb.result.LinkhotResult;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.raltetix.news.xingsharb.tcact.SuareAct;
import com.raltetix.news.xingsharb.tcact.XianCityActivity;
import com.raltetix.news.xingsharb.tcparam.Classifys;
import com.raltetix.news.xingsharb.tcparam.GetServiceParam;
import com.raltetix.news.xingsharb.tcparam.GetServiceResult;
import com.raltetix.news.xingsharb.tcparam.HotRecommends;
import com.raltetix.news.xingsharb.tcparam.MerchantSlider;
import com.raltetix.news.xingsharb.tcparam.Subjects;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.DefineGirdView;
import com.raltetix.news.xingsharb.view.DefineListview;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.raltetix.news.xingsharb.view.MyToast;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ReTaoChengAct extends BaseActivity implements OnClickListener {
	public static final String TAG = ReTaoChengAct.class.getSimpleName();
	/**
	 * Preferences file read once in onCreate; only the stored theme colour is used, with an orange
	 * default when none is saved.
	 */
	private SharedPreferences settings;
	private FrameLayout mGalleryLayout;
	private LinearLayout taocheng_rmtj;
	private MyGallery mMyGallery;
	private MyGalleryAdapter mMyGalleryAdapter;
	private FoodGirdViewAdapter foodadapter;
	private RelativeLayout mPhotoTitleLayout;
	private LinearLayout mPointPhotoLayout;
	/**
	 * Dot indicators under the gallery, one per entry of mTopList, rebuilt by getPointImage and
	 * recoloured on each gallery selection.
	 */
	private List<ImageView> mPointImageList = new ArrayList<ImageView>();
	/**
	 * Backing list of MyGalleryAdapter; gallery positions beyond its size are mapped back with
	 * position % size.
	 */
	private List<MerchantSlider> mTopList = new ArrayList<MerchantSlider>();
	private PullToRefreshLayout refreshScrollview;
	private LinkTask getfeedbacktask;
	private TextView tuijian;
	/**
	 * Image URLs of subjects from index 3 onward; kept in step with fSubject so list position i in
	 * qlistview refers to fSubject entry i.
	 */
	private List<String> imgurls = new ArrayList<String>();
	private List<HotRecommends> hot_list = new ArrayList<HotRecommends>();
	private SellGridViewAdapter selladapter;
	/**
	 * Backing list of MoreAdapter; LinkTask replaces its whole content with each successful page.
	 */
	private List<LinkhotResult.Data.MoreData> morelist = new ArrayList<LinkhotResult.Data.MoreData>();
	private MoreAdapter moreadapter;
	/**
	 * Page counter shared by LinkTask runs; a first-load task resets it to 1 and every
	 * doInBackground increments it after building the request.
	 */
	private int mPageIndex;
	private RelativeLayout noContent;
	private QianAdapter qadapter;
	private DefineListview qlistview;
	private ImageView first_tp;
	private ImageView left_tp;
	private ImageView right_tp;
	private FrameLayout titleBg;
	private SubjectsDao subjectsDao;
	private ClassifysDao classifysDao;
	private MerchantSliderDao sliderDao;
	private HotRecommendsDao hotRecommendsDao;
	private DefineGirdView foodo_gird;
	private DefineGirdView hotgird;
	private RelativeLayout serch;
	private boolean isConnectNet;
	private String themeColor;
	/**
	 * Four parallel category lists filled by setClassfys in the same order, so index i in each
	 * describes one category; they are passed as extras to the search and category screens.
	 */
	private ArrayList<String> names  = new ArrayList<String>();
	private ArrayList<String> imgs = new ArrayList<String>();
	private ArrayList<Integer> Idxs = new ArrayList<Integer>();
	private ArrayList<String> Urls = new ArrayList<String>();
	/**
	 * Subjects shown in qlistview, used to look up the clicked entry by position.
	 */
	private List<Subjects> fSubject = new ArrayList<Subjects>();
	private List<Classifys> classifys = new ArrayList<Classifys>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are wired before any data is requested, because the setters called from
		// GetDataTask and getLocalData use the adapters and DAOs created in initViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retaocheng_act);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(ReTaoChengAct.this, layoutAll, themeColor);
		refresh();
		initViews();
		// Offline, the cached rows are shown at once and synchronously; online, the network result
		// both refreshes the screen and rewrites the cache.
		isConnectNet = NetUtils.isConnected(ReTaoChengAct.this);
		if (isConnectNet) {
			// 获取网络数据
			new GetDataTask().execute();
		} else {
			MyToast.showToast(ReTaoChengAct.this, "网络不给力！").show();
			// 获取本地数据
			getLocalData();
		}
		// The "more" grid is requested whether or not the connectivity check passed.
		updateList();
		// find runs last because it attaches a listener to hotgird, which initViews assigns.
		find();
	}

	//刷新
	@SuppressLint("HandlerLeak")
	public void refresh() {
		// Pull down waits two seconds, closes the indicator, then refetches the index if
		// connected; pull up only closes its indicator after 100 ms, since more goods are loaded
		// by the grid's scroll listener instead.
		refreshScrollview = (PullToRefreshLayout) findViewById(R.id.refresh_scrollview);
		// 设置下拉刷新监听器
		refreshScrollview.setOnRefreshListener(new OnRefreshListener() {
//			当用户从顶端向下拉时
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// A fresh main-thread Handler is used only as a timer: the empty message is
				// delivered after 2000 ms and handleMessage does the work.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// The indicator is closed as succeeded before the connectivity check, so
						// it is reported as succeeded even when offline.
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						if (!NetUtils.isConnected(ReTaoChengAct.this)) {
							MyToast.showToast(ReTaoChengAct.this, "网络不给力！").show();
						} else {
							// 获取网络数据
							new GetDataTask().execute();
						}
					}
				}.sendEmptyMessageDelayed(0, 2000);
			}
//			当用户从底端向上拉时
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 100);
			}
		});
	}
	//搜索
	@SuppressLint("NewApi")
	private void find() {
		serch = (RelativeLayout) findViewById(R.id.serch_topimage);
		// White rounded background for the search bar; the corner radius is in pixels, not dp.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor("#ffffff"));
		gd.setCornerRadius(5);
		serch.setBackgroundDrawable(gd);
		serch.setOnClickListener(this);
		//热门推荐itemClick
		hotgird.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hot-recommend items open the shop detail screen with the product id as a string,
				// the image, the title and the link URL.
				HotRecommends data = selladapter.getItem(position);
				String Url = data.getUrl();
				String Image = data.getImage();
				String Title = data.getTitle();
				Intent itens = new Intent(ReTaoChengAct.this, DianPuUrlActivity.class);
				itens.putExtra("GoodsID",String.valueOf(data.getProductId()));
				itens.putExtra("Image",Image);
				itens.putExtra("Title",Title);
				itens.putExtra("INTENT_LINK_URL", Url);
				ReTaoChengAct.this.startActivity(itens);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The only view registered with this listener is the search bar.
		switch (v.getId()) {
			case R.id.serch_topimage:
				// The search screen receives the category lists filled by setClassfys; they are
				// empty until category data has arrived.
				Intent serch_intent = new Intent(this, SeachItemActivity.class);
				serch_intent.putStringArrayListExtra("names", names);
				serch_intent.putIntegerArrayListExtra("Idxs",Idxs);
				serch_intent.putStringArrayListExtra("Urls",Urls);
				serch_intent.putStringArrayListExtra("imgs",imgs);
				startActivity(serch_intent);
				break;
		}
	}


	@Override
	public void onPause() {
		// The gallery's auto-scroll timer is stopped while the screen is paused and restarted in
		// onResume.
		mMyGallery.stopTimer();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Auto-scroll is restarted only when there is more than one slide; with one slide the
		// gallery count is 1 and there is nothing to scroll to.
		if (mTopList != null && mTopList.size() > 1) {
			mMyGallery.startTimer();
		}
		super.onResume();
	}
/* 热门推荐 */
	public void setHotTuijian(List<HotRecommends> hotlist) {
		// Appends to hot_list, so repeated calls grow the grid; the network path clears hot_list
		// in GetDataTask.onPostExecute before calling this. An empty list hides the whole section.
		if (hotlist.size() > 0) {
			taocheng_rmtj.setVisibility(View.VISIBLE);
			hot_list.addAll(hotlist);
			selladapter.notifyDataSetChanged();
		} else {
			taocheng_rmtj.setVisibility(View.GONE);
		}
	}
/* 顶部轮播图片 */
	public void setTopSlide(List<MerchantSlider> top) {
		// Appends to mTopList, which the network path clears beforehand; an empty list hides the
		// gallery frame.
		if (top.size() > 0) {
			mGalleryLayout.setVisibility(View.VISIBLE);
			mTopList.addAll(top);
			mMyGalleryAdapter.notifyDataSetChanged();

			mMyGallery.setVisibility(View.VISIBLE);
			mPhotoTitleLayout.setVisibility(View.VISIBLE);
			if (mTopList.size() > 1) {
				// Starts near the middle of the 500 virtual positions, on a multiple of the slide
				// count, so the user can swipe both ways and the first slide shows; with 3 slides,
				// 250 % 3 = 1, so the selection is 249, and 249 % 3 = 0.
				mMyGallery.setSelection(250 - 250 % mTopList.size());
			} else {
				mMyGallery.setSelection(0);
			}
			// Dots are rebuilt after the list is filled because their count follows
			// mTopList.size().
			getPointImage();
			mGalleryLayout.setVisibility(View.VISIBLE);
		} else {
			mGalleryLayout.setVisibility(View.GONE);
		}
	}
//	foodo_gird分类
	public void setClassfys(List<Classifys> classifys) {
		// A new adapter is made on each call, so the category grid starts folded again after every
		// load.
		if(classifys != null && classifys.size()> 0 ) {
			foodo_gird.setVisibility(View.VISIBLE);
			foodadapter = new FoodGirdViewAdapter(classifys);
			foodo_gird.setAdapter(foodadapter);
			// Category fields are appended, not replaced; GetDataTask.onPostExecute clears the
			// four lists before calling this on the network path.
			for (int i = 0;i<classifys.size();i++) {
				Urls.add(classifys.get(i).getUrl());
				names.add(classifys.get(i).getName());
				Idxs.add(classifys.get(i).getIdx());
				imgs.add(classifys.get(i).getImage());
			}
		}else {
			foodo_gird.setVisibility(View.GONE);
		}
	}


	//	专题图片
	public void setSubjects(List<Subjects> nSubject) {
		// The first three subjects go into fixed image views and the rest into qlistview; a
		// subject whose image is empty has its view hidden or is skipped.
		LinearLayout layout = (LinearLayout) findViewById(R.id.tao_qiang_linear);
		if (nSubject.size() > 0) {
			layout.setVisibility(View.VISIBLE);
			if(nSubject.size()>=1) {
				String Image = nSubject.get(0).getImage();
				// Values are copied into final locals so the click listeners below capture this
				// subject's values.
				final int SortyType = nSubject.get(0).getSortyType();
				final String Title = nSubject.get(0).getTitle();
				final int Idx = nSubject.get(0).getIdx();
				LogHelper.d(TAG, Image + ">>");
				if (Image.length() > 0) {
					first_tp.setVisibility(View.VISIBLE);
					Glide.with(getApplicationContext())
							.load(nSubject.get(0).getImage())
							.crossFade()
							.into(first_tp);
				} else {
					first_tp.setVisibility(View.GONE);
				}
				// Sort type 1 opens the timed-sale screen with the title only; any other type
				// opens the city screen with title and Idx. For the first image the listener is
				// attached even when that image view is hidden.
				first_tp.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SortyType == 1) {
							Intent intent = new Intent(ReTaoChengAct.this, TimeQiangActivity.class);
							intent.putExtra("qTitle", Title);
							startActivity(intent);
						} else {
							Intent itens = new Intent(ReTaoChengAct.this, XianCityActivity.class);
							itens.putExtra("qTitle", Title);
							itens.putExtra("Idx", Idx);
							ReTaoChengAct.this.startActivity(itens);
						}
					}
				});
			}
			if(nSubject.size()>=2) {
				String left_Image = nSubject.get(1).getImage();
				final int SortyType = nSubject.get(1).getSortyType();
				final String Title = nSubject.get(1).getTitle();
				final int Idx = nSubject.get(1).getIdx();
				// The second and third images get a click listener only when their URL is
				// non-empty.
				if (left_Image.length() > 0) {
					left_tp.setVisibility(View.VISIBLE);
					Glide.with(getApplicationContext()).load(nSubject.get(1)
							.getImage()).crossFade().into(left_tp);
					left_tp.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (SortyType == 1) {
								Intent intent = new Intent(ReTaoChengAct.this, TimeQiangActivity.class);
								intent.putExtra("qTitle", Title);
								startActivity(intent);
							} else {
								Intent itens = new Intent(ReTaoChengAct.this, XianCityActivity.class);
								itens.putExtra("qTitle", Title);
								itens.putExtra("Idx", Idx);
								ReTaoChengAct.this.startActivity(itens);
							}
						}
					});
				}
				else {
					left_tp.setVisibility(View.GONE);
				}
			}
			if(nSubject.size()>=3) {
				final int SortyType = nSubject.get(2).getSortyType();
				final String Title = nSubject.get(2).getTitle();
				String getImag = nSubject.get(2).getImage();
				final int Idx = nSubject.get(2).getIdx();
				if (getImag.length() > 0) {
					right_tp.setVisibility(View.VISIBLE);
					Glide.with(getApplicationContext()).load(nSubject.get(2).getImage()).crossFade().into(right_tp);
					right_tp.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (SortyType == 1) {
								Intent intent = new Intent(ReTaoChengAct.this, TimeQiangActivity.class);
								intent.putExtra("qTitle", Title);
								startActivity(intent);
							} else {
								Intent itens = new Intent(ReTaoChengAct.this, XianCityActivity.class);
								itens.putExtra("qTitle", Title);
								itens.putExtra("Idx", Idx);
								ReTaoChengAct.this.startActivity(itens);
							}

						}
					});
				}
				else {
					right_tp.setVisibility(View.GONE);
				}
			}
			if(nSubject.size()>=4) {
				// Only subjects with a non-empty image are added, and imgurls and fSubject are
				// appended together so the list's positions stay aligned with fSubject.
				for (int i = 3; i < nSubject.size(); i++) {
					String Image = nSubject.get(i).getImage();
					if(Image.length()>0) {
						imgurls.add(Image);
						fSubject.add(nSubject.get(i));
						qadapter.notifyDataSetChanged();
					}
				}
			}

		}
		else {
			layout.setVisibility(View.GONE);
		}
	}


	//初始化gallery中的综合点
	private void getPointImage() {
		// Clearing both the list and the layout first lets this be called again without doubling
		// the dots.
		mPointImageList.clear();
		mPointPhotoLayout.removeAllViews();
		for (int i = 0; i < mTopList.size(); i++) {
			ImageView pointImage = new ImageView(this);
			// Each dot is 8 dp square with 3 dp on each side; the first dot starts selected to
			// match the initial slide.
			int imageHeightAndWidth = DensityUtils.dp2px(this, 8);
			int imageMargins = DensityUtils.dp2px(this, 3);
			LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams(imageHeightAndWidth, imageHeightAndWidth);
			layoutParams.setMargins(imageMargins, 0, imageMargins, 0);
			if (i == 0) {
				pointImage.setBackgroundResource(R.drawable.point_selected);
			} else {
				pointImage.setBackgroundResource(R.drawable.point_unselected);
			}
			pointImage.setScaleType(ImageView.ScaleType.CENTER);
			pointImage.setLayoutParams(layoutParams);
			mPointPhotoLayout.addView(pointImage);
			mPointImageList.add(pointImage);
		}
	}

	private void initViews() {
		try {
			// All four DAOs share the helper from BaseActivity; on a SQLException the trace is
			// printed and any DAO not yet built stays unassigned.
			subjectsDao = new SubjectsDao(getHelper());
			classifysDao = new ClassifysDao(getHelper());
			sliderDao = new MerchantSliderDao(getHelper());
			hotRecommendsDao = new HotRecommendsDao(getHelper());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		noContent = (RelativeLayout) findViewById(R.id.no_content);
		// The empty-state view takes the full screen width and two thirds of its height, for
		// example 1080 by 1280 pixels on a 1080 by 1920 screen.
		noContent.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenW(ReTaoChengAct.this), ScreenUtils.getScreenH(ReTaoChengAct.this) * 2 / 3));
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		taocheng_rmtj = (LinearLayout) findViewById(R.id.taocheng_rmtj);
		tuijian = (TextView) findViewById(R.id.tui_new);
		tuijian.setTextColor(Color.parseColor(themeColor));
		foodo_gird = (DefineGirdView) findViewById(R.id.food_othergrid);

			mMyGallery = (MyGallery) findViewById(R.id.service_galleryt);
			mGalleryLayout = (FrameLayout) findViewById(R.id.gallery_layout);
			mMyGalleryAdapter = new MyGalleryAdapter();
			mMyGallery.setAdapter(mMyGalleryAdapter);
			mMyGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

				// 坐标选中状态更改
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Gallery positions run up to 500, so the selected index is reduced modulo the
					// slide count before the matching dot is highlighted; 7 with 3 slides
					// highlights dot 1.
					if (position >= mTopList.size()) {
						position = position % mTopList.size();
					}
					for (int i = 0; i < mPointImageList.size(); i++) {
						if (i == position) {
							mPointImageList.get(i).setBackgroundResource(R.drawable.point_selected);
						} else {
							mPointImageList.get(i).setBackgroundResource(R.drawable.point_unselected);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
			mMyGallery.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Same modulo mapping as the selection listener, so a click on virtual
					// position 251 with 3 slides opens slide 2.
					int i = position;
					if (position >= mTopList.size()) {
						i = position % mTopList.size();
					}
					gotoNextActivity(mTopList.get(i));
				}
			});
			mPhotoTitleLayout = (RelativeLayout) findViewById(R.id.photo_title_layoutt);
			mPointPhotoLayout = (LinearLayout) findViewById(R.id.point_image_layoutt);
		//分类 item点击事件
		foodo_gird.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In the expanded state the last cell, at position classifys.size(), is the
				// collapse button and has no category behind it, so clicks on it are ignored here.
				if (foodadapter.isShow && position >= foodadapter.classifys.size()) return;
				// The category is read through the grid's adapter at the clicked position, then
				// opened in the category screen along with all four category lists.
				Classifys mClassify = (Classifys) parent.getItemAtPosition(position);
				int Idx = mClassify.getIdx();
				String name = mClassify.getName();
				Intent itens = new Intent(ReTaoChengAct.this, SuareAct.class);
				itens.putExtra("Idx",Idx);
				itens.putExtra("name",name);
				itens.putExtra("edittext","");
				itens.putExtra("Seachname","");
				itens.putStringArrayListExtra("names", names);
				itens.putIntegerArrayListExtra("Idxs",Idxs);
				itens.putStringArrayListExtra("Urls",Urls);
				itens.putStringArrayListExtra("imgs",imgs);
				ReTaoChengAct.this.startActivity(itens);
			}
		});

		//专题图片
		first_tp = (ImageView) findViewById(R.id.first_qimage); //1
		left_tp = (ImageView) findViewById(R.id.left_image);   //2
		right_tp = (ImageView) findViewById(R.id.right_image);  //3
		//其余专题列表
		qlistview = (DefineListview) findViewById(R.id.qlist_view);
		// qlistview reads imgurls for images and fSubject for click targets, so both lists must
		// change together.
		qadapter = new QianAdapter();
		qlistview.setAdapter(qadapter);
		qlistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks route by sort type the same way as the three fixed subject images.
				Subjects data= fSubject.get(position);
				int SortyType = data.getSortyType();
				int Idx = data.getIdx();
				final String Title = data.getTitle();
				if (SortyType == 1) {
					Intent intent = new Intent(ReTaoChengAct.this, TimeQiangActivity.class);
					intent.putExtra("qTitle", Title);
					startActivity(intent);
				} else {
					Intent itens = new Intent(ReTaoChengAct.this, XianCityActivity.class);
					itens.putExtra("qTitle", Title);
					itens.putExtra("Idx", Idx);
					ReTaoChengAct.this.startActivity(itens);
				}
			}
		});

		//热门图片推荐
		hotgird = (DefineGirdView) findViewById(R.id.hot_grid);
		// hotgird's click listener is attached later in find.
		selladapter = new SellGridViewAdapter();
		hotgird.setAdapter(selladapter);
		//更多推荐
		DefineGirdView morelist = (DefineGirdView) findViewById(R.id.morelistview);

		// Inside initViews the local name morelist refers to the grid view and shadows the data
		// list field of the same name; the field is reached only through MoreAdapter and LinkTask.
		morelist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LinkhotResult.Data.MoreData data = moreadapter.getItem(position);
				String Url = data.getUrl();
				String Image = data.getImage();
				String Title = data.getTitle();
				Intent itens = new Intent(ReTaoChengAct.this, DianPuUrlActivity.class);
				itens.putExtra("GoodsID",String.valueOf(data.getProductId()));
				itens.putExtra("Image",Image);
				itens.putExtra("Title",Title);
				itens.putExtra("INTENT_LINK_URL", Url);
				ReTaoChengAct.this.startActivity(itens);
			}
		});
		moreadapter = new MoreAdapter();
		morelist.setAdapter(moreadapter);
		morelist.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A further page is requested once scrolling stops with the last item visible;
				// with 20 items, the last visible position 19 plus 1 equals the count of 20.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()) {
					if (getLoadCondition()) {
						getfeedbacktask = new LinkTask(false);
						getfeedbacktask.execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			// Prevents overlapping page requests by starting a new task only when none exists or
			// the previous one is not running.
			private boolean getLoadCondition() {
				return getfeedbacktask == null || getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING;
			}
		});
	}

	// 当gallery的位置点击时
	protected void gotoNextActivity(MerchantSlider merchantSlider) {
		// Gallery slides open the same shop detail screen as the goods grids, passing the slide's
		// Idx as the goods id.
		String Image = merchantSlider.getImage();
		String Title = merchantSlider.getTitle();
		String Url = merchantSlider.getUrl();
		Intent itens = new Intent(ReTaoChengAct.this, DianPuUrlActivity.class);
		itens.putExtra("GoodsID",String.valueOf(merchantSlider.getIdx()));
		itens.putExtra("Image",Image);
		itens.putExtra("Title",Title);
		itens.putExtra("INTENT_LINK_URL", Url);
		startActivity(itens);
	}

	protected void updateList() {
		// The constructor flag resets the page counter before the first request.
		getfeedbacktask = new LinkTask(true);
		getfeedbacktask.execute();
	}

	// 获取网络数据
	private class GetDataTask extends AsyncTask<URL, Void, GetServiceResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hides the gallery and its title while loading; setTopSlide shows them again when
			// slides arrive.
			mMyGallery.setVisibility(View.GONE);
			mPhotoTitleLayout.setVisibility(View.GONE);
		}

		@Override
		protected GetServiceResult doInBackground(URL... params) {
			GetServiceParam param = new GetServiceParam();
			// Request parameters are fixed: the paper code, city 0 and menu type 1 in
			// classifications.
			param.setNewsPaperCodeIdx(Long.parseLong("2986"));
			param.setCityID(0);
			param.setMenuTypeInClassify(1);
			JSONAccessor mJsonAccessor = new JSONAccessor(ReTaoChengAct.this, 2);
			GetServiceResult resultArr = mJsonAccessor.execute("http://api.news-portal.example/api/Merchant/Index", param, GetServiceResult.class);
			return resultArr;
		}

		@Override
		protected void onPostExecute(GetServiceResult result) {
			super.onPostExecute(result);
			// Every shared list is cleared and the adapters notified before the new data is
			// applied, so a pull-to-refresh replaces the sections instead of appending to them.
			names.clear();
			Idxs.clear();
			Urls.clear();
			imgs.clear();
			fSubject.clear();
			mTopList.clear();
			hot_list.clear();
			imgurls.clear();
			qadapter.notifyDataSetChanged();
			selladapter.notifyDataSetChanged();
			mMyGalleryAdapter.notifyDataSetChanged();

			// A null result leaves the sections empty and shows the empty-state view.
			if (result != null) {
				List<MerchantSlider> top = result.getMerchantSlider();
				List<Subjects> nSubject = result.getSubjects();
				List<HotRecommends> hotlist = result.getHotRecommends();
				classifys = result.getClassifys();
				// The response is written to the cache before rendering, replacing the rows that
				// getLocalData would read offline.
				addLocalData(nSubject, top, classifys, hotlist);
				setTopSlide(top);
				setSubjects(nSubject);
				setClassfys(classifys);
				setHotTuijian(hotlist);
				// The empty-state view is hidden as soon as any one of the four sections has data.
				if (nSubject.size() > 0 || top.size() > 0 || classifys.size() > 0 || hotlist.size() > 0 ) {
					noContent.setVisibility(View.GONE);
				} else {
					noContent.setVisibility(View.VISIBLE);
				}
			} else {
				noContent.setVisibility(View.VISIBLE);
			}
		}
	}

	// gallery适配器
	private class MyGalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int count = 0;
			// More than one slide reports 500 virtual items to fake an endless loop; one slide
			// reports 1 and none reports 0.
			if (mTopList != null && mTopList.size() > 1) {
				count = 500;
			} else if (mTopList != null && mTopList.size() == 1) {
				count = mTopList.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Maps a virtual position onto a real slide index and returns it boxed as an Integer;
			// getView reads that index back through toString.
			if (position > 0 && position >= mTopList.size() && mTopList.size() > 0) {
				position = position % mTopList.size();
			}
			return position;
		}

		@Override
		public long getItemId(int position) {
			if (position > 0 && position >= mTopList.size() && mTopList.size() > 0) {
				position = position % mTopList.size();
			}
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.service_gallery_item, parent, false);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.topservice_image);
				viewHolder.text = (TextView) convertView.findViewById(R.id.headline_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// With 4 slides, position 250 gives 250 % 4 = 2, the third slide.
			MerchantSlider top = mTopList.get(Integer.parseInt(getItem(position).toString()));
			viewHolder.text.setText(top.getTitle());
			// The default image is set as the background, so it stays visible behind the picture
			// Glide loads into the foreground.
			viewHolder.imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_image));
			Glide.with(getApplicationContext())
					.load(top.getImage())
					.crossFade()
					.into(viewHolder.imageView);
			return convertView;
		}

		class ViewHolder {
			public TextView text;
			ImageView imageView;
		}
	}
	//	其余专题图片
	private class QianAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Backed by imgurls, whose positions match fSubject.
			return imgurls.size();
		}

		@Override
		public Object getItem(int position) {
			return imgurls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_image_qview, parent, false);
				viewHolder.tp_leave = (ImageView) convertView.findViewById(R.id.leave_qimg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Glide loads the image into the recycled view, replacing whatever it showed before.
			String url_image = imgurls.get(position);
			Glide.with(getApplicationContext()).load(url_image).crossFade()
					.into(viewHolder.tp_leave);
			return convertView;
		}

		public class ViewHolder {
			public ImageView tp_leave;
		}
	}
	//热门推荐
	private class SellGridViewAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			return hot_list.size();
		}

		@Override
		public HotRecommends getItem(int position) {
			return hot_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.hot_gridview_item_, parent, false);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name_item);
				viewHolder.yjia = (TextView) convertView.findViewById(R.id.yuan_item);
				viewHolder.xjia = (TextView) convertView.findViewById(R.id.xianjia_sort);
				viewHolder.schu = (TextView) convertView.findViewById(R.id.shouchu);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Hot items show the title, the current price in the theme colour, the original price
			// struck through and the sold count after a string resource prefix.
			HotRecommends data = hot_list.get(position);
			viewHolder.name.setText(data.getTitle());
			viewHolder.xjia.setText("￥" + data.getPresentPrice());
			viewHolder.xjia.setTextColor(Color.parseColor(themeColor));
			viewHolder.yjia.setText("￥" + data.getOriginalPrice());
			// The flags replace the paint's existing flags, giving strike-through with
			// anti-aliasing.
			viewHolder.yjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间加横线
			viewHolder.schu.setText(getResources().getString(R.string.yishu) + data.getSaledCount());
			// Both branches make the same Glide call, so the image is loaded whatever the URL
			// holds.
			if(data.getImage() != null && data.getImage().contains("http://")) {
				Glide.with(getApplicationContext())
						.load(data.getImage())
						.crossFade()
						.into(viewHolder.icon);
			}
			else {
				Glide.with(getApplicationContext())
						.load(data.getImage())
						.crossFade()
						.into(viewHolder.icon);
			}

			return convertView;
		}

		private class ViewHolder {
			TextView yjia, xjia, name, schu;
			ImageView icon;
		}
	}
	//推荐
	private class MoreAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return morelist.size();
		}

		@Override
		public LinkhotResult.Data.MoreData getItem(int position) {
			return morelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.hot_gridview_item_, parent, false);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name_item);
				viewHolder.yjia = (TextView) convertView.findViewById(R.id.yuan_item);
				viewHolder.xjia = (TextView) convertView.findViewById(R.id.xianjia_sort);
				viewHolder.schu = (TextView) convertView.findViewById(R.id.shouchu);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
				// Same layout and price formatting as SellGridViewAdapter, but backed by morelist.
				LinkhotResult.Data.MoreData data = morelist.get(position);
				viewHolder.name.setText(data.getTitle());
				viewHolder.xjia.setText("￥" + data.getPresentPrice());
				viewHolder.xjia.setTextColor(Color.parseColor(themeColor));
				viewHolder.yjia.setText("￥" + data.getOriginalPrice());
				viewHolder.yjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间加横线
				viewHolder.schu.setText(getResources().getString(R.string.yishu) + data.getSaledCount());
				if (data.getImage() != null && data.getImage().contains("http://")) {
					Glide.with(getApplicationContext())
							.load(data.getImage()).crossFade()
							.into(viewHolder.icon);
				}
			return convertView;
		}
		private class ViewHolder {
			TextView yjia, xjia, name, schu;
			ImageView icon;
		}
	}

	// 将数据添加到本地数据库
	public void addLocalData(List<Subjects> subjects, List<MerchantSlider> merchantSliders, List<Classifys> classifys, List<HotRecommends> recommends) {
		try {
			// The old rows are deleted before inserting, so the cache keeps only the latest
			// response; categories are deleted and later read with the same argument 1 used for
			// the request's menu type.
			subjectsDao.deleteList();
			classifysDao.deleteList(1);
			sliderDao.deleteList();
			hotRecommendsDao.deleteList();
			// A SQLException at any point is printed and the remaining deletes or inserts are
			// skipped.
			for (int i = 0; i < subjects.size(); i++) {
				subjectsDao.create(subjects.get(i));
			}
			for (int i = 0; i < merchantSliders.size(); i++) {
				sliderDao.create(merchantSliders.get(i));
			}
			for (int i = 0; i < classifys.size(); i++) {
				classifysDao.create(classifys.get(i));
			}
			for (int i = 0; i < recommends.size(); i++) {
				hotRecommendsDao.create(recommends.get(i));

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 获取本地数据库
	public void getLocalData() {
		try {
			// Cached rows go through the same setters as network data; this runs once from
			// onCreate when offline, on lists that are still empty.
			setTopSlide(sliderDao.getList());
			setSubjects(subjectsDao.getList());
			setClassfys(classifysDao.getList(1));
			setHotTuijian(hotRecommendsDao.getList());
			// The hot-recommend table is read a second time just to log its row count.
			LogHelper.i("热门推荐", hotRecommendsDao.getList().size() + "++++++++++++++");

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	//上拉加载
	private class LinkTask extends AsyncTask<URL, Void, LinkhotResult> {
		/**
		 * True for the first load from updateList, false for scroll-triggered loads.
		 */
		private boolean first;

		public LinkTask(boolean b) {
			this.first = b;
			// Only a first-load task resets the page counter; later tasks continue from the
			// current value.
			if (first) {
				mPageIndex = 1;
			}
		}

		@Override
		protected LinkhotResult doInBackground(URL... param) {
			LinkhotParam Param = new LinkhotParam();
			Param.setNewsPaperCodeIdx(Integer.parseInt("2986"));
			// The request asks for the page after mPageIndex: a first load sets the counter to 1,
			// requests page 2 and leaves it at 2; the next scroll load requests page 3.
			Param.setPage(mPageIndex + 1);
			Param.setPageSize(20);
			// The counter is incremented on the background thread, including when the request
			// fails.
			mPageIndex++;
			JSONAccessor mAccessor = new JSONAccessor(ReTaoChengAct.this, 2);
			LinkhotResult JSONResult = mAccessor.execute("http://api.news-portal.example/api/Merchant/GetHotRecommend", Param, LinkhotResult.class);
			return JSONResult;
		}


		protected void onPostExecute(LinkhotResult result) {
			super.onPostExecute(result);
			// Only a non-null result with code 0 changes the grid; the list is cleared first, so
			// the grid shows just the latest page of 20.
			if (result != null && result.getCode() == 0) {
				morelist.clear();
				List<LinkhotResult.Data.MoreData> data = result.getData().getData();
				morelist.addAll(data);
				moreadapter.notifyDataSetChanged();
			}
		}
	}
//分类适配器
	private class FoodGirdViewAdapter extends BaseAdapter {
		/**
		 * Holds the list passed to the constructor; this adapter reads it from the outer field and
		 * the grid click handler reads it directly.
		 */
		private List<Classifys> classifys = new ArrayList<Classifys>();
		private boolean isFlag = false;
		/**
		 * isFlag records whether there are more than eight categories and isShow whether the full
		 * list is open; getView relies on getCount having set isFlag.
		 */
		private boolean isShow = false;

		public FoodGirdViewAdapter(List<Classifys> classifys) {
			this.classifys = classifys;

		}
		@Override
		public int getCount() {
			int count;
			// Folded, eight cells show seven categories plus an expand cell at position 7;
			// unfolded, every category shows plus a collapse cell. With 12 categories that is 8
			// cells folded and 13 unfolded, the collapse cell at position 12.
			if (classifys.size() > 8) {
				isFlag = true;
				if(isShow){
					count = classifys.size()+1;
				} else {
					count = 8;
				}
			} else {
				isFlag = false;
				count = classifys.size() ;
			}
			return count;
		}

		@Override
		public Classifys getItem(int position) {
			return classifys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.food_gridview_item, parent, false);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_food);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			//判断大于8数据
			if(isFlag) {
				// While folded, position 7 becomes the expand cell, so the eighth category is not
				// drawn until the grid is opened.
				if(!isShow) {
					if(position == 7) {
						viewHolder.title.setText("展开");
						viewHolder.icon.setBackgroundResource(R.drawable.imag_fenlei);
						viewHolder.icon.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Expanding only flips the flag and redraws; getCount then reports
								// size + 1.
								isShow = true;
								foodadapter.notifyDataSetChanged();
							}
						});

					} else {
						Classifys data = classifys.get(position);
						setView(data,viewHolder.icon,viewHolder.title);
					}
				} else {
					// In the expanded state the cell after the last category is the collapse
					// button.
					if(position == classifys.size() ){
						viewHolder.title.setText("收起");
						viewHolder.icon.setBackgroundResource(R.drawable.imag_fenlei);
						viewHolder.icon.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								isShow = false;
								// Collapsing installs a new adapter, whose isShow starts false, so
								// the grid is rebuilt in its folded form.
								foodadapter = new FoodGirdViewAdapter(classifys);
								foodo_gird.setAdapter(foodadapter);
								foodadapter.notifyDataSetChanged();

							}
						});
					}else {
						Classifys data = classifys.get(position);
						setView(data,viewHolder.icon,viewHolder.title);
					}
				}
			} else {
				Classifys data = classifys.get(position);
				setView(data,viewHolder.icon,viewHolder.title);
			}
			return convertView;
		}
		public void setView(Classifys data,ImageView icon,TextView title){
			title.setText(data.getName());
			// The listener and clickable state are cleared because a recycled cell may still carry
			// the expand or collapse listener from an earlier position.
			icon.setOnClickListener(null);
			icon.setClickable(false);
			// Image paths without "http" are treated as relative and prefixed with a fixed base
			// address before loading.
			if(data.getImage() != null && data.getImage().contains("http")){
				Glide.with(ReTaoChengAct.this.getApplicationContext())
						.load(data.getImage())
						.crossFade()
						.into(icon);
			}else {
				Glide.with(ReTaoChengAct.this.getApplicationContext())
						.load("http://ui.news-portal.example"+data.getImage())
						.crossFade()
						.into(icon);
			}
		}
		public class ViewHolder {
			ImageView icon;
			TextView title;
		}
	}


}
