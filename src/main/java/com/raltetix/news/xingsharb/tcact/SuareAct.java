/*
 * Shows a searchable catalogue screen with two tabs: a grid of items that CommodityTask loads, and
 * a pull-to-refresh list of merchants that ProductTask loads. Both tasks send the same kind of
 * request, built from the search key, the chosen category (ClassifyID), the sort type
 * (adaptposition) and the device location, and fetch 15 results per page. A page counter per task
 * is reset whenever a task is built with true and is incremented on each request, so scrolling to
 * the end appends the next page. Two drop-down lists, one for category and one for sort, change
 * the shared filter fields and reload the tab that is showing. switchData keeps track of the
 * active tab in mCurrentResId and swaps the tab styles and the visible view.
 */
package com.raltetix.news.xingsharb.tcact;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.SeachItemActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.result.ProductResult;
import com.raltetix.news.xingsharb.result.ShangpListResult;
import com.raltetix.news.xingsharb.tcparam.GetDpListParam;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 更多店铺
 * 
 *
 */
public class SuareAct extends BaseActivity{
	
	public static final String TAG = "SuareAct";
	
	private ListView  leftLV;
	private ListView  secondLV;
	/**
	 * Pull-to-refresh merchant list. It is bound to productlist through pro_adapter and shown only
	 * on the tao_product tab.
	 */
	private MyRefreshListView listview;
	private MyProductAdapter pro_adapter;
	private GridView gird;
	/**
	 * Zero-based count of merchant pages already requested. ProductTask(true) resets it, and each
	 * ProductTask request asks for page mCurrentPage+1 and then increments it.
	 */
	private int mCurrentPage;
	/**
	 * The last merchant task started by refresh or scroll. The list scroll listener checks it so
	 * that a second page load does not start while this one is RUNNING.
	 */
	private ProductTask getfeedback;
	/**
	 * The last grid task started by scrolling. The grid scroll listener checks it to avoid
	 * overlapping page loads.
	 */
	private CommodityTask getfeedbacktask;
	private TextView shangpin;
	private TextView product;
	//记录resID
    private int mCurrentResId = -1;
    // 页码
 	private int mCurrentPageIndex;
 	private XianCityAdapter xiancAdapter;
    private FrameLayout titleBg;
    private TextView ftext;
    private ImageView first_img;
    private ImageView second_img;
    private TextView nearby_text;
    private String name;
    private String edittext;
    private String seachname;
    private MoreFooter mFooter;
    private RelativeLayout noContent;
    private SharedPreferences settings;
    private String themeColor;
	
	//第一类
	private List<String> firstList = new ArrayList<String>();
	//二
	private List<String> secondList = new ArrayList<String>();
	private ArrayList<String> names=new ArrayList<String>();
	private ArrayList<Integer> Idxs=new ArrayList<Integer>();
	private ArrayList<String> imgs=new ArrayList<String>();
	/**
	 * Category ids that line up with firstList. Index 0 holds -1 for the "all" entry, and index i
	 * holds Idxs[i-1].
	 */
	private ArrayList<Integer> FineIdxs=new ArrayList<Integer>();
	private int idx;
	/**
	 * Grid rows for the tao_shangquan tab. CommodityTask appends each page, and it is cleared
	 * before any reload that restarts from page 1.
	 */
	private List<ShangpListResult.Data.JSONData> dpushop = new ArrayList<ShangpListResult.Data.JSONData>();
	private ArrayList<String> Urls=new  ArrayList<String>();
	/**
	 * Icon URLs that line up with firstList, with an empty entry at index 0 for the "all" entry.
	 */
	private ArrayList<String> FineUrls=new  ArrayList<String>();
	private RelativeLayout first_layout;
	private RelativeLayout nearclick;
	/**
	 * Category id sent with every request. It comes from the intent extra "Idx" (-1 when absent)
	 * and is replaced whenever a category row is picked.
	 */
	private int ClassifyID;
	/**
	 * Selected row in the sort drop-down. 0 sends type "Distance", 1 sends "Top". secondList has
	 * exactly these two entries.
	 */
	private int adaptposition=0;
	/**
	 * Selected row in the category drop-down. It stays 0 (the "all" entry) until the user picks a
	 * row.
	 */
	private int leftposition=0;
	/**
	 * Merchant rows for the tao_product tab. ProductTask appends each page, and it is cleared on
	 * pull-to-refresh and on every filter change.
	 */
	private List<ProductResult.Data.ProductData> productlist = new ArrayList<ProductResult.Data.ProductData>();
	private View darkView;
	
