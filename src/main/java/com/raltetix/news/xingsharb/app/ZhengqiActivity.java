/*
 * Shows a government and enterprise screen with three parts: a list of service-link categories,
 * each holding a grid of links, a list of top articles and a paged list of regular articles. All
 * three come from web APIs and are cached through the DAOs, and when there is no network they are
 * read back from the cache. onCreate reads the theme colour and a type string, builds the views
 * and DAOs, then runs LinkSort and LinkTask together; each task appends to the shared lists sort,
 * topList and ArticleList and then re-evaluates the empty-state view. Article taps go to detail
 * screens chosen by media type and type value. Grid taps open web pages with the session token
 * attached, wait for login, or fetch sub-columns through GetColumnTask.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.NewsArticleListAdapter;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyList;
import com.raltetix.news.xingsharb.db.dao.ArticleDao;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.db.dao.ClassifyRelationDao;
import com.raltetix.news.xingsharb.db.dao.ServiceArticleTypeDao;
import com.raltetix.news.xingsharb.db.dao.ServiceLinkDao;
import com.raltetix.news.xingsharb.net.data.ClassifyParam;
import com.raltetix.news.xingsharb.newparam.LinkParam;
import com.raltetix.news.xingsharb.newparam.LinkSortParam;
import com.raltetix.news.xingsharb.page.ZhiboWebActivity;
import com.raltetix.news.xingsharb.page.ZhuangTiNew;
import com.raltetix.news.xingsharb.pullto.PullToRefreshLayout;
import com.raltetix.news.xingsharb.result.LinkSortResult;
import com.raltetix.news.xingsharb.result.LinkSortResult.Data;
import com.raltetix.news.xingsharb.result.ReArticleList;
import com.raltetix.news.xingsharb.result.ServiceArticleType;
import com.raltetix.news.xingsharb.result.ServiceLink;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.DefineGirdView;
import com.raltetix.news.xingsharb.view.DefineListview;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.ToRefreshListView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**政企
 */
