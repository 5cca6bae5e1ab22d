/*
 * Search screen: the user types a keyword, LoadData sends a paged HTTP search, and a Handler fills
 * a ListView from the reply. refreshType, PageIndex and searchCollections are shared between the
 * listeners and the handler. A new search sets type 1 and page 1, a pull from the top sets type 2
 * and page 1, and a pull from the bottom sets type 3 and the next page. The handler then replaces
 * the list, refills it or extends it to match. Tapping a row opens SearchDetailGen for results
 * with a direct URL, and otherwise a document or newspaper detail screen chosen by channel type.
 */
package com.raltetix.news.xingsharb.Gen.Search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.Newspaper.NewspaperArticleDetailGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.Search.SearchCollections;
import sense.support.v1.DataProvider.Search.SearchData;
import sense.support.v1.DataProvider.Search.SearchDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;

/**
 * 搜索页
 */
public class SearchListGen extends BaseGen
{
    private ListView listViewOfSearchList;
    /**
     * Same list object the adapter holds, so handler cases 2 and 3 change it in place and the
     * adapter sees the change.
     */
    SearchCollections searchCollections;
    SearchListAdapter searchListAdapter;
    private EditText searchTxt;
    private Button searchBtn;
    private ImageView content_list_empty_icon;
    /*
     * 当前页码
     */
    int PageIndex;
    /*
     * 每页记录数
     */
    int PageSize;
    // Channel
    private Channel channel;
    /**
     * Keyword read from the text box when a search starts; refreshes reuse this value, even if the
     * box has been edited since.
     */
    private String searchKey;
    private TextView titleTxt;
    private ImageView backBtn;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setFrameMainContentView();
        initView();
        initListener();

        /** 加载个数 必须与回调个数相等 **/
        loadCompleteFlagArr = new Boolean[1];
        /** 设置完成状态值为false **/
        loadCompleteFlagArr[0] = false;