	/**第一类**/
	private boolean selectOne = false;
	/**第二类**/
	private boolean selectTow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square_list);
		// Theme colour is read from the "PrefsFile" preferences under "ThemeColor", with a
		// fallback of #e76414. Many views later parse it with Color.parseColor, so it must hold a
		// valid colour string.
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");// 默认色值
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll,themeColor);
		// The order matters. init reads the intent lists that initViews copies, and initViews
		// finds gird before initListView attaches its adapter.
		init();
		initViews();
		initListView();
	}
	
	private void init(){
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		edittext = getIntent().getStringExtra("edittext");
		seachname = getIntent().getStringExtra("Seachname");
		// -1 is the default when no "Idx" extra is given. It is the same value FineIdxs uses for
		// "all".
		ClassifyID = getIntent().getIntExtra("Idx", -1);
		name = getIntent().getStringExtra("name");
		names = getIntent().getStringArrayListExtra("names");
		Idxs = getIntent().getIntegerArrayListExtra("Idxs");
		Urls = getIntent().getStringArrayListExtra("Urls");
		imgs = getIntent().getStringArrayListExtra("imgs");
		leftLV = (ListView) findViewById(R.id.first_listview);
		secondLV = (ListView) findViewById(R.id.second_listview);
		mFooter = new MoreFooter(this);
		noContent = (RelativeLayout) findViewById(R.id.no_content);
		
	}
	
	private void initViews() {
		// 一级分类
		firstList.clear();
		FineUrls.clear();
		// firstList gets a leading "all" label, so every list built here is shifted by one against
		// the intent lists. names, Urls and Idxs are copied with addAll as they arrive in the
		// intent, so the launching intent must supply them.
		firstList.add(getResources().getString(R.string.sortall));
		firstList.addAll(names);
		FineUrls.add("");
		FineUrls.addAll(Urls);
		// With Idxs = [7, 9], FineIdxs becomes [-1, 7, 9], so picking row 2 sets ClassifyID to 9.
		FineIdxs.add(-1);
		FineIdxs.addAll(Idxs);
		gird = (GridView) this.findViewById(R.id.gridview);
		listview = (MyRefreshListView) this.findViewById(R.id.prouctlist_view);
		// The footer is reset and detached at first. ProductTask(true) attaches it after the first
		// refresh completes, and the scroll listener only pages while it is attached.
		mFooter.reset();
        listview.removeFooterView(mFooter);
		pro_adapter = new MyProductAdapter();
		this.listview.setAdapter(pro_adapter);
		this.listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// getItem is read through the view's own adapter. For a list with header or footer
				// views this adapter wraps pro_adapter, so positions that count the header still
				// map to the right row.
				ProductResult.Data.ProductData data = (ProductResult.Data.ProductData) (arg0.getAdapter().getItem(position));
				String Image = data.getImage();
				String Title = data.getName();
				String Url = data.getUrl();
				Intent itens = new Intent(SuareAct.this,DianPuUrlActivity.class);
				itens.putExtra("To", 2);
				itens.putExtra("Image", Image);
				itens.putExtra("Title", Title);
				itens.putExtra("GoodsID",String.valueOf(data.getIdx()));
				itens.putExtra("INTENT_LINK_URL", Url);
				SuareAct.this.startActivity(itens);
			}
		  });
		listview.setOnScrollListener(new OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                //OnScrollListener.SCROLL_STATE_IDLE是当屏幕停止滚动时
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && arg0.getLastVisiblePosition() + 1 == arg0.getAdapter().getCount()) {
                    // A next page is requested only when the last row is fully reached, no
                    // merchant task is running, and the footer is still attached. ProductTask
                    // removes the footer once a page comes back empty, which ends paging.
                    if (getLoadCondition() && listview.getFooterViewsCount() > 0) {
                        getfeedback = new ProductTask(false);
                        getfeedback.execute();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
            
            private boolean getLoadCondition() {
                // A task that has not run yet or has finished allows a new load. Only a RUNNING
                // task blocks one.
                return getfeedback == null || getfeedback.getStatus() != AsyncTask.Status.RUNNING;
            }
        });
		listview.setOnRefreshHeaderListener(new OnRefreshListener() {	
			@Override
			public void onRefresh(boolean... _isRefresh) {
				// A call with no arguments, or with true as the first argument, counts as a
				// refresh. It drops all rows and reloads from page 1.
				if(_isRefresh == null || _isRefresh.length == 0 || _isRefresh[0]){
					LogHelper.e("_isRefresh=============", "true");
					productlist.clear();
				    getfeedback = new ProductTask(true);
					getfeedback.execute();
				}
				
			}
		});
		shangpin = (TextView) this.findViewById(R.id.tao_shangquan);
		shangpin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switchData(R.id.tao_shangquan, true);
			}
		});
		product = (TextView) this.findViewById(R.id.tao_product);
		product.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switchData(R.id.tao_product, true);
			}
		  });
		// Selects the grid tab when the screen first opens. mCurrentResId starts at -1, so
		// switchData does act and starts the first CommodityTask. Its result arrives after
		// onCreate, when initListView has already set xiancAdapter.
		switchData(R.id.tao_shangquan, true);
		//输入内容
		TextView putcent = (TextView) this.findViewById(R.id.putin_cont);
		putcent.setText(seachname);
		//标题栏
		ImageView back = (ImageView) this.findViewById(R.id.reback);
		back.setOnClickListener(clickListener);
		//标题栏搜索
		RelativeLayout search_sqare = (RelativeLayout) this.findViewById(R.id.search_squerp);
		search_sqare.setOnClickListener(clickListener);
		darkView = findViewById(R.id.main_darkview);
		
		//第一类
		ftext = (TextView) findViewById(R.id.view_text);
		
		// The category header shows the intent's "name" when it is non-empty, otherwise the "all"
		// label.
		if (name != null && name.length() > 0) {
			ftext.setText(name);
		} else {
			ftext.setText(getResources().getString(R.string.sortall));
		}
		first_img = (ImageView) findViewById(R.id.first_im);
		first_layout = (RelativeLayout) findViewById(R.id.first_layout);
		first_layout.setOnClickListener(clickListener);
		//第二类
		nearclick = (RelativeLayout) findViewById(R.id.near_click);
		nearclick.setOnClickListener(clickListener);
		second_img = (ImageView) findViewById(R.id.img_secondth);
		nearby_text = (TextView) findViewById(R.id.linear_item);
		//2
		secondList.clear();
		secondList.add(getResources().getString(R.string.zuijing));
		secondList.add(getResources().getString(R.string.zuigao));
		SecondClassAdapter adapter=new SecondClassAdapter(this, secondList);
		secondLV.setAdapter(adapter);
		//2
		secondLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				
				SecondClassAdapter adapter = (SecondClassAdapter) parent.getAdapter();
				// Stores the sort choice that both tasks read in doInBackground, then redraws the
				// rows.
				adaptposition = position;
				adapter.notifyDataSetChanged();
				nearby_text.setText(secondList.get(position));
				second_img.setImageDrawable(getResources().getDrawable(R.drawable.class2));
				second_img.clearColorFilter();
				nearby_text.setTextColor(getResources().getColor(R.color.front_text));//位置文字颜色
				// Only a category picked from the drop-down (row > 0) overrides ClassifyID. If the
				// user never picked one, the id from the intent or the last pick is kept.
				if (leftposition > 0) {
					ClassifyID = FineIdxs.get(leftposition);
				}
				// Reloads only the tab that is showing, from page 1. The constructor argument true
				// resets that tab's page counter.
				if(mCurrentResId == R.id.tao_shangquan){
					dpushop.clear();
					gird.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					new CommodityTask(true).execute();
				}else if(mCurrentResId == R.id.tao_product){
					productlist.clear();
					gird.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					new ProductTask(true).execute();
				}
				selectTow = false;
				secondLV.setVisibility(View.GONE);
			}
		});
		//一级
		FirstClassAdapter adapte=new FirstClassAdapter(this, firstList, FineUrls, imgs);
		leftLV.setAdapter(adapte);
		
		leftLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				FirstClassAdapter adapter = (FirstClassAdapter) parent.getAdapter();
				// Picking row 0 ("all") sets ClassifyID to -1 through FineIdxs. Any other row maps
				// to its intent id.
				leftposition =position;
				adapter.notifyDataSetChanged();
				ftext.setText(firstList.get(position));
				first_img.setImageDrawable(getResources().getDrawable(R.drawable.class2));
				first_img.clearColorFilter();
				ftext.setTextColor(getResources().getColor(R.color.front_text));//位置文字颜色
				ClassifyID = FineIdxs.get(position);
				if(mCurrentResId == R.id.tao_shangquan){
					dpushop.clear();
					gird.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					new CommodityTask(true).execute();
				}else if(mCurrentResId == R.id.tao_product){
					productlist.clear();
					gird.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					new ProductTask(true).execute();
				}
				selectOne = false;
				leftLV.setVisibility(View.GONE);
			}
		});
	}

	private void initListView(){
		
		xiancAdapter = new XianCityAdapter();
		gird.setAdapter(xiancAdapter);
		gird.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The grid adapter has no header rows, so position indexes dpushop directly.
				ShangpListResult.Data.JSONData data = xiancAdapter.getItem(position);
				String Url = data.getUrl();
				String Image = data.getImage();
				String Title = data.getTitle();
				Intent itens = new Intent(SuareAct.this,DianPuUrlActivity.class);
				itens.putExtra("Image", Image);
				itens.putExtra("Title", Title);
				// The grid passes getMerchantsIdx as "GoodsID". The merchant list passes getIdx
				// and also adds "To"=2.
				itens.putExtra("GoodsID",String.valueOf(data.getMerchantsIdx()));
				itens.putExtra("INTENT_LINK_URL", Url);
				SuareAct.this.startActivity(itens);
				
			}});
		gird.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //OnScrollListener.SCROLL_STATE_IDLE是当屏幕停止滚动时
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()) {
                    // The grid has no footer check, so it asks for the next page each time it
                    // comes to rest on its last cell and no grid task is running.
                    if (getLoadCondition()) {
                        getfeedbacktask = new CommodityTask(false);
                        getfeedbacktask.execute();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
            
            private boolean getLoadCondition() {
                return getfeedbacktask == null || getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING;
            }
        });
	}
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			int mid = arg0.getId();
			// Each click closes any drop-down it did not target. A click on a drop-down's own
			// header toggles it between open (theme-coloured arrow and text) and closed.
			if (mid == R.id.first_layout) {
				if (!selectOne) {
					first_img.setImageDrawable(getResources().getDrawable(R.drawable.pop_up));
					first_img.setColorFilter(Color.parseColor(themeColor));
					ftext.setTextColor(Color.parseColor(themeColor));
					leftLV.setVisibility(View.VISIBLE);
					selectOne = true;
				} else {
					first_img.setImageDrawable(getResources().getDrawable(R.drawable.class2));
					first_img.clearColorFilter();
					ftext.setTextColor(getResources().getColor(R.color.back_title));
					leftLV.setVisibility(View.GONE);
					selectOne = false;
				}
			} else {
				first_img.setImageDrawable(getResources().getDrawable(R.drawable.class2));
				first_img.clearColorFilter();
				ftext.setTextColor(getResources().getColor(R.color.back_title));
				leftLV.setVisibility(View.GONE);
				selectOne = false;
			}
			
			if (mid == R.id.near_click) {
				if(!selectTow) {
					second_img.setImageDrawable(getResources().getDrawable(R.drawable.pop_up));
					second_img.setColorFilter(Color.parseColor(themeColor));
					nearby_text.setTextColor(Color.parseColor(themeColor));
					secondLV.setVisibility(View.VISIBLE);
					selectTow = true;
				} else {
					second_img.setImageDrawable(getResources().getDrawable(R.drawable.class2));
					second_img.clearColorFilter();
					nearby_text.setTextColor(getResources().getColor(R.color.back_title));
					secondLV.setVisibility(View.GONE);
					selectTow = false;
				}
			} else {
				second_img.setImageDrawable(getResources().getDrawable(R.drawable.class2));
				second_img.clearColorFilter();
				nearby_text.setTextColor(getResources().getColor(R.color.back_title));
				secondLV.setVisibility(View.GONE);
				selectTow = false;
			}
			
			// Search reopens SeachItemActivity with the same four category lists this screen
			// received, then closes this screen.
			if (mid == R.id.search_squerp) {
				Intent serch_intent  = new Intent(getApplicationContext(),SeachItemActivity.class);
				serch_intent.putStringArrayListExtra("names", names);
				serch_intent.putIntegerArrayListExtra("Idxs", Idxs);
				serch_intent.putStringArrayListExtra("Urls", Urls);
				serch_intent.putStringArrayListExtra("imgs", imgs);
				startActivity(serch_intent);
				finish();
			}
			
			if (mid == R.id.reback) {
				finish();
			}
		}
	};
	
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first closes the category drop-down if it is open, then the sort drop-down, and
	    // closes the screen only when neither is open. Either way the method returns false.
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	if (selectOne) {	    		
	    		first_img.setImageDrawable(getResources().getDrawable(R.drawable.pop_up));
	    		ftext.setTextColor(getResources().getColor(R.color.back_title));
	    		leftLV.setVisibility(View.GONE);
	    		selectOne = false;
	    	} else if (selectTow) {
	    		second_img.setImageDrawable(getResources().getDrawable(R.drawable.pop_up));
	    		nearby_text.setTextColor(getResources().getColor(R.color.back_title));
	    		secondLV.setVisibility(View.GONE);
	    		selectTow = false;
	    	} else {
	    		finish();
	    	}
	    	
	      return false;
	    }
	return false;
}

	/**
	 * Starts a new grid load from page 1 without clearing dpushop, so the rows returned are
	 * appended to those already shown.
	 */
	protected void updateList() {
	        getfeedbacktask = new CommodityTask(true);
	        getfeedbacktask.execute();
	    }
	
	/**
	 * Starts a new merchant load from page 1 without clearing productlist.
	 */
	protected void productList() {
        getfeedback = new ProductTask(true);
        getfeedback.execute();
    }
	
	private void switchData(int resId,boolean ifUpdate) {
	        // Does nothing when the requested tab is already active, so tapping the current tab
	        // neither restyles nor reloads.
	        if(mCurrentResId != resId){
	            switch (resId) {
	            case R.id.tao_shangquan:
	                mCurrentResId = R.id.tao_shangquan;
	                shangpin.setTextColor(Color.parseColor(themeColor));
	                // The active tab gets a white background with theme-coloured text. The other
	                // gets a theme background, a white border and white text. The tao_shangquan
	                // tab rounds its left corners and tao_product its right corners.
	                setShape(shangpin, true, 5, 0, 0, 5);
	                product.setTextColor(Color.parseColor("#ffffff"));
	                setShape(product, false, 0, 5, 5, 0);
	                gird.setVisibility(View.VISIBLE);
	                listview.setVisibility(View.GONE);
	                noContent.setVisibility(View.GONE);
	                if(ifUpdate){
	                	dpushop.clear();
	                	new CommodityTask(true).execute();
	                }
	                break;
	            case R.id.tao_product:
	                mCurrentResId = R.id.tao_product;
	                shangpin.setTextColor(Color.parseColor("#ffffff"));
	                setShape(shangpin, false, 5, 0, 0, 5);
	                product.setTextColor(Color.parseColor(themeColor));
	                setShape(product, true, 0, 5, 5, 0);
	                gird.setVisibility(View.GONE);
	                listview.setVisibility(View.VISIBLE);
	                noContent.setVisibility(View.GONE);
	                if(ifUpdate){
	                	productlist.clear();
	                	new ProductTask(true).execute();
	                }
	                break;

	            default:
	                break;
	            }

	        }
	    }



