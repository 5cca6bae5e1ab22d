/*
 * Shows one digital newspaper issue as a swipeable strip of page images. On start it asks for the
 * newest issue over HTTP. When that arrives, its handler stores the issue, sets the title and asks
 * for the issue's pages, and the pages handler builds one ImageView per page into the ViewPager.
 * The bottom bar opens a page picker, a catalog screen or a calendar, and a date picked in the
 * calendar re-runs the same chain for that date. The issue must be stored in the newspaper field
 * before the page request, because that request reads it, and the two flags in loadCompleteFlagArr
 * track the two stages.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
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
import sense.support.v1.Tools.ToastObject;

/**
 * Description:数字报首页
 * loadCompleteFlagArr注释：
 * loadCompleteFlagArr[0] 表示：数字报数据加载完毕；
 * loadCompleteFlagArr[1] 表示：页面数据加载完毕；
 */
public class NewspaperIndexGen extends BaseGen {

    /**
     * Set only by refresh from the calendar dialog and read when the issue is requested by publish
     * date.
     */
    private Date publishDate;
    /**
     * Written by both issue handlers on FINISH_GET before the result code is checked, then read by
     * initNewspaperViews and sent as the filter for the page request.
     */
    private Newspaper newspaper;
    /**
     * The click listeners on the page images read this field when clicked, not when built, so they
     * always see the latest collection.
     */
    private NewspaperPageCollections newspaperPageCollections;

    private NewspaperBottomBar newspaperBottomBar;
    private TextView titleTxt;
    private ImageView backBtn;
    private ImageView iv_newspaper_top_logo;
    private LinearLayout toolBar;
    private ViewPager contentViewPager;
    private NewspaperIndexPagerAdapter newsPaperIndexPagerAdapter;

    private ArrayList<View> pageViews;

    private NewspaperCalendarDialog newspaperCalendarDialog;
    private NewspaperPageDialog newspaperPageDialog;

    /**
     * Both flags are reset before the request so the progress layout reflects a fresh load; the
     * page request follows later from the handler, not from here.
     */
    protected void refresh(Calendar calendar) {
        publishDate = calendar.getTime();
        loadCompleteFlagArr = new Boolean[]{false, false};
        displayProgressLayout();
        LoadNewspaperDataByPublishDate();
    }

    /**
     * The picker's value is used directly as the zero-based ViewPager item position.
     */
    protected void selectPage(int pageIndex) {
        contentViewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up.
        setFrameMainContentView();
        initView();
        initListener();
        loadCompleteFlagArr = new Boolean[]{false, false};
        displayProgressLayout();
        LoadData();
    }

    private void initView() {
        //沉浸式状态栏
        StatusBarUtil.setTranslucentStatus(this);

        //状态栏字体颜色
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // Fallback when dark status bar text cannot be set: the ARGB colour 0x55000000 is
            // black at alpha 0x55, about a third opaque, so light text stays readable.
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        NewspaperListTopBar newspaperListTopBar = new NewspaperListTopBar(this, null);
        topBarLayout.addView(newspaperListTopBar);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        iv_newspaper_top_logo = (ImageView) findViewById(R.id.iv_newspaper_top_logo);
        iv_newspaper_top_logo.setVisibility(View.GONE);
        //設置主页顯示內容
        LayoutInflater inflater = LayoutInflater.from(this);
        View bodyView = inflater.inflate(R.layout.newspaper_index, null);
        bodyLayout.addView(bodyView);

        //底部
        newspaperBottomBar = new NewspaperBottomBar(this, null);
        // The newspaper bottom bar goes into tool_bar, while the base class's own bottom bar
        // layout is hidden.
        toolBar = (LinearLayout) findViewById(R.id.tool_bar);
        toolBar.addView(newspaperBottomBar);
        bottomBarLayout.setVisibility(View.GONE);


        titleTxt = (TextView) findViewById(R.id.title_txt);
        contentViewPager = (ViewPager) findViewById(R.id.content_view_pager);
    }

    private void LoadData() {
        LoadNewspaperData();
    }

