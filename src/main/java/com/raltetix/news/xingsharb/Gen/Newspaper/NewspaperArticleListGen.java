/*
 * Shows the articles of the newspaper page currently held by AppApplication as a pull-to-refresh
 * list, and opens the article detail screen when a row is tapped. onCreate builds the views, wires
 * the listeners and reads the intent parameters, then calls LoadData. LoadData asks
 * NewspaperArticleData to fetch the list over HTTP, and the results come back through
 * NewspaperArticleListByNewspaperArticleHandler. The shared refreshType field tells that handler
 * whether to build the list (1), replace its rows after a pull-down (2) or append rows (3). The
 * whole page is requested at once, so loading from the footer is switched off.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Newspaper.NewspaperArticleCollections;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleData;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleDataOperateType;
import sense.support.v1.DataProvider.Newspaper.NewspaperPage;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class NewspaperArticleListGen extends BaseGen
{
	/**
	 * Re-read from AppApplication on every LoadData call, so a refresh fetches whichever page is
	 * current at that moment.
	 */
	private NewspaperPage newspaperPage;
	
	private ListView listViewOfNewspaperArticleList;
	NewspaperArticleCollections newspaperArticleCollections;
	NewspaperArticleListAdapter newspaperArticleListAdapter;
	/**
	 * These are the paging values sent with the request; PageSize is set to 10000 so that a single
	 * request returns the page's whole list.
	 */
	int PageIndex,PageSize;
	/**
	 * Separate from PageIndex: this holds the value received as the intent extra "pageIndex" and
	 * is passed unchanged to the detail screen.
	 */
	private int pageIndex;
    private ImageView content_list_empty_icon;
	private ImageView backBtn;
	private TextView titleTxt;
    private ImageView iv_newspaper_top_logo;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setFrameMainContentView();
		
		initView();
		initListener();
		initParamData();
		
		// A single flag slot kept by the base class; the handler sets slot 0 to true on both
		// finish and error.
		loadCompleteFlagArr = new Boolean[] { false };
		displayProgressLayout();
		// The order matters: initView must run first so that titleTxt and pullToRefreshView exist,
		// and initParamData sets refreshType to 1 so the first response builds the adapter.
		LoadData();
	}
	
	private void initView()
    {
	    StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        StatusBarUtil.setTranslucentStatus(this);
        if( !StatusBarUtil.setStatusBarDarkTheme(this,true) ) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
        NewspaperListTopBar topBar  = new NewspaperListTopBar(this,null);
        topBarLayout.addView(topBar);
        
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.newspaper_article_list, null);
        bodyLayout.addView(root);

	    bottomBarLayout.setVisibility(View.GONE);
        iv_newspaper_top_logo=(ImageView) findViewById(R.id.iv_newspaper_top_logo);
        iv_newspaper_top_logo.setVisibility(View.GONE);
	    this.pullToRefreshView = (PullToRefreshView) findViewById(R.id.newspaper_article_list_pull_refresh_view);
		this.listViewOfNewspaperArticleList = (ListView) findViewById(R.id.newspaper_article_list_view);
        this.content_list_empty_icon=(ImageView)findViewById(R.id.content_list_empty_icon);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		titleTxt = (TextView) findViewById(R.id.title_txt);
	    // Footer pulls are disabled because all rows arrive in one request.
	    pullToRefreshView.canFootRefresh = false;
    }
	
	
    private void initListener()
    {
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                finish();
            }
        });

        this.pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener()
        {
            @Override
            public void onHeaderRefresh(PullToRefreshView view)
            {
                // refreshType 2 makes the handler replace the current rows in place and close the
                // header indicator.
                refreshType = 2;
                PageIndex = 1;
                loadCompleteFlagArr = new Boolean[] { false };
                NewspaperArticleData newspaperArticleData = new NewspaperArticleData(null);
                // Clears the data provider's directory cache before reloading; that call needs no
                // handler, so null is passed.
                newspaperArticleData.clearDirCache();
                LoadData();
            }
        });

        this.pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener()
        {
            @Override
            public void onFooterRefresh(PullToRefreshView view)
            {
                // A footer refresh loads nothing and only closes the footer indicator.
                hiddenFooterRefreshLayout();
            }
        });
    }
	
	private void initParamData()
    {
        Bundle bundleGet = getIntent().getExtras();
        if (bundleGet != null)
        {
            // Bundle.getInt returns 0 when the key is absent, and pageIndex also stays 0 when
            // there are no extras.
            pageIndex = bundleGet.getInt("pageIndex");
        }
        this.refreshType = 1;
        PageSize=10000;
        PageIndex=1;
    }

	private void LoadData()
    {
        newspaperPage = ((AppApplication) getApplicationContext()).getCurrentNewspaperPage();

        titleTxt.setText(newspaperPage.getNewspaperPageName()+"　("+newspaperPage.getNewspaperPageNo()+")");

        String siteUrl = getString(R.string.config_cswb_site_url);
        Site site = new Site();
        // The site id comes from a string resource, and Integer.parseInt throws
        // NumberFormatException if that resource is not numeric.
        site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
        site.setSiteUrl(siteUrl);

        NewspaperArticleListByNewspaperArticleHandler newspaperArticleListByNewspaperArticleHandler = new NewspaperArticleListByNewspaperArticleHandler();
        // This handler instance receives the status messages posted by this one request.
        NewspaperArticleData newspaperArticleData = new NewspaperArticleData(newspaperArticleListByNewspaperArticleHandler);

        newspaperArticleData.setSite(site);
        newspaperArticleData.setNewspaperPage(newspaperPage);
        newspaperArticleData.setPageIndex(PageIndex);
        newspaperArticleData.setPageSize(PageSize);
        newspaperArticleData.GetDataFromHttp(NewspaperArticleDataOperateType.GetListByNewspaperPage);
    }
	
	private class NewspaperArticleListByNewspaperArticleHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // msg.what carries the ordinal of an HttpClientStatus value; an index outside the
            // enum's range throws ArrayIndexOutOfBoundsException.
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus)
            {
                case START_GET:
                    break;
                case FINISH_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    // In case 1 a new adapter is built over the response, in case 2 the rows are
                    // swapped into the existing collection, and in case 3 the response is appended
                    // to the current rows.
                    switch (refreshType)
                    {
                        case 1:
                            newspaperArticleCollections = (NewspaperArticleCollections) msg.obj;
                            showListViewOfNewspaperArticleList();
                            break;
                        case 2:
                            // A pull-down that happens before any list was shown has nothing to
                            // update in place, so it falls back to building the list.
                            if (newspaperArticleCollections == null || newspaperArticleListAdapter == null) {
                                newspaperArticleCollections = (NewspaperArticleCollections) msg.obj;
                                showListViewOfNewspaperArticleList();
                            } else {
                                // Calling clear and then addAll keeps the same collection object
                                // that the adapter holds, so notifyDataSetChanged is enough to
                                // redraw the list.
                                newspaperArticleCollections.clear();
                                newspaperArticleCollections.addAll((NewspaperArticleCollections) msg.obj);
                                newspaperArticleListAdapter.notifyDataSetChanged();
                            }
                            hiddenHeaderRefreshLayout();
                            break;
                        case 3:
                            newspaperArticleCollections.addAll((NewspaperArticleCollections) msg.obj);
                            newspaperArticleListAdapter.notifyDataSetChanged();
                            hiddenFooterRefreshLayout();
                            break;
                        default:
                            break;
                    }
                    break;
                case ERROR_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    // Only a pull-down shows the header indicator, so only then does it have to be
                    // closed on failure.
                    if (refreshType == 2) {
                        hiddenHeaderRefreshLayout();
                    }
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    private void showListViewOfNewspaperArticleList()
    {
        if (listViewOfNewspaperArticleList == null) listViewOfNewspaperArticleList = (ListView) findViewById(R.id.document_news_list_view);
        // Each call creates a new adapter around the current collection and replaces the list's
        // adapter.
        newspaperArticleListAdapter = new NewspaperArticleListAdapter(NewspaperArticleListGen.this, R.layout.newspaper_article_list_item, newspaperArticleCollections);
        listViewOfNewspaperArticleList.setAdapter(newspaperArticleListAdapter);
        listViewOfNewspaperArticleList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                ((AppApplication) getApplicationContext()).setCurrentNewspaperArticle(newspaperArticleCollections.get(position));
                // The tapped article has just been stored in AppApplication; the detail screen
                // also receives its id as "tableId" and this screen's pageIndex as "pageIndex".
                Intent intent = new Intent(NewspaperArticleListGen.this, NewspaperArticleDetailGen.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tableId", newspaperArticleCollections.get(position).getNewspaperArticleId());
                bundle.putInt("pageIndex", pageIndex);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
    }

}