/**
 * 设置距离的精确度
 *  @param dou
 *  @return
 */
public double changeDouble(Double dou) {
	// Locale.US fixes '.' as the decimal separator, so Double.valueOf can parse the formatted text
	// on any device locale.
	NumberFormat nf = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
	// Rounds to one decimal through the "0.0" pattern. For example 1.53 gives "1.5" and then 1.5.
	return Double.valueOf(nf.format(dou));
}


/**
 * Rows of the category drop-down. Row 0 is the fixed "all" entry with a built-in icon, and row i
 * shows imgs[i-1].
 */
public class FirstClassAdapter extends BaseAdapter {
	private List<String> list;
	private List<String> Urls;
	private List<String> imgs;
	private Context context;

	public FirstClassAdapter(Context context, List<String> list, List<String> Urls, List<String> imgs) {
		this.context = context;
		this.list =  list;
		this.Urls = Urls;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call. convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.left_listview_item,
				null);
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.every_image);
		holder.text = (TextView) view.findViewById(R.id.every_name);
		view.setBackgroundResource(R.drawable.selector_left_normal);
		holder.text.setText(list.get(position));
		if (position == 0) {
			holder.image.setBackgroundResource(R.drawable.imag_fenlei);
		} else {
			// Icons whose text contains "http" load as they are. Any other value, including null,
			// is appended to a fixed base address before loading.
			if (imgs.get(position - 1) != null && imgs.get(position - 1).contains("http")) {
			   Glide.with(getApplicationContext()).load(imgs.get(position - 1)).crossFade().into(holder.image);
			} else {
				Glide.with(getApplicationContext()).load("http://cmsui.example" + imgs.get(position - 1)).crossFade().into(holder.image);
			}
		}
		return view;
	}

	class ViewHolder {
		public TextView text;
		public ImageView image;
	}
	
}