        // onCreate only sets parameters and sends no request; nothing loads until a search is
        // started or a refresh is pulled.
        initParamData();

    }

    private void initView()
    {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true))
        {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        topBarLayout.addView(new SearchTopBar(this, null));
        bodyLayout.addView(LayoutInflater.from(this).inflate(R.layout.search_list, null));
        bottomBarLayout.setVisibility(View.GONE);

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.search_list_pull_refresh_view);
        listViewOfSearchList = (ListView) findViewById(R.id.search_list_view);
        content_list_empty_icon = (ImageView) findViewById(R.id.content_list_empty_icon);
        searchTxt = (EditText) findViewById(R.id.search_txt);
        searchBtn = (Button) findViewById(R.id.search_btn);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("搜索结果");
        backBtn = (ImageView) findViewById(R.id.back_btn);
    }

    private void initListener()
    {

        // 搜索：按钮
        searchBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // 搜索词汇
                searchKey = searchTxt.getText().toString();
                PageIndex = 1;
                // 刷新类型
                refreshType = 1;
                displayProgressLayout();
                LoadData();
            }
        });

        // 搜索：键盘搜索
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            // Handles both the keyboard's search action and the Enter key; event can be null for
            // IME actions, hence the check. Returning true consumes the action.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // 键盘搜索键或回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    // 搜索词汇
                    searchKey = searchTxt.getText().toString();
                    PageIndex = 1;
                    // 刷新类型
                    refreshType = 1;
                    LoadData();
                    return true;
                }

                return false;

            }
        });
        ;

        // 返回
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // 顶部刷新
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener()
        {
            // Starts again at page 1 with a fresh completion flag, clears the DocumentNewsData
            // directory cache, then reloads the same keyword; the handler then refills the list.
            @Override
            public void onHeaderRefresh(PullToRefreshView view)
            {
                refreshType = 2;
                PageIndex = 1;

                /** 设置完成状态值为false **/
                loadCompleteFlagArr = new Boolean[]{false};

                // 删除文件
                DocumentNewsData documentNewsData = new DocumentNewsData(null);
                documentNewsData.clearDirCache();

                // 载入数据
                LoadData();

            }
        });

        // 底部刷新
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener()
        {

            @Override
            public void onFooterRefresh(PullToRefreshView view)
            {
                //底部刷新类型
                refreshType = 3;
                // Moves to the next page. If the request fails, ERROR_GET steps PageIndex back, so
                // the next pull asks for the same page. For example, with pages 1 and 2 shown, a
                // pull asks for page 3, and on failure PageIndex returns to 2.
                PageIndex ++;

                /** 设置完成状态值为false **/
                loadCompleteFlagArr = new Boolean[]{false};

                LoadData();
            }
        });
    }

    private void initParamData()
    {
        // 搜索词汇
        searchKey = searchTxt.getText().toString();
        // 刷新类型
        refreshType = 1;
        PageSize = 20;
        PageIndex = 1;
    }

    /**
     * Does nothing when the keyword is null or empty, so then no request is sent and no progress
     * view is shown.
     */
    private void LoadData()
    {

        // The title is set to 搜索 on every call, replacing the 搜索结果 text set in initView.
        titleTxt.setText("搜索");
        if (searchKey != null && searchKey.length() > 0)
        {

            displayProgressLayout();

            String searchSiteUrl = getString(R.string.config_search_url);
            Site site = new Site();
            // The site id comes from a string resource and must parse as an integer, or parseInt
            // throws NumberFormatException.
            site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            site.setSiteUrl(searchSiteUrl);

            // A new Handler per request, bound to the looper of the thread that calls LoadData.
            SearchListByChannelHandler localSearchListByChannelHandler = new SearchListByChannelHandler();

            // 取得搜索结果
            SearchData searchData = new SearchData(localSearchListByChannelHandler);

            searchData.setSite(site);

            // The keyword is URL-encoded as UTF-8 before it is sent. setS gets the fixed value
            // s_show_date_DESC, and the page index with the page size of 20 selects which slice
            // comes back.
            searchData.setSearchKey(StringUtils.urlEncoder(searchKey,
                    "UTF-8"));
            searchData.setS("s_show_date_DESC");
            searchData.setPageIndex(PageIndex);
            searchData.setPageSize(PageSize);

            searchData.GetDataFromHttp(SearchDataOperateType.Default);
        }
    }

    /**
     * Builds a fresh adapter over the current searchCollections and attaches the click listener
     * again; it is used whenever the list reference itself changes.
     */
    private void showListViewOfSearchList()
    {
        if (listViewOfSearchList == null)
        {
            listViewOfSearchList = (ListView) findViewById(R.id.search_list_view);
        }

        searchListAdapter = new SearchListAdapter(this,
                R.layout.search_list_item, searchCollections);
        listViewOfSearchList.setAdapter(searchListAdapter);

        listViewOfSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            // Position i indexes searchCollections directly. A non-empty direct URL wins: the
            // result is stored in AppApplication and SearchDetailGen reads it back. Otherwise
            // channel type 1 opens DocumentNewsDetailGen and type 15 opens
            // NewspaperArticleDetailGen, each given the row's id as tableId. Any other type does
            // nothing.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // 判断是否有directUrl
                if (!StringUtils.isNull(searchCollections.get(i).getDirectUrl()))
                {

                    // 取得APP
                    AppApplication _app = (AppApplication) getApplicationContext();
                    // 设置当前搜索结果
                    _app.setCurrentSearch(searchCollections.get(i));
                    Intent intent0 = new Intent(SearchListGen.this, SearchDetailGen.class);
                    startActivity(intent0);
                }
                else if (searchCollections.get(i).getChannelType() == 1)
                {
                    Intent intent = new Intent(SearchListGen.this,
                            DocumentNewsDetailGen.class);
                    Bundle aBundle = new Bundle();
                    aBundle.putInt("tableId",
                            searchCollections.get(i).getId());

                    intent.putExtras(aBundle);
                    startActivity(intent);
                }
                else if (searchCollections.get(i).getChannelType() == 15)
                {
                    Intent intent = new Intent(SearchListGen.this,
                            NewspaperArticleDetailGen.class);
                    Bundle aBundle = new Bundle();
                    aBundle.putInt("tableId",
                            searchCollections.get(i).getId());
                    intent.putExtras(aBundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 载入搜索列表的数据处理
     */
    private class SearchListByChannelHandler extends Handler
    {
        /**
         * Overrides dispatchMessage, so every message is handled here. msg.what is an
         * HttpClientStatus ordinal, and for FINISH_GET msg.obj is the SearchCollections page.
         */
        @Override
        public void dispatchMessage(Message msg)
        {
            HttpClientStatus curStatus = HttpClientStatus.values()[msg.what];

            switch (curStatus)
            {
                case START_GET:
                    break;
                case FINISH_GET:

                    /** 设置完成状态值为true **/
                    setCompleteFlag(0, true);

                    hiddenProgressLayout();

                    // Type 1, a new search, replaces both the list reference and the adapter, so
                    // earlier results are dropped.
                    switch (refreshType)
                    {
                        case 1:
                            // 加载过程
                            searchCollections = (SearchCollections) msg.obj;
                            showListViewOfSearchList();
                            break;
                        // Type 2 clears and refills the same list, or builds the list view if no
                        // search has loaded yet.
                        case 2:
                            if (searchCollections == null)
                            {
                                searchCollections = (SearchCollections) msg.obj;
                                showListViewOfSearchList();
                            }
                            else
                            {
                                searchCollections.clear();
                                searchCollections.addAll((SearchCollections) msg.obj);
                                searchListAdapter.notifyDataSetChanged();
                            }

                            // 隐藏
                            hiddenHeaderRefreshLayout();
                            break;
                        // Type 3 appends the page: with 20 rows shown, a second page of 20 leaves
                        // 40 rows.
                        case 3:
                            if (searchCollections == null)
                            {
                                searchCollections = (SearchCollections) msg.obj;
                                showListViewOfSearchList();
                            }
                            else
                            {
                                searchCollections.addAll((SearchCollections) msg.obj);
                                searchListAdapter.notifyDataSetChanged();
                            }

                            // 隐藏
                            hiddenFooterRefreshLayout();
                            break;
                    }
                    break;
                case ERROR_GET:
                    // hiddenLayoutOnError gets slot 0, the same index that setCompleteFlag uses on
                    // success.
                    if (refreshType == 3) PageIndex--;//恢复页面索引
                    hiddenLayoutOnError(0);
                    Toast.makeText(SearchListGen.this, "搜索失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }

}
