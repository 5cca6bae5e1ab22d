/*
 * Home screen fragment of the e-paper, which shows the pages of one issue as images in a
 * ViewPager. onCreateView requests the newest issue of the channel. That handler stores the issue
 * in AppApplication, sets the dated title and requests the issue's pages, and the page handler
 * stores them in AppApplication and builds one clickable ImageView per page. The bottom bar opens
 * a page picker that moves the pager, the catalog activity (which reads the stored issue and
 * pages), or a calendar that reloads the issue for a chosen date. Two completion flags track the
 * two chained requests: index 0 for the issue and index 1 for its pages.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Newspaper.Newspaper;
import sense.support.v1.DataProvider.Newspaper.NewspaperData;
import sense.support.v1.DataProvider.Newspaper.NewspaperDataOperateType;
import sense.support.v1.DataProvider.Newspaper.NewspaperPageCollections;
import sense.support.v1.DataProvider.Newspaper.NewspaperPageData;
import sense.support.v1.DataProvider.Newspaper.NewspaperPageDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * 晚报首页
 */
public class NewspaperIndexFragment extends BaseFragment {
    private ViewPager contentViewPager;
    private ArrayList<View> pageViews;
    private ImageView iv_newspaper_top_logo;
    private TextView titleTxt;
    /**
     * This is set only by refresh from the calendar selection, and it is read when requesting an
     * issue by publish date.
     */
    private Date publishDate;
    private Newspaper newspaper;
    private NewspaperPageCollections newspaperPageCollections;
    private NewspaperIndexPagerAdapter newsPaperIndexPagerAdapter;
    private LinearLayout toolBar;

    private ImageView backBtn;

    private NewspaperBottomBar newspaperBottomBar;
    private NewspaperCalendarDialog newspaperCalendarDialog;
    private NewspaperPageDialog newspaperPageDialog;


    /**
     * Resets both completion flags and shows progress again, then runs the same issue-then-pages
     * chain as at startup. The page views and adapter are replaced when the new pages arrive.
     */
    protected void refresh(Calendar selectedDate) {
        publishDate = selectedDate.getTime();

        loadCompleteFlagArr = new Boolean[] { false,false };
        displayProgressLayout();

        LoadNewspaperDataByPublishDate();
    }