public class SecondClassAdapter extends BaseAdapter{
	private Context context;
	private  List<String>   mlist;
	public SecondClassAdapter(Context context,List<String> list) {
		super();
		this.context = context;
		this.mlist = list;
	}
	
	public int getCount() {
		return mlist.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		  ViewHolder holder;
        // Standard holder reuse: the TextView is looked up once per inflated row and kept in the
        // view's tag.
        if(convertView == null){
        	convertView = LayoutInflater.from(context).inflate(R.layout.second_listview_item, null);
        	holder = new ViewHolder();
        	holder.text = (TextView) convertView.findViewById(R.id.textview_seth);
        	convertView.setTag(holder);
        	
        }else{
        	holder = (ViewHolder) convertView.getTag();
        	
        }
       
        convertView.setBackgroundResource(R.drawable.selector_left_normal);
        holder.text.setText(mlist.get(position));
        return convertView;
	}
	
	class ViewHolder{
		
		public TextView    text;
	}
	}

/** </pre>
 *商品adapter
 *<pre>
 */
public class XianCityAdapter extends BaseAdapter{

	@Override
	public int getCount() {
		// Reads the activity's dpushop directly, so notifyDataSetChanged after CommodityTask
		// appends is enough to show new cells.
		return SuareAct.this.dpushop.size();
	}