    //加载最新一期数字报数据
    private void LoadNewspaperData() {
        String siteUrl = getString(R.string.config_cswb_site_url);
        Site site = new Site();
        // Integer.parseInt throws NumberFormatException if the configured site id is not a plain
        // integer; the same holds in the other two loaders.
        site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
        site.setSiteUrl(siteUrl);

        Channel channel = new Channel();
        channel.setChannelId(15);

        // The reply comes back through this handler, which continues the chain with
        // LoadNewspaperPageData.
        NewspaperOfNewHandler handle = new NewspaperOfNewHandler();
        NewspaperData newspaperData = new NewspaperData(handle);
        newspaperData.setSite(site);
        newspaperData.setChannel(channel);
        newspaperData.GetDataFromHttp(NewspaperDataOperateType.GetNewOne);
    }

    private void LoadNewspaperDataByPublishDate() {
        String siteUrl = getString(R.string.config_cswb_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
        site.setSiteUrl(siteUrl);

        Channel channel = new Channel();
        channel.setChannelId(15);

        // This Newspaper object only carries the query date; the issue that comes back replaces
        // the newspaper field in the handler.
        Newspaper controlNewspaper = new Newspaper();
        controlNewspaper.setPublishDate(publishDate);

        NewspaperOfPublishDateHandler handle = new NewspaperOfPublishDateHandler();
        NewspaperData newspaperData = new NewspaperData(handle);
        newspaperData.setSite(site);
        newspaperData.setChannel(channel);
        newspaperData.setNewspaper(controlNewspaper);
        newspaperData.GetDataFromHttp(NewspaperDataOperateType.GetOneByPublishDate);
    }

    private void initNewspaperViews() {
        // The issue's own publish date is shown, formatted as four-digit year, month and day
        // joined by dashes.
        String publishDateStr = DateTimeHelper.FormatToString(newspaper.getPublishDate(), "yyyy-MM-dd");
        titleTxt.setText("示例新闻(" + publishDateStr + ")");
    }

    //加载页面数据
    private void LoadNewspaperPageData() {
        String siteUrl = getString(R.string.config_cswb_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
        site.setSiteUrl(siteUrl);

        NewspaperPageByChannelHandler handle = new NewspaperPageByChannelHandler();
        NewspaperPageData newspaperPageData = new NewspaperPageData(handle);
        newspaperPageData.setSite(site);
        newspaperPageData.setNewspaper(newspaper);
        // Only the first page of results is fetched with a size of 100, so an issue with more than
        // 100 pages would show only its first 100.
        newspaperPageData.setPageIndex(1);
        newspaperPageData.setPageSize(100);

        // Must run only after the newspaper field holds the loaded issue, which is why both issue
        // handlers call it after assigning that field.
        newspaperPageData.GetDataFromHttp(NewspaperPageDataOperateType.GetListOfNewspaper);
    }

    private void initNewspaperPageViews() {
        // Rebuilt from scratch on every load, so views from an earlier issue are dropped with the
        // old adapter.
        pageViews = new ArrayList<View>();

        for (int i = 0; i < newspaperPageCollections.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            String imageUrl = newspaperPageCollections.get(i).getPicUploadFileCompressPath1().toString();
            // Relative paths get the site URL in front; for example "/upload/a.jpg" becomes the
            // site URL followed by "/upload/a.jpg". The check looks for the scheme anywhere in the
            // string, not just at its start.
            if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                imageUrl = getString(R.string.config_cswb_site_url) + imageUrl;
            }
            GlideWrapper.load(this, imageUrl, imageView);

            // Copied into a final local so the anonymous listener can capture this loop's index.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AppApplication) getApplicationContext()).setCurrentNewspaperPage(newspaperPageCollections.get(position));
                    Intent intent = new Intent(NewspaperIndexGen.this,
                            NewspaperArticleListGen.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", position + 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            pageViews.add(imageView);
        }

        // A new adapter replaces any earlier one and the view returns to the first page, so a date
        // change always starts at page one.
        newsPaperIndexPagerAdapter = new NewspaperIndexPagerAdapter(pageViews);
        contentViewPager.setAdapter(newsPaperIndexPagerAdapter);
        contentViewPager.setCurrentItem(0);
    }

    protected void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newspaperBottomBar.setOnSelectBarListener(new NewspaperBottomBar.OnSelectBarListener() {
            @Override
            public void onSelectBarClick(int index) {
                // Bottom bar index 0 opens the page picker, 1 opens the catalog screen and 2 opens
                // the calendar; any other index is ignored.
                switch (index) {
                    case 0:
                        // A new dialog is made on each click and kept in the field so its own
                        // listener can dismiss it before acting.
                        newspaperPageDialog = new NewspaperPageDialog();
                        newspaperPageDialog.setOnSelectPageListener(new NewspaperPageDialog.OnSelectPageListener() {
                            @Override
                            public void onSelectPageClick(int pageIndex) {
                                newspaperPageDialog.dismiss();
                                selectPage(pageIndex);
                            }
                        });
                        newspaperPageDialog.show(getSupportFragmentManager(), "newspaperPageDialog");
                        break;
                    case 1:
                        Intent intent = new Intent(NewspaperIndexGen.this, NewspaperCatalogGen.class);
                        startActivity(intent);
                        break;
                    case 2:
                        newspaperCalendarDialog = new NewspaperCalendarDialog();
                        newspaperCalendarDialog.setOnSelectDateListener(new NewspaperCalendarDialog.OnSelectDateListener() {
                            @Override
                            public void onSelectDateClick(Calendar calendar) {
                                newspaperCalendarDialog.dismiss();
                                // Dismissing first, then reloading, lets the progress layout show
                                // over the screen instead of under the dialog.
                                refresh(calendar);
                            }
                        });
                        newspaperCalendarDialog.show(NewspaperIndexGen.this.getSupportFragmentManager(), "newspaperCalendarDialog");
                        break;
                    default:
                        break;
                }
            }
        });

        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Handles the reply for an issue fetched by date. It overrides dispatchMessage, so any
     * handleMessage would be bypassed. It is created on the thread that calls
     * LoadNewspaperDataByPublishDate, so it runs on that thread's looper.
     */
    private class NewspaperOfPublishDateHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is taken as an HttpClientStatus ordinal; a value outside the enum's range
            // throws ArrayIndexOutOfBoundsException.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    newspaper = (Newspaper) msg.obj;
                    Bundle bundle = msg.getData();
                    int resultCode = bundle.getInt("result_code");
                    // Going by the toast texts, -10 means the user may not view this issue and -1
                    // means no issue exists for the date.
                    if (resultCode == -10 || resultCode == -1) {
                        Toast.makeText(NewspaperIndexGen.this, resultCode == -10 ? "对不起，您没有权限查看此期数字报" : "对不起，暂无此期数字报", Toast.LENGTH_LONG).show();
                        // 提示显示后延迟关闭页面
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000L);
                        // This branch leaves both flags and the progress layout as they are, since
                        // the screen is about to close.
                        break;
                    }
                    ((AppApplication) getApplicationContext()).setCurrentNewspaper(newspaper);
                    initNewspaperViews();
                    LoadNewspaperPageData();
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                case ERROR_GET:
                    //数字报查询失败，版面不再查询
                    setCompleteFlag(0, true);
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    Toast.makeText(NewspaperIndexGen.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }


    }