    /**
     * position is a zero-based index into pageViews, as passed back from the page dialog.
     */
    protected void selectPage(int position) {
        contentViewPager.setCurrentItem(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        setFrameMainContentView(inflater,container,savedInstanceState);
        initView();
        initListener();

        // Index 0 belongs to the issue request and index 1 to the page-list request, and each
        // handler sets only its own flag.
        loadCompleteFlagArr = new Boolean[] { false,false };
        displayProgressLayout();

        LoadData();
        return rootView;
    }

    private void initView(){

        StatusBarUtil.setTranslucentStatus(this.getActivity());
        if (!StatusBarUtil.setStatusBarDarkTheme(this.getActivity(), true)) {
            StatusBarUtil.setStatusBarColor(this.getActivity(),0x55000000);
        }

        // The top bar and body layout must be added before the rootView lookups below, which
        // search the views they inflate.
        topBarLayout.addView(new NewspaperListTopBar(base_context,null));

        backBtn = (ImageView)rootView.findViewById(R.id.back_btn);
        backBtn.setVisibility(View.GONE);

        iv_newspaper_top_logo = (ImageView)rootView.findViewById(R.id.iv_newspaper_top_logo);
        iv_newspaper_top_logo.setVisibility(View.GONE);

        bodyLayout.addView(LayoutInflater.from(base_context).inflate(R.layout.newspaper_index,null));

        // The bottom bar goes into tool_bar inside the newspaper_index layout, so it can only be
        // added after that layout is inflated. The frame's own bottom bar is hidden.
        newspaperBottomBar = new NewspaperBottomBar(base_context,null);
        toolBar=(LinearLayout)rootView.findViewById(R.id.tool_bar);
        toolBar.addView(newspaperBottomBar);

        bottomBarLayout.setVisibility(View.GONE);

        titleTxt=(TextView)rootView.findViewById(R.id.title_txt);

        contentViewPager = (ViewPager)rootView.findViewById(R.id.content_view_pager);
    }

    /**
     * Whenever the fragment becomes visible again through show/hide, this re-applies the same
     * status-bar setup as initView.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden){
            StatusBarUtil.setTranslucentStatus(this.getActivity());
            if (!StatusBarUtil.setStatusBarDarkTheme(this.getActivity(), true)) {
                StatusBarUtil.setStatusBarColor(this.getActivity(),0x55000000);
            }
        }
    }

    private void LoadData(){
        LoadNewspaperData();
    }

    private void LoadNewspaperData(){
        String siteUrl = getString(R.string.config_cswb_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
        site.setSiteUrl(siteUrl);

        Channel channel=new Channel();
        // The same fixed channel id is used by both issue requests.
        channel.setChannelId(15);


        NewspaperOfNewHandler newspaperOfNewHandler = new NewspaperOfNewHandler();
        NewspaperData newspaperData = new NewspaperData(newspaperOfNewHandler);
        newspaperData.setSite(site);
        newspaperData.setChannel(channel);
        // GetNewOne asks for the newest issue, and the result arrives in NewspaperOfNewHandler.
        newspaperData.GetDataFromHttp(NewspaperDataOperateType.GetNewOne);
    }

    private void LoadNewspaperDataByPublishDate(){
        String siteUrl = getString(R.string.config_cswb_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
        site.setSiteUrl(siteUrl);

        Channel channel=new Channel();
        channel.setChannelId(15);

        // A new Newspaper carrying only the publish date serves as the query key for
        // GetOneByPublishDate.
        Newspaper selectedNewspaper=new Newspaper();
        selectedNewspaper.setPublishDate(publishDate);

        NewspaperOfPublishDateHandler newspaperOfPublishDateHandler = new NewspaperOfPublishDateHandler();
        NewspaperData newspaperData = new NewspaperData(newspaperOfPublishDateHandler);
        newspaperData.setSite(site);
        newspaperData.setChannel(channel);
        newspaperData.setNewspaper(selectedNewspaper);
        newspaperData.GetDataFromHttp(NewspaperDataOperateType.GetOneByPublishDate);
    }

    /**
     * msg.obj must be a Newspaper on FINISH_GET. The issue is assigned before
     * LoadNewspaperPageData, because the page request passes this field. It is also stored in
     * AppApplication, where the catalog screen reads it.
     */
    private class NewspaperOfNewHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg)
        {
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus) {
                case START_GET:
                    break;
                case FINISH_GET:
                    newspaper = (Newspaper) msg.obj;
                    ((AppApplication)base_context.getApplicationContext()).setCurrentNewspaper(newspaper);
                    //显示电子报日期标题
                    initNewspaperViews();
                    //加载电子报页数据
                    LoadNewspaperPageData();
                    // Only flag 0 is set here, while flag 1 waits for the page-list handler.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                case ERROR_GET:
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * This mirrors NewspaperOfNewHandler exactly and handles the issue requested by publish date
     * after a calendar selection.
     */
    private class NewspaperOfPublishDateHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg)
        {
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus) {
                case START_GET:
                    break;
                case FINISH_GET:
                    newspaper = (Newspaper) msg.obj;
                    ((AppApplication)base_context.getApplicationContext()).setCurrentNewspaper(newspaper);
                    //显示电子报日期标题
                    initNewspaperViews();
                    //加载电子报页数据
                    LoadNewspaperPageData();
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                case ERROR_GET:
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    private void initNewspaperViews(){
        // The title shows the issue's publish date in yyyy-MM-dd form inside the fixed label.
        String currentTitle=DateTimeHelper.FormatToString(newspaper.getPublishDate(),"yyyy-MM-dd");
        titleTxt.setText("示例报刊("+currentTitle+")");
    }

    private void LoadNewspaperPageData(){
        String siteUrl = getString(R.string.config_cswb_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
        site.setSiteUrl(siteUrl);

        NewspaperPageByChannelHandler newspaperPageByChannelHandler = new NewspaperPageByChannelHandler();
        NewspaperPageData newspaperPageData = new NewspaperPageData(newspaperPageByChannelHandler);
        newspaperPageData.setSite(site);
        newspaperPageData.setNewspaper(newspaper);
        // Page 1 with a size of 100 fetches up to 100 newspaper pages in one request.
        newspaperPageData.setPageIndex(1);
        newspaperPageData.setPageSize(100);
        newspaperPageData.GetDataFromHttp(NewspaperPageDataOperateType.GetListOfNewspaper);
    }

    private class NewspaperPageByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg)
        {
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus) {
                case START_GET:
                    break;
                case FINISH_GET:
                    // The pages are stored in AppApplication so that the catalog screen can group
                    // articles under them without fetching them again.
                    newspaperPageCollections = (NewspaperPageCollections) msg.obj;
                    ((AppApplication)base_context.getApplicationContext()).setCurrentNewspaperPageCollections(newspaperPageCollections);
                    //生成电子报页视图
                    initNewspaperPageViews();
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    break;
                case ERROR_GET:
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * Rebuilds pageViews from scratch and attaches a new adapter on every page load, so a date
     * change fully replaces the previous issue's pages.
     */
    private void initNewspaperPageViews(){
        pageViews= new ArrayList<View>();

        for (int i=0;i<newspaperPageCollections.size(); i++) {
            ImageView imageView= new ImageView(base_context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Paths without a scheme are treated as site-relative and prefixed with the configured
            // site URL, so "/upload/p1.jpg" becomes siteUrl + "/upload/p1.jpg". contains is used
            // rather than startsWith, so a scheme appearing anywhere in the string counts as
            // absolute.
            String url=newspaperPageCollections.get(i).getPicUploadFileCompressPath1().toString();
            if(!url.contains("http://") && !url.contains("https://"))
            {
                url=getString(R.string.config_cswb_site_url)+url;
            }

            GlideWrapper.load(getActivity(),url,imageView);

            // A final copy of the loop index lets the click listener below capture this page's
            // position.
            final int position=i;

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((AppApplication)base_context.getApplicationContext()).setCurrentNewspaperPage(newspaperPageCollections.get(position));

                    Intent intent=new Intent(base_context, NewspaperArticleListGen.class);
                    Bundle bundle = new Bundle();
                    // The article list receives a one-based page number, so the first image
                    // (position 0) sends pageIndex 1.
                    bundle.putInt("pageIndex", position + 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            pageViews.add(imageView);
        }

        newsPaperIndexPagerAdapter=new NewspaperIndexPagerAdapter(pageViews);
        contentViewPager.setAdapter(newsPaperIndexPagerAdapter);
        // Each new set of pages starts on the first page.
        contentViewPager.setCurrentItem(0);
    }

    protected void initListener(){

        // The bottom bar's item ids map to actions: 0 opens the page picker, 1 opens the catalog,
        // and 2 opens the calendar.
        newspaperBottomBar.setOnSelectBarListener(new NewspaperBottomBar.OnSelectBarListener() {
            @Override
            public void onSelectBarClick(int itemId) {
                switch (itemId)
                {
                    case 0:
                        // A new dialog is created on each click, and its listener dismisses the
                        // dialog before moving the pager.
                        newspaperPageDialog = new NewspaperPageDialog();
                        newspaperPageDialog.setOnSelectPageListener(new NewspaperPageDialog.OnSelectPageListener() {
                            @Override
                            public void onSelectPageClick(int position) {
                                newspaperPageDialog.dismiss();
                                selectPage(position);
                            }
                        });
                        newspaperPageDialog.show(NewspaperIndexFragment.this.getChildFragmentManager(), "newspaperPageDialog");
                        break;
                    case 1:
                        // The catalog activity reads the newspaper and pages that this fragment
                        // last stored in AppApplication.
                        Intent intent = new Intent(base_context, NewspaperCatalogGen.class);
                        base_context.startActivity(intent);
                        break;
                    case 2:
                        // Choosing a date dismisses the dialog and then reloads through refresh,
                        // using the picked Calendar.
                        newspaperCalendarDialog=new NewspaperCalendarDialog();
                        newspaperCalendarDialog.setOnSelectDateListener(new NewspaperCalendarDialog.OnSelectDateListener() {
                            @Override
                            public void onSelectDateClick(Calendar date) {
                                newspaperCalendarDialog.dismiss();
                                refresh(date);
                            }
                        });
                        newspaperCalendarDialog.show(NewspaperIndexFragment.this.getChildFragmentManager(),"newspaperCalendarDialog");
                        break;
                }
            }
        });

        //创建ViewPager对象后，需要判断ViewPager中滑动的当前item是哪个子View，可以通过viewPager.setOnPageChangeListener(pageChangeListener)；
        //来设置ViewPager页面切换监听器OnPageChangeListener，该监听在ViewPager页面滑动时可以调用其中的方法，在OnPageChangeListener中定义了三个抽象方法①
        //onPageScrollStateChanged(int arg0) ②onPageScrolled(int arg0, float arg1, int arg2) ③onPageSelected(int arg0) 对应的参数解释如下：
        //（1）ViewPager.OnPageChangeListener 是 viewpager的一个监听事件
        //（2）onPageScrollStateChanged 滑动状态改变时调用
        //（3）onPageScrolled 当前页面滑动时调用
        //（4）onPageSelected 当新的页面被选中时调用
        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // All three callbacks are empty, so swiping between pages changes no state in this
            // fragment.
            @Override
            public void onPageSelected(int postion) {
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
}