	@Override
	public ShangpListResult.Data.JSONData getItem(int position) {
		return dpushop.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from each item's product id, not from its position.
		return dpushop.get(position).getProductId();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if(convertview == null){
			viewHolder = new ViewHolder();
			convertview  = getLayoutInflater().inflate(R.layout.xian_girdview, parent,false);
			viewHolder.xian_imag = (ImageView) convertview.findViewById(R.id.xian_image);
			viewHolder.name = (TextView) convertview.findViewById(R.id.xian_name);
			viewHolder.xianjia = (TextView) convertview.findViewById(R.id.xian_xianprise);
			viewHolder.yuanjia = (TextView) convertview.findViewById(R.id.xian_yuanprise);
			viewHolder.salenum = (TextView) convertview.findViewById(R.id.xian_souchu);
			convertview.setTag(viewHolder);
		}else{
			
			viewHolder = (ViewHolder) convertview.getTag();
		}
		ShangpListResult.Data.JSONData data = dpushop.get(position);
		
		viewHolder.name.setText(data.getTitle());
		// Prices are shown as the ￥ sign followed by the server value as it is. The current price
		// is tinted with the theme colour.
		viewHolder.xianjia.setText("￥"+data.getPresentPrice());
		viewHolder.xianjia.setTextColor(Color.parseColor(themeColor));
		viewHolder.yuanjia.setText("￥"+data.getOriginalPrice());
		// Sets the strike-through flag on the original price. Because setFlags replaces all flags,
		// anti-aliasing is passed along with it.
		viewHolder.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		viewHolder.salenum.setText(getResources().getString(R.string.yishu)+data.getSaledCount());
		if (data.getImage() != null && data.getImage().contains("http://")) {
			Glide.with(getApplicationContext()).load(data.getImage()).crossFade().into(viewHolder.xian_imag);
		} else {
			Glide.with(getApplicationContext()).load("http://cmsui.example" + data.getImage()).crossFade().into(viewHolder.xian_imag);
		}

		return convertview;
	}
	
	
	public class ViewHolder {
		