public class ZhengqiActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = " ZhengqiActivity";
	public static final String t = null;
	
	private LinkTask getfeedbacktask;
	private DefineListview toplistview;
	private DefineListview listview_sort;
	private NewsArticleListAdapter mNewsListAdapter;
	private NewsArticleListAdapter mTopNewsListAdapter;
	private ToRefreshListView foot_listview;
	private MySortAdapter SortAdapter;
	private ArticleDao articleDao;
	private ServiceLinkDao serviceLinkDao;
	private ServiceArticleTypeDao serviceArticleTypeDao;
	private ClassifyDao classifyDao;
	/**
	 * Replaced with the latest column list each time GetColumnTask gets a non-empty result.
	 */
	private ClassifyList mClassifys=new ClassifyList();
	private ClassifyRelationDao classifyRelationDao;
	private SharedPreferences settings;
	/**
	 * Number of article pages already requested. LinkTask(true) resets it to 0, and each request
	 * asks for mPageIndex + 1 and then increments it, so the first load asks for page 1 and the
	 * next load-more asks for page 2.
	 */
	private int mPageIndex;
	/**
	 * Never reassigned in this class, so every article request sends 0 as the classify index.
	 */
	private int flag=0;
	private ImageView back;
	private FrameLayout titleBg;
	private RelativeLayout noContent;
	private boolean isConnectNet;
	private Long column_getId;
	/**
	 * Set from the tapped link's id just before GetColumnTask runs, and passed to it as the second
	 * parameter.
	 */
	private long mServiceId; //服务号Id
	private String link_url;
	private String blink_url;
	private String column_name = "新闻";//栏目名称
	/**
	 * A login-gated link remembered when it was tapped without a session. onActivityResult opens
	 * it once login returns.
	 */
	private String serviceUrl;
	/**
	 * topList, ArticleList and sort are the objects the adapters read. Clearing them and then
	 * notifying the adapters empties the screen, and sort must stay the same object because
	 * SortAdapter holds it.
	 */
	private List<Article> topList=new ArrayList<Article>();
	private List<Article> ArticleList=new ArrayList<Article>();
	private List<LinkSortResult.Data> sort=new ArrayList<LinkSortResult.Data>();
	/**
	 * Holds a vote article whose opening was put off because no session existed.
	 */
	private Article mVoteArticle;
	private String themeColor;
	/**
	 * ColumnIdlist, namelist and mUrls are parallel lists: the same index describes the same
	 * column. GetColumnTask fills them.
	 */
	private ArrayList<Integer> ColumnIdlist=new ArrayList<Integer>();
	private ArrayList<String> namelist=new ArrayList<String>();
	private ArrayList<String> mUrls=new ArrayList<String>();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one both login helpers use. Result code 6 is treated as a
		// successful login, and a non-null serviceUrl means a grid link is waiting to be opened.
		if(requestCode == 0 && 6 == resultCode && serviceUrl != null){
			Intent intent=new Intent(ZhengqiActivity.this,WebServiceActivity.class);
			// URLs containing "#IsLogin" are passed unchanged. Any other URL gets the session
			// token joined with "&", e.g. "x?a=1" becomes "x?a=1&Token=abc".
			if(serviceUrl.contains("#IsLogin")&&serviceUrl.indexOf("#IsLogin")!=-1){
				intent.putExtra("INTENT_LINK_URL",serviceUrl);
			}else{
				intent.putExtra("INTENT_LINK_URL",serviceUrl+"&Token="+ AppContents.getUserInfo().getSessionId());
			}
			startActivity(intent);

		}
	}
	private String zhengqitype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhenqi_activity);
		// The theme colour must be read before initViews, because initViews parses it for the
		// title bar.
		settings=getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll,themeColor);
		Bundle bundle=this.getIntent().getExtras();
		// Both tasks parse this value as an integer; an empty string makes them fall back to type
		// 10.
		zhengqitype=bundle.getString("EXTRA_ALBUM_INDEX");
		LogHelper.i(TAG,"zhengqitype**********"+zhengqitype);
		
		// initViews must run before find, which binds adapters and listeners to the views it looks
		// up.
		initViews();
		// A failure here is only printed, which leaves the DAOs null for the calls that follow.
		try {
			classifyDao = new ClassifyDao(getHelper());
			classifyRelationDao=new ClassifyRelationDao(getHelper());
			serviceLinkDao = new ServiceLinkDao(getHelper());
			serviceArticleTypeDao = new ServiceArticleTypeDao(getHelper());
			articleDao = new ArticleDao(getHelper());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		find();
		isConnectNet = NetUtils.isConnected(ZhengqiActivity.this);
		// When online, both tasks run at once and the one that finishes last decides the
		// empty-state view. When offline, a toast is shown and the cache fills the lists instead.
		if (isConnectNet) {
			//获取服务号栏目
			new LinkSort().execute();
			//获取服务号新闻
			new LinkTask(true).execute();
		} else {
			MyToast.showToast(ZhengqiActivity.this, "网络不给力！").show();
			try {
				getLocalData();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
	
		this.toplistview = (DefineListview) findViewById(R.id.create_toplist);
		this.foot_listview = (ToRefreshListView) findViewById(R.id.footlist);
		this.listview_sort = (DefineListview) findViewById(R.id.list_view);

		back = (ImageView) findViewById(R.id.listsr);
		back.setOnClickListener(this);
		PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pullToRefreshLayout.setOnRefreshListener(new MyListener());
		noContent = (RelativeLayout) findViewById(R.id.no_content);
		// The empty-state view is sized to the full screen width and three quarters of the height,
		// e.g. 1080x1440 on a 1080x1920 screen.
		noContent.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenW(this),ScreenUtils.getScreenH(this)*3/4));
	}
	private void find() {
		// SortAdapter wraps the sort list itself, so LinkSort and getLocalData only append to it
		// and notify.
		SortAdapter=new MySortAdapter(sort);
		listview_sort.setAdapter(SortAdapter);
	
		
		// Both lists hold Article items and hand them to the same routing method.
		toplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Article article = (Article) parent.getItemAtPosition(position);
				nextActivity(article);
			}
		});
		foot_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Article article = (Article) parent.getItemAtPosition(position);
				nextActivity(article);
			}
		});
	}

	//下一个Activity
	public void nextActivity(Article article){
		// The article is marked read and saved first, and then one destination is chosen. The
		// checks run in a fixed order: media type 7 or -7 opens a topic, type value 15 opens an ad
		// page, media type 8 opens a live page, and anything else is routed by type.
		if (article != null) {
			article.setIsReaded(1);
			try {
				articleDao.update(article);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Because of this order, an article with media type 8 and type value 15 goes to the ad
			// page, since the type value is checked first.
			if (article.getMediaType() == 7 || article.getMediaType() == -7) {
				Intent intent = new Intent(ZhengqiActivity.this, ZhuangTiNew.class);
				intent.putExtra("SubjectId", Integer.parseInt(String.valueOf(article.getId())));
				intent.putExtra("title", article.getTitle());
				startActivity(intent);
			} else if (article.getTypeValue() == 15) {
				Intent intent_adt = new Intent(ZhengqiActivity.this, AdtailWebView.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("NEWS_DATA_LIST", article);
				intent_adt.putExtras(bundle);
				startActivity(intent_adt);
			} else if (article.getMediaType() == 8) {
				Intent intent = new Intent(ZhengqiActivity.this, ZhiboWebActivity.class);
				intent.putExtra("INTENT_COLUMN_NAME", column_name);
				intent.putExtra("INTENT_COLUMN_ID", column_getId);
				Bundle bundle = new Bundle();
				bundle.putSerializable("NEWS_DATA_LIST", article);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				gotoNextActivity(article);
			}
		}
	}

	private void gotoNextActivity(Article _article) {
		// Type 2 opens the comment page directly with no login check. Types 1 and 3 to 6 go
		// through gotoWebNewsActivity, and any other type opens nothing.
		switch (_article.getType()) {
			case 1:
				gotoWebNewsActivity(_article, false);
				break;
			case 2: {
				Intent intent = new Intent();
				intent.setClass(this, WebNewsHasCommentActivity.class);
				intent.putExtra("INTENT_COLUMN_NAME", column_name);
				intent.putExtra("INTENT_COLUMN_ID", column_getId);
				Bundle bundle = new Bundle();
				bundle.putSerializable("NEWS_DATA_LIST", _article);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
			case 3:
				gotoWebNewsActivity(_article, false);
				break;
			case 4:
				gotoWebNewsActivity(_article, false);
				break;
			case 5:
				gotoWebNewsActivity(_article, false);
				break;
			case 6:
				gotoWebNewsActivity(_article, false);
				break;
			default:
				break;
		}
	}

	/**
	 * A URL containing "#IsLogin" needs a session. Without one, login is started, the article is
	 * kept in mVoteArticle and no screen opens now; every other article opens at once with the
	 * column name, column id and the article itself.
	 */
	private void gotoWebNewsActivity(Article _article, boolean _isPhoto) {
		boolean isGoto = true;
		Intent intent = new Intent();
		if (_isPhoto) {
			intent.setClass(this, PhotoNewsActivity.class);
		} else {
			//判断是否是投票文章，投票文章Url带有"#IsLogin"字段
			if (_article.getUrl().indexOf("#IsLogin") != -1) {
				boolean isLogin = setisLogin();
				if (isLogin) {
					intent.setClass(this, WebNewsHasCommentActivity.class);
				} else {
					isGoto = false;
					mVoteArticle = _article;
				}
			} else {
				intent.setClass(this, WebNewsHasCommentActivity.class);
			}
		}
		if (isGoto) {
			intent.putExtra("INTENT_COLUMN_NAME", column_name);
			intent.putExtra("INTENT_COLUMN_ID", column_getId);
			Bundle bundle = new Bundle();
			bundle.putSerializable("NEWS_DATA_LIST", _article);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	/**
	 * Returns true when the session id is non-empty. Otherwise it starts LoginActivity for request
	 * code 0 with a slide animation and returns false; it behaves like isLogin(0).
	 */
	private boolean setisLogin() {
		boolean z = false;
		if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
			z = true;
		} else {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return z;
	}
	/**
	 * Rebuilds the screen from the cache. Each cached category of type value 10 is paired with its
	 * links, found by category name, and the top and regular articles are read with the same type
	 * value 10 that the tasks stamp on what they save.
	 */
	public void getLocalData() throws SQLException{
		List<ServiceArticleType> list=serviceArticleTypeDao.queryList(10);
		for (int i = 0; i < list.size(); i++) {
			ServiceArticleType type=list.get(i);
			List<ServiceLink> links=serviceLinkDao.queryServiceLinkList(type.getSerTypeName(),10);
			
			LinkSortResult.Data data=new LinkSortResult.Data(type, links);
			sort.add(data);
			
		}
		SortAdapter.notifyDataSetChanged();
		// topList and ArticleList are replaced by new lists here, so fresh adapters must be built
		// over them.
		topList=articleDao.queryClassifyList(10,true, 0L, 15L);
		mTopNewsListAdapter=new NewsArticleListAdapter(this, topList, true);
		toplistview.setAdapter(mTopNewsListAdapter);
		mTopNewsListAdapter.notifyDataSetChanged();
		
		ArticleList=articleDao.queryClassifyList(10,false, 0L, 15L);
		mNewsListAdapter=new NewsArticleListAdapter(this, ArticleList, true);
		foot_listview.setAdapter(mNewsListAdapter);
		mNewsListAdapter.notifyDataSetChanged();
		LogHelper.i(TAG,topList.size()+"==========="+ArticleList.size());
	}
	/**
	 * Fetches the child columns of a service link and, when any come back, opens ModeNewActivity
	 * with their names, ids and URLs. The first parameter is the type id and the optional second
	 * one is the parent index.
	 */
	private class GetColumnTask extends AsyncTask<Long, Void, List<ClassifyInfo>> {
		private String mUrl;
		private  String title;
		public GetColumnTask(String mUrl,String title) {
			this.mUrl = mUrl;
			this.title=title;
		}
		@Override
		protected List<ClassifyInfo> doInBackground(Long... params) {
			List<ClassifyInfo> classifyList=null;
			try {
				JSONAccessor accessor = new JSONAccessor(ZhengqiActivity.this, 2);
				long typeId = params[0];
				ClassifyParam param = new ClassifyParam();
				param.setNid("2986");
				param.setTypeId(String.valueOf(typeId));
				
				// The grid tap passes two parameters, (10, link id), so the parent index is set on
				// that path.
				if (params.length > 1) {
					long pid = params[1];
					param.setPidx(String.valueOf(pid));
				}
				// Any exception is caught and printed and null is returned, so onPostExecute then
				// does nothing.
				classifyList = accessor.execute(mUrl, param, ClassifyList.class);
				if(classifyList!=null&&classifyList!=null){
					classifyList.size();
				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			return classifyList;
		}
		@Override
		protected void onPostExecute(List<ClassifyInfo> classifyList) {
			// A null or empty result opens nothing and leaves the earlier lists as they were.
			if(classifyList!=null&&classifyList.size()>0){
				// All three lists are cleared before refilling, which keeps their indexes aligned.
				namelist.clear();
				ColumnIdlist.clear();
				mUrls.clear();
				for (ClassifyInfo n : classifyList) {
					String name=n.getName();
					namelist.add(name);
					// The long id is narrowed to int for the integer list extra.
					int Id=(int) n.getId();
					ColumnIdlist.add(Id);
					LogHelper.d(TAG, name);
					String url=n.getUrl();
					mUrls.add(url);
				}
				mClassifys.clear();
				mClassifys.addAll(classifyList);
				Intent intent=new Intent(ZhengqiActivity.this, ModeNewActivity.class);
				intent.putStringArrayListExtra("namelist",namelist);
				intent.putIntegerArrayListExtra("ColumnIdlist",ColumnIdlist);
				intent.putExtra("title", title);
				intent.putExtra("flag", 10);
				intent.putStringArrayListExtra("mUrls",mUrls);
				startActivity(intent);
			}
		}
	}
	
	private boolean isLogin(int _requestCode) {
		boolean z = false;
		if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
			z = true;
		} else {
			Intent it = new Intent(ZhengqiActivity.this, LoginActivity.class);
			startActivityForResult(it, _requestCode);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return z;
	}
	/**
	 * Only the back icon is handled; it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.listsr:
			finish();
			break;

		}
		
	}
	
	
	/**
	 * Adapter for the link grid inside one category row, showing each link's short label and icon.
	 */
	private class SerGridView extends BaseAdapter {
		private List<ServiceLink> Classify;
	
		public SerGridView(List<ServiceLink> all_Classify) {
			this.Classify = all_Classify;
		}
	
		@Override
		public int getCount() {
			return Classify.size();
		}
	
		@Override
		public ServiceLink getItem(int position) {
			return Classify.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SerGridView.ViewHolder viewHolder = null;
			if (null == convertView) {
				viewHolder = new SerGridView.ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.eveygird_item, null);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.service_icon);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.service_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SerGridView.ViewHolder) convertView.getTag();
			}
			ServiceLink data = getItem(position);
			String s = data.getDetail();
			if (s != null) {
				// Labels longer than 6 characters are cut to 6, e.g. "ABCDEFGH" becomes "ABCDEF";
				// null labels are set as they are.
				if (s.length() > 6) {
					s = s.substring(0, 6);
				}
			}
			viewHolder.name.setText(s);
			if (data.getImageFile() != null && data.getImageFile().contains("http://")) {
				Glide.with(getApplicationContext()).load(data.getImageFile()).crossFade()
						.into(viewHolder.icon);
			} else {
				Glide.with(getApplicationContext()).load("http://cms-ui.example" + data.getImageFile()).crossFade()
						.into(viewHolder.icon);
			}
			return convertView;
		}
	
		private class ViewHolder {
			ImageView icon;
			TextView name;
		}
	}
	
	/**
	 * 下拉刷新的方法
	 *
	 */
	public class MyListener implements
			PullToRefreshLayout.OnRefreshListener {
		/**
		 * After a 2 second delay, the refresh indicator is closed and, if online, the lists are
		 * emptied and both tasks run again. Clearing first keeps new results from being appended
		 * after old ones, and LinkTask(true) resets the page counter and the article cache.
		 */
		@Override
		public void onRefresh(
				final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					isConnectNet = NetUtils.isConnected(ZhengqiActivity.this);
					if (isConnectNet) {
						topList.clear();
						ArticleList.clear();
						sort.clear();
						if (mTopNewsListAdapter != null) {
							mTopNewsListAdapter.notifyDataSetChanged();
						}
						if (mNewsListAdapter != null) {
							mNewsListAdapter.notifyDataSetChanged();
						}
						SortAdapter.notifyDataSetChanged();
						new LinkSort().execute();
						new LinkTask(true).execute();
					} else {
						MyToast.showToast(ZhengqiActivity.this, "网络不给力！")
								.show();
					}
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
		/**
		 * After 100 ms, if online, LinkTask(false) keeps mPageIndex, so the next page is appended
		 * to ArticleList and topList.
		 */
		@Override
		public void onLoadMore(
				final PullToRefreshLayout pullToRefreshLayout) {
			// 加载更多操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					if (!NetUtils.isConnected(getApplicationContext())) {
						MyToast.showToast(ZhengqiActivity.this, "网络不给力！")
								.show();
					} else {
						getfeedbacktask = new LinkTask(false);
						getfeedbacktask.execute();
					}
				}
			}.sendEmptyMessageDelayed(0, 100);
		}
	}
	
	
	//政企文章（头部文章和列表文章）
	private class LinkTask extends AsyncTask<URL, Void, ReArticleList> {
				/**
				 * True for a fresh load, which restarts paging and clears the article cache; false
				 * for a load-more.
				 */
				private boolean first;
				
				/**
				 * The reset runs on the calling thread before execute, so doInBackground then
				 * requests page 1.
				 */
				public LinkTask(boolean b){
					this.first=b;
				if(first){
					mPageIndex=0;
				}
				}
	
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					try {
						// Cached type-10 articles are deleted before a fresh load, so the cache
						// keeps only pages fetched since then.
						if(first){
							articleDao.deleteClassifyList(10);
						}
					} catch (SQLException e) {
						
						e.printStackTrace();
					}
				}
	
				@Override
				protected ReArticleList doInBackground(URL... arg0) {
					LinkParam Param = new LinkParam();			
					Param.setNewspaperIdx(Integer.parseInt("2986"));
					Param.setClassifyIdx(flag);
					// An empty zhengqitype falls back to 10. Any other value is parsed, and a
					// non-numeric string throws NumberFormatException in the background thread.
					if (!"".equals(zhengqitype)&&zhengqitype.length()>0) {
						Param.setClassifyType(Integer.parseInt(zhengqitype));
					}else {
						Param.setClassifyType(10);
					}
					// The counter is moved forward in the background thread as part of building
					// the request, e.g. after the first load it is 1, so a load-more asks for page
					// 2.
					Param.setPageIndex(mPageIndex + 1);
					Param.setPageSize(15);
					mPageIndex += 1;
				
					

					JSONAccessor mAccessor = new JSONAccessor(ZhengqiActivity.this,
							2);
					ReArticleList JSONResult= mAccessor.execute(
							"http://cms-web.example/api/GovWindowLinkApi/GetGovList",
						Param, ReArticleList.class);
					return JSONResult;
				}
	
				@Override
				protected void onPostExecute(ReArticleList result) {
					super.onPostExecute(result);		
					// A null result skips the appends but still re-evaluates the empty-state view
					// below.
					if (result!=null) {
						
						if (result.getTopArticle().size()>0) {
							List<Article> list=result.getTopArticle();
							for (int i = 0; i < list.size(); i++) {
								try {
									// Top articles are stamped with type 10 and the top-story flag
									// before caching, which ties them to the values getLocalData
									// reads back.
									list.get(i).setClassifyType(10);
									list.get(i).setIsTopStories(1);
									articleDao.create(list.get(i));
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
							topList.addAll(list);
							// A new adapter is built over the growing topList on each result and
							// set on the view again.
							mTopNewsListAdapter = new NewsArticleListAdapter(
									ZhengqiActivity.this, topList, true);
							toplistview.setAdapter(mTopNewsListAdapter);
							mTopNewsListAdapter.notifyDataSetChanged();
						}
						if (result.getArticleList().size()>0) {
							
							List<Article> list=result.getArticleList();
							for (int i = 0; i < list.size(); i++) {
								try {
									list.get(i).setClassifyType(10);
									articleDao.create(list.get(i));
								} catch (SQLException e) {
									e.printStackTrace();
								}
								
							}
							ArticleList.addAll(list);
							mNewsListAdapter = new NewsArticleListAdapter(
									ZhengqiActivity.this, ArticleList, true);
							foot_listview.setAdapter(mNewsListAdapter);
							mNewsListAdapter.notifyDataSetChanged();
						}
						
						
					} 
					// The empty-state view shows only when all three lists are empty. LinkSort
					// runs the same check, so if categories arrived but articles did not, the
					// lists stay visible.
					if (sort.size()==0&&topList.size()==0&&ArticleList.size()==0) {
						toplistview.setVisibility(View.GONE);
						listview_sort.setVisibility(View.GONE);
						foot_listview.setVisibility(View.GONE);
						noContent.setVisibility(View.VISIBLE);
					}else {
						toplistview.setVisibility(View.VISIBLE);
						listview_sort.setVisibility(View.VISIBLE);
						foot_listview.setVisibility(View.VISIBLE);
						noContent.setVisibility(View.GONE);
					}
				}			
	}

	
//适配器SortAdapter
	public class MySortAdapter extends BaseAdapter {
		private List<Data> sort;
	
	
		public MySortAdapter(List<Data> sort2) {
			this.sort = sort2;
	
		}
	
		@Override
		public int getCount() {
			return sort.size();
		}
	
		@Override
		public Data getItem(int position) {
			return sort.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.sortevery, null);
				viewHolder.sortname = (TextView) convertView.findViewById(R.id.name_eveysort);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Data data = getItem(position);
			List<ServiceLink> all_Classify = data.getServiceLink();
			viewHolder.sortname.setTextColor(Color.parseColor(themeColor));
			viewHolder.sortname.setText(data.getServiceArticleType().getSerTypeName());
			// The grid, its adapter and its click listener are set up again on every bind, so a
			// recycled row shows the current category's links.
			DefineGirdView ser_grid = (DefineGirdView) convertView.findViewById(R.id.ser_gridview);
			SerGridView sergird = new SerGridView(all_Classify);
			ser_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
					ServiceLink classify=(ServiceLink) parent.getItemAtPosition(position);
					String Url=classify.getUrl();
					// Non-empty URLs are routed by content. One containing "IsLogin" needs a
					// session; one without "?" gets "?Token=", e.g. "a/b" becomes "a/b?Token=s";
					// one with "?" gets "&Token=", e.g. "a/b?x=1" becomes "a/b?x=1&Token=s".
					if (Url!=null&&Url.length()>0) {
						if (Url.indexOf("IsLogin")!=-1) {
							// Without a session, login is started and the URL is stored in
							// serviceUrl, so onActivityResult opens it afterwards.
							boolean isLogin = isLogin(0);
							if (isLogin) {
								Intent intent=new Intent(ZhengqiActivity.this, WebServiceActivity.class);
								intent.putExtra("title", classify.getDetail());
								// "#IsLogin" URLs open unchanged, while URLs holding only
								// "IsLogin" get "&Token=" appended.
								if(Url.contains("#IsLogin")&&Url.indexOf("#IsLogin")!=-1){
									intent.putExtra("INTENT_LINK_URL",Url);
								}else{
									intent.putExtra("INTENT_LINK_URL",Url+"&Token="+ AppContents.getUserInfo().getSessionId());
								}
								startActivity(intent);
							} else {
								serviceUrl=Url;
							}
							
						}
						
						else if (Url.indexOf("?")==-1) {
							 blink_url=Url+"?Token="+ AppContents.getUserInfo().getSessionId();
							 Intent intent=new Intent(ZhengqiActivity.this, WebServiceActivity.class);	
							 intent.putExtra("title", classify.getDetail());
							 intent.putExtra("INTENT_LINK_URL",blink_url);
							 startActivity(intent);
							 
						}else if (Url.indexOf("?")!=-1) {
							 link_url=Url+"&Token="+ AppContents.getUserInfo().getSessionId();
							 Intent intent=new Intent(ZhengqiActivity.this, WebServiceActivity.class);	
							 intent.putExtra("title", classify.getDetail());
							 intent.putExtra("INTENT_LINK_URL",link_url);
							 startActivity(intent);
						}
					}else {
						// A link with no URL is treated as a column container: its id is converted
						// to long and its sub-columns are fetched.
						mServiceId=Long.parseLong(String.valueOf(classify.getId()));
						new GetColumnTask("http://cms-web.example/api/Article/Classify",classify.getDetail()).execute(10L,mServiceId);
						
					}
					
					}
			});
			ser_grid.setAdapter(sergird);
			return convertView;
		}
	
		private class ViewHolder {
			public TextView sortname;//类型名称
		}
	}
	
	
	//服务号栏目
	private class LinkSort extends AsyncTask<URL, Void, LinkSortResult> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected LinkSortResult doInBackground(URL... arg0) {
			LinkSortParam Param = new LinkSortParam();			
			Param.setNid(Integer.parseInt("2986"));
			// Same type rule as LinkTask: an empty zhengqitype falls back to 10.
			if (!"".equals(zhengqitype)&&zhengqitype.length()>0) {
				Param.setTypeValue(Integer.parseInt(zhengqitype));
			}else {
				Param.setTypeValue(10);
			}

			JSONAccessor mAccessor = new JSONAccessor(ZhengqiActivity.this,
					2);
			LinkSortResult Result = mAccessor.execute(
					"http://cms-web.example/api/GovWindowLinkApi/GetGovWindowTypeList",
					Param, LinkSortResult.class);
			return Result;
		}

		@Override
		protected void onPostExecute(LinkSortResult result) {
			super.onPostExecute(result);	
			
			if (result!=null) {
				
				try {
					// Each cached category's links are deleted before the categories themselves,
					// since the links are matched by category name and type value.
					List<ServiceArticleType> list=serviceArticleTypeDao.queryList(10);
					for (int i = 0; i < list.size(); i++) {
						serviceLinkDao.deleteList(list.get(i).getSerTypeName(),list.get(i).getTypeValue());
					}
					serviceArticleTypeDao.deleteList(10);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				List<Data> data=result.getData();
				for (Data n : data) {				
					List<ServiceLink> Classify = n.getServiceLink();
					// Categories with no links are neither cached nor shown.
					if (Classify.size()>0) {
						try {		
							serviceArticleTypeDao.create(n.getServiceArticleType());
							for (int i = 0; i < Classify.size(); i++) {
								// Each link is stamped with type value 10 and its category's name,
								// which getLocalData uses to group links under their category
								// again.
								Classify.get(i).setTypeValue(10);
								Classify.get(i).setSerTypeName(n.getServiceArticleType().getSerTypeName());
								serviceLinkDao.create(Classify.get(i));
							}
							
						} catch (SQLException e) {
							e.printStackTrace();
						}
						sort.add(n);
					}
				}	
				SortAdapter.notifyDataSetChanged();
			}
			// Same empty-state rule as LinkTask, applied to the combined state of all three lists.
			if (sort.size()==0&&topList.size()==0&&ArticleList.size()==0) {
				toplistview.setVisibility(View.GONE);
				listview_sort.setVisibility(View.GONE);
				foot_listview.setVisibility(View.GONE);
				noContent.setVisibility(View.VISIBLE);
			}else {
				toplistview.setVisibility(View.VISIBLE);
				listview_sort.setVisibility(View.VISIBLE);
				foot_listview.setVisibility(View.VISIBLE);
				noContent.setVisibility(View.GONE);
			}
		}			
}
	
}