    /**
     * Same flow as the publish-date handler, but for the newest-issue request made at start-up.
     */
    private class NewspaperOfNewHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    newspaper = (Newspaper) msg.obj;
                    Bundle bundle = msg.getData();
                    int resultCode = bundle.getInt("result_code");
                    if (resultCode == -10 || resultCode == -1) {
                        // Unlike the date handler, this branch shows the message through
                        // ToastObject and finishes at once, with no delay.
                        new ToastObject(NewspaperIndexGen.this, resultCode == -10 ? "对不起，您没有权限查看此期数字报" : "对不起，暂无此期数字报");
                        finish();
                        break;
                    }
                    ((AppApplication) getApplicationContext()).setCurrentNewspaper(newspaper);
                    initNewspaperViews();
                    LoadNewspaperPageData();
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                case ERROR_GET:
                    //数字报查询失败，版面不再查询
                    setCompleteFlag(0, true);
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    Toast.makeText(NewspaperIndexGen.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * Final stage of the chain: it stores the page list, builds the pager views and marks stage 1
     * done.
     */
    private class NewspaperPageByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    newspaperPageCollections = (NewspaperPageCollections) msg.obj;
                    ((AppApplication) getApplicationContext()).setCurrentNewspaperPageCollections(newspaperPageCollections);
                    initNewspaperPageViews();
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    break;
                case ERROR_GET:
                    // On failure the pager keeps whatever views it had before, and only stage 1 is
                    // marked done, since stage 0 was already set by the issue handler.
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    Toast.makeText(NewspaperIndexGen.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }


}