		ImageView xian_imag ;
		TextView name;
		TextView xianjia;
		TextView yuanjia;
		TextView salenum;
	}
	}
	
private class MyProductAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return productlist.size();
	}

	@Override
	public ProductResult.Data.ProductData getItem(int position) {
		return productlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getLayoutInflater().inflate(R.layout.square_shop_item,
					parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.shop_icon);
			holder.name = (TextView) convertView.findViewById(R.id.shop_name);
			holder.score = (RatingBar) convertView.findViewById(R.id.shop_score);
			holder.consumption = (TextView) convertView.findViewById(R.id.shop_consumption);
			holder.dicountFlg =  (ImageView) convertView.findViewById(R.id.discount_img);
			holder.recommendFlg =  (ImageView) convertView.findViewById(R.id.recommend_img);
			holder.shopaddress = (TextView) convertView.findViewById(R.id.shop_address);
			holder.distance = (TextView) convertView.findViewById(R.id.shop_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductResult.Data.ProductData data = getItem(position);
		
		// Sets the placeholder before Glide loads, so a recycled row does not keep showing the
		// previous merchant's image while the new one loads.
		holder.icon.setImageResource(R.drawable.default_image);
		// Asks for a thumbnail by renaming the file. For example ".../a.jpg" becomes
		// ".../a_small.jpg", and non-jpg paths are left unchanged.
		Glide.with(getApplicationContext()).load(data.getImage().replace(".jpg", "_small.jpg")).crossFade().into(holder.icon);
		double reDistance = data.getDistance();
		// Distances over 100 are shown in the larger unit, one decimal place. 1530 gives 1.53 and
		// then "1.5". Exactly 100 or less gives the "<" label.
		if(reDistance/100>1){
			double getredist = reDistance/1000;
			holder.distance.setText(changeDouble(getredist)+getResources().getString(R.string.qianmi));
		}else{
			holder.distance.setText("<"+getResources().getString(R.string.baimi));
		}
		holder.shopaddress.setText(data.getAddress());
		holder.name.setText(data.getName());
		holder.score.setProgress(data.getGrade());
		// A zero or negative average consumption leaves the text blank. Otherwise the value is
		// rounded, for example 35.6 gives 36.
		if (data.getAvgConsumption() <= 0) {
			holder.consumption.setText("");
		} else
			holder.consumption.setText(getString(R.string.consumption)
					+ Math.round(data.getAvgConsumption()));
	    
		if(data.getImageIco().contains(",")){
			holder.dicountFlg.setVisibility(View.VISIBLE);
        	holder.recommendFlg.setVisibility(View.VISIBLE);
        }
        // The two badges are finally set by whether the icon text contains "1" (discount) and "2"
        // (recommend). For example "1,2" shows both and "2" shows only recommend.
        if(data.getImageIco().contains("1")){
        	holder.dicountFlg.setVisibility(View.VISIBLE);
        }else
        	holder.dicountFlg.setVisibility(View.GONE);
        if(data.getImageIco().contains("2")) {
        	holder.recommendFlg.setVisibility(View.VISIBLE);
		}else
			holder.recommendFlg.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		RatingBar score;
		TextView consumption;
		ImageView dicountFlg;
		ImageView recommendFlg;
		public TextView distance;
		TextView shopaddress;
	}
	}

private class CommodityTask extends AsyncTask<URL, Void, ShangpListResult> {
	private boolean first;
	/**
	 * true means a fresh load. The grid page counter goes back to 0 on the UI thread before the
	 * task runs.
	 */
	public CommodityTask(boolean b) {
		first  =b;
			if(first){
				mCurrentPageIndex = 0;
			}
	}

	@Override
	protected ShangpListResult doInBackground(URL... arg0) {
		JSONAccessor dpaccessor = new JSONAccessor(SuareAct.this,
				2);
		GetDpListParam param = new GetDpListParam();
		// 报纸idx
		param.setNewsPaperCodeIdx(Integer.parseInt("2986"));
		param.setToken(AppContents.getUserInfo().getSessionId());
		param.setKey(edittext);
		param.setClassifyID(ClassifyID);
		// The sort type follows the sort drop-down. Any other adaptposition value leaves the type
		// unset.
		if(adaptposition==0){
			param.setType("Distance");
		}else if(adaptposition==1){
			param.setType("Top");
		}
		String address = AppContents.getDeviceInfo().getLocation();
		String x="";
		String y="";
		// Location is expected as two comma-separated parts. "a,b" gives x="a" and y="b", while a
		// missing location or any other number of parts leaves both empty.
		if(address!=null){
			String[] arry = AppContents.getDeviceInfo().getLocation().split(",");
			if(arry!=null){
				if(arry.length==2){
					 x= arry[0];
					 y= arry[1];
				}else{
					x="";
					y="";
				}
			}
		}
		// The second location part is sent as GPS_X and the first as GPS_Y. ProductTask does the
		// same.
		param.setGPS_X(y);
		param.setGPS_Y(x);
		// Requests page index+1 (pages count from 1 on the server) and then advances the counter,
		// so the next scroll-triggered task asks for the following page.
		param.setPage(mCurrentPageIndex+1);
		param.setPageSize(15);
		mCurrentPageIndex++;
		ShangpListResult resultArr = dpaccessor.execute("http://cmsapi.example/api/Merchant/QueryProductsSeach",param, ShangpListResult.class);
		return resultArr;
	}

	@Override
	protected void onPostExecute(ShangpListResult result) {
		super.onPostExecute(result);
		// Shows the network toast whenever the device is offline, but the result is still
		// processed below.
		if(!NetUtils.isConnected(SuareAct.this)){
			MyToast.showToast(SuareAct.this, "网络不给力！").show();
		}
		//加载信息失败或失败或者超时时给出显示
		if (result != null && result.getData().getData() != null
				&& result.getData().getData().size() > 0) {
			// A non-empty page is appended to dpushop and the grid is shown again.
			dpushop.addAll(result.getData().getData());
			LogHelper.d(TAG, result.getData().getData().size()+">");
			xiancAdapter.notifyDataSetChanged();
			noContent.setVisibility(View.GONE);
			gird.setVisibility(View.VISIBLE);
		}else if(NetUtils.isConnected(SuareAct.this) && dpushop.size() == 0) {
			noContent.setVisibility(View.VISIBLE);
			gird.setVisibility(View.GONE);
		}
	}

}



private class ProductTask extends AsyncTask<URL, Void, ProductResult> {
	
	public ProductTask(boolean second){
		this.second=second;
		// true means refresh. The merchant page counter is reset before the request is built.
		if(second){
			mCurrentPage = 0;
		}
	}
	
	private boolean second;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only page-loading runs switch the footer to its loading state. A refresh uses the list's
		// pull header instead.
		if (!second) {
			mFooter.loading();
		}
	}

	
	@Override
	protected ProductResult doInBackground(URL... arg0) {
		JSONAccessor dpaccessor = new JSONAccessor(SuareAct.this,
				2);
		GetDpListParam param = new GetDpListParam();
		// 报纸idx
		param.setNewsPaperCodeIdx(Integer.parseInt("2986"));
		param.setKey(edittext);
		param.setToken(AppContents.getUserInfo().getSessionId());
		param.setClassifyID(ClassifyID);
		if(adaptposition==0){
			param.setType("Distance");
		}else if(adaptposition==1){
			param.setType("Top");
		}
		String address = AppContents.getDeviceInfo().getLocation();
		String x="";
		String y="";
		if(address!=null){
			String[] arry = AppContents.getDeviceInfo().getLocation().split(",");
			if(arry!=null){
				if(arry.length==2){
					 x= arry[0];
					 y= arry[1];
				}else{
					x="";
					y="";
				}
			}
		}
		param.setGPS_X(y);
		param.setGPS_Y(x);
		param.setPage(mCurrentPage+1);
		param.setPageSize(15);
		mCurrentPage++;
		ProductResult result = dpaccessor.execute("http://cmsapi.example/api/Merchant/QueryMerchantsNew",
				param, ProductResult.class);
		return result;
	}

	@Override
	protected void onPostExecute(ProductResult result) {
		super.onPostExecute(result);
		if(!NetUtils.isConnected(SuareAct.this)){
			MyToast.showToast(SuareAct.this, "网络不给力！").show();
		}
		// After a refresh the pull header is closed and the footer is attached again if an earlier
		// empty page removed it, which re-enables paging.
		if (second) {
			listview.onRefreshHeaderComplete();
			if (listview.getFooterViewsCount() == 0) {
				listview.addFooterView(mFooter);
			}
			mFooter.reset();
		}
		//加载信息失败或失败或者超时时给出显示
		if (result != null && result.getCode() == 0) {
			// Rows are used only when the response code is 0. An empty page detaches the footer,
			// so the scroll listener stops requesting pages until the next refresh.
			if (result.getData() != null && result.getData().getData().size() > 0) {
				productlist.addAll(result.getData().getData());
				pro_adapter.notifyDataSetChanged();
				noContent.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}else{
			    // 没有更多数据
			    listview.removeFooterView(mFooter);
				// 无内容
			    if(NetUtils.isConnected(SuareAct.this) && productlist.size() == 0){
			    	noContent.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
	            }
			} 
		}
	}

}

/**
 * Builds a rounded rectangle background. flag true fills it white, and false fills it with the
 * theme colour and draws a 2px white border.
 */
public  void setShape(View view,boolean flag ,float topLeft, float topRight, float bottomRight, float bottomLeft) {
    GradientDrawable gd = new GradientDrawable(); 
    // GradientDrawable takes eight radii, an x/y pair per corner in the order top-left, top-right,
    // bottom-right, bottom-left. Each corner here uses the same value for x and y.
    gd.setCornerRadii(new float[] { topLeft,topLeft,topRight,topRight,bottomRight,bottomRight,bottomLeft,bottomLeft});  
    if(flag){
    	gd.setColor(Color.parseColor("#ffffff"));
    } else {
    	gd.setColor(Color.parseColor(themeColor));
    	gd.setStroke(2, Color.parseColor("#ffffff"));
    }
    view.setBackgroundDrawable(gd);
}

}
