/*
 * Shows one newspaper article. It reads the article id from the launching intent and asks the
 * server for the article, with a permission check for the stored user. It then fills the titles
 * and either renders the body in a WebView or shows one of two alternative panels. The reply
 * arrives on NewspaperArticleOneByRightCheckHandler, and only when that reply grants viewing does
 * it start the picture request; that picture handler builds the carousel and the bottom bar. Both
 * handlers set the two load flags and hide the progress layout. loadData reruns the whole sequence
 * when the activity is re-entered with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.Control.BottomBarInteraction;
import com.raltetix.news.xingsharb.Control.ChildViewPager;
import com.raltetix.news.xingsharb.Control.FontSelectDialog;
import com.raltetix.news.xingsharb.Control.HorizontalRollPic;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.Gen.User.UserOrderCreateGen;
import com.raltetix.news.xingsharb.Plugins.BaiduTTS.BaiduTTSFragment;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import sense.support.v1.DataProvider.Newspaper.NewspaperArticle;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleData;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleDataOperateType;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticlePicCollections;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticlePicData;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticlePicDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;

/**
 * Fills the topBarLayout, bodyLayout and bottomBarLayout containers of BaseGen, and calls its
 * progress, fragment, font-preference and load-flag helpers.
 */
public class NewspaperArticleDetailGen extends BaseGen {

    private ImageView backBtn;

    private TextView detailTxt;//详情标题

    private ImageView font_select_btn;//字体选择

    private TextView tvNewspaperArticleTitle;//文章标题
    private TextView tvNewspaperArticleCiteTitle;//文章引题
    private TextView tvNewspaperArticleSubTitle;//文章副题
    private TextView tvNewspaperArticleTime;

    private ImageView ivTTSShow;//语音播报

    private FrameLayout layoutFrameTTS;//语音播放，外层

    private LinearLayout rollPicBoxLayout;//图片区域,外层
    private ChildViewPager picBox;//图片
    private RelativeLayout indicateLayout;//图片控制按钮

    private LinearLayout rightInfo1;
    private LinearLayout rightInfo2;
    private WebView webView;

    private Button btnGoLogin;//登录页面

    private Button btnSubmitOrder;//购买页面

    private int pageIndex = 0;//传入的页索引

    private Typeface typefaceBold;//栏目标题使用思源（粗）
    private Typeface typeface;

    private HorizontalRollPic horizontalRollPic;//轮播图对象

    /**
     * Each inner list holds six positional entries built in the picture handler: caption, image
     * path, roll interval in milliseconds as a string, picture id, share title and full share
     * image URL.
     */
    private List<List> picBoxInfoList;//轮播图集合

    /**
     * Set in loadData from the stored user. Together with isCanView it picks which of three
     * layouts showView displays.
     */
    private boolean isLogin = false;//是否登录
    /**
     * Set from the server reply: arg1 of 1 or more grants viewing.
     */
    private boolean isCanView = false;//是否可以查看

    private User user;
    private NewspaperArticle newspaperArticle;
    private NewspaperArticlePicCollections newspaperArticlePicCollections;

    //只保留p标签的内容过滤器
    private static final Whitelist user_content_filter = Whitelist.none();
    private BaiduTTSFragment baiduTTSFragment;

    static {
        user_content_filter.addTags("p");
    }

    /**
     * Read from the "tableId" extra. It stays 0 when the extra is missing, and then no article
     * request is sent.
     */
    private int newsPaperArticleId;

    private BottomBarInteraction bottomBarInteraction;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setFrameMainContentView();

        // The typefaces must exist before initView, which applies them to the title views.
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
        typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSerifCN-Medium.otf");

        // Must run before loadData, which sends the article id read here.
        initParamData();

        initView();

        initListener();

        //设置初始加载完成状态
        //  0 = 根据用户查询可以查看的文章，1 = 图片
        loadCompleteFlagArr = new Boolean[]{false,false};
        // Only starts the request; the views are filled when the handler receives FINISH_GET.
        loadData();

    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);

        // Only a CLEAR_TOP re-entry reloads. initParamData is not called again, so the article id
        // from the first launch is kept and only the user and permission are re-read.
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
        {
            loadCompleteFlagArr = new Boolean[]{false,false};

            loadData();
        }
    }

    /**
     * 初始化参数
     */
    private void initParamData() {
        // Without extras both pageIndex and newsPaperArticleId keep their default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageIndex = bundle.getInt("pageIndex");
            newsPaperArticleId = bundle.getInt("tableId");
        }
    }

    private void initView() {
        // 沉浸式状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // When dark status-bar icons cannot be applied, the bar falls back to black at alpha 0x55
        // (85 of 255, about one third).
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        topBarLayout.addView(new NewspaperTopBar(this, null));

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        //解析xml,获取由xml画成的View
        View toAddView = layoutInflater.inflate(R.layout.newspaper_article_detial, null);
        bodyLayout.addView(toAddView);

        backBtn = (ImageView) findViewById(R.id.back_btn);
        detailTxt = (TextView)findViewById(R.id.title_txt);
        // The shared title text is hidden on this screen; the article title is shown in the body
        // instead.
        detailTxt.setVisibility(View.GONE);
        tvNewspaperArticleTitle = (TextView)findViewById(R.id.article_title);
        tvNewspaperArticleTitle.setTypeface(typefaceBold);
        tvNewspaperArticleCiteTitle = (TextView)findViewById(R.id.article_cite_title);
        tvNewspaperArticleSubTitle = (TextView)findViewById(R.id.article_sub_title);
        tvNewspaperArticleTime = (TextView)findViewById(R.id.article_time);

        tvNewspaperArticleCiteTitle.setTypeface(typefaceBold);
        tvNewspaperArticleSubTitle.setTypeface(typefaceBold);
        tvNewspaperArticleTime.setTypeface(typeface);

        ivTTSShow = (ImageView)findViewById(R.id.tts_show);
        layoutFrameTTS = (FrameLayout)findViewById(R.id.frame_tts);

        rollPicBoxLayout = (LinearLayout) findViewById(R.id.roll_pic_box_layout);
        picBox = (ChildViewPager)findViewById(R.id.home_page_pic_box);
        indicateLayout = (RelativeLayout)findViewById(R.id.pic_box_indicate_layout);
        rightInfo1 = (LinearLayout) findViewById(R.id.right_info_1);
        rightInfo2 = (LinearLayout) findViewById(R.id.right_info_2);
        btnGoLogin = (Button)findViewById(R.id.btnGoLogin);
        btnSubmitOrder = (Button)findViewById(R.id.btnSubmitOrder);
        webView = (WebView) findViewById(R.id.web_details);
        font_select_btn = findViewById(R.id.font_select_btn);
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               finish();
            }
        });
        btnGoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewspaperArticleDetailGen.this, UserLoginGen.class);
                Bundle bundle = new Bundle();
                // Passes this activity's class name under "sourceClassName".
                bundle.putString("sourceClassName", NewspaperArticleDetailGen.this.getClass().getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewspaperArticleDetailGen.this, UserOrderCreateGen.class);
                Bundle bundle = new Bundle();
                bundle.putString("sourceClassName", NewspaperArticleDetailGen.this.getClass().getName());
                // Uses the article stored by the last FINISH_GET of the article handler.
                bundle.putInt("NewspaperArticleId", newspaperArticle.getNewspaperArticleId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ivTTSShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The existing fragment is reused until its close listener clears the field.
                if(null==baiduTTSFragment){
                    baiduTTSFragment =  new BaiduTTSFragment();
                }

                // Cleaning with Whitelist.none drops every tag but keeps entities escaped, so
                // unescapeHtml4 then restores the characters. For example, "<p>A&amp;B</p>"
                // becomes "A&amp;B" and then "A&B".
                String content = Jsoup.clean(newspaperArticle.getNewspaperArticleContent(), Whitelist.none());

                String needReplace = StringEscapeUtils.unescapeHtml4(content);
                // \s already matches newlines, so all spacing is removed and the text reaches the
                // speech fragment as one unbroken string.
                needReplace = needReplace.replaceAll("\\s", "");
                needReplace = needReplace.replaceAll("\\n", "");

                baiduTTSFragment.setContentText(needReplace);
                addFragment(R.id.frame_tts, baiduTTSFragment, false);
                baiduTTSFragment.setOnCloseListener(new BaiduTTSFragment.OnCloseListener() {
                    @Override
                    public void onClosetClick() {
                        // Clearing the field after removal makes the next tap build a fresh
                        // fragment.
                        deleteFragment(baiduTTSFragment, false);
                        baiduTTSFragment = null;
                    }
                });
            }
        });

        font_select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontSelectDialog fontSelectDialog = new FontSelectDialog();

                fontSelectDialog.setOnFontChangeListener(new FontSelectDialog.OnFontChangeListener() {
                    @Override
                    public void onFontChanged(int fontId) {
                        // The chosen value is saved for the next initWebView and also applied at
                        // once. It is passed straight to setDefaultFontSize, so each fontId is
                        // itself a font size.
                        SetFontPreferences(fontId);
                        webView.getSettings().setDefaultFontSize(fontId);
                    }
                });

                fontSelectDialog.show(getSupportFragmentManager(), "fontSelectDialog");
            }
        });
    }

    private void loadData(){

        //读取用户是否登录
        UserData userData = new UserData(null);

        // Counts as logged in only when a user is stored and its id is positive; a null user is
        // still passed on to the article request.
        user = userData.GetUserFromSharedPreferences(this);

        if(user!=null && user.getUserId()>0){
            isLogin = true;
        }else{
            isLogin = false;
        }

        // Hidden again by whichever handler case finishes the load.
        displayProgressLayout();
        //查询文章内容例文章一行数据
        LoadNewspaperArticleDataOneByRightCheck();

    }

    /**
     * Three states: a viewable article shows only the WebView; a guest sees only rightInfo1; a
     * logged-in user without the right sees only rightInfo2.
     */
    private void showView(){
        ShowNewsPaperArticleTiteInfo();

        if(isCanView){
            rightInfo1.setVisibility(View.GONE);
            rightInfo2.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            initWebView();

        }else{
            if(!isLogin){
                rightInfo1.setVisibility(View.VISIBLE);
                rightInfo2.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);

            }else{
                rightInfo1.setVisibility(View.GONE);
                rightInfo2.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

            }
        }
    }

    //region 文章内容

    /**
     * 文章内容查询入口
     */
    private void LoadNewspaperArticleDataOneByRightCheck() {

        // With an id of 0 or less nothing is requested and no handler case runs.
        if (newsPaperArticleId > 0) {
            String url = getString(R.string.config_cswb_site_url);//设置站点

            Site site = new Site();
            // The site id comes from a string resource, so Integer.parseInt throws if that
            // resource is not an integer.
            site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
            site.setSiteUrl(url);

            NewspaperArticleOneByRightCheckHandler handler = new NewspaperArticleOneByRightCheckHandler();
            NewspaperArticleData newspaperArticleData = new NewspaperArticleData(handler);
            newspaperArticleData.setSite(site);
            newspaperArticleData.setUser(user);
            newspaperArticleData.setNewspaperArticleId(newsPaperArticleId);
            // The reply arrives asynchronously on NewspaperArticleOneByRightCheckHandler.
            newspaperArticleData.GetDataFromHttp(NewspaperArticleDataOperateType.GetOneByRightCheck);
        }
    }

    private class NewspaperArticleOneByRightCheckHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            // msg.what carries the ordinal of an HttpClientStatus constant.
            switch (HttpClientStatus.values()[msg.what]) {

                case START_GET:
                    break;

                case FINISH_GET:
                    NewspaperArticle tempNewspaperArticle = (NewspaperArticle) msg.obj;

                    // Stored before anything else because showView, the picture request and the
                    // buttons all read this field.
                    newspaperArticle = tempNewspaperArticle;

                    // The pictures, and with them the bottom bar, are requested only when viewing
                    // is granted. Without the right, load flag 1 is not set on this path.
                    if(msg.arg1>=1){

                        //查询可以查看图片
                        LoadNewspaperArticlePicData();

                        isCanView = true;

                    }else{
                        isCanView = false;
                    }

                    // Runs after isCanView is assigned, since showView branches on it.
                    showView();

                    setCompleteFlag(0,true);

                    hiddenProgressLayout();

                    break;

                case ERROR_GET:
                    //文章查询失败，图片不再查询
                    setCompleteFlag(0, true);
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    Toast.makeText(NewspaperArticleDetailGen.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    System.out.println("nothing to do");
            }
        }
    }
    //endregion

    //region 图片内容
    private void LoadNewspaperArticlePicData() {

        String url = getString(R.string.config_cswb_site_url);//设置站点

        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
        site.setSiteUrl(url);

        NewspaperArticlePicHandler handler = new NewspaperArticlePicHandler();
        NewspaperArticlePicData newspaperArticlePicData = new NewspaperArticlePicData(handler);
        newspaperArticlePicData.setSite(site);
        newspaperArticlePicData.setNewspaperArticle(newspaperArticle);
        // Only the first page is requested, so at most 20 pictures are shown.
        newspaperArticlePicData.setPageIndex(1);
        newspaperArticlePicData.setPageSize(20);
        newspaperArticlePicData.GetDataFromHttp(NewspaperArticlePicDataOperateType.List);

    }

    private class NewspaperArticlePicHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {

            switch (HttpClientStatus.values()[msg.what]) {

                case START_GET:
                    break;

                case FINISH_GET:
                    newspaperArticlePicCollections = (NewspaperArticlePicCollections) msg.obj;
                    // With zero pictures the carousel layout is left as it is, but the bottom bar
                    // is still built.
                    if (newspaperArticlePicCollections.size() > 0) {
                        //如果查询出图片内容则则显示图片，并同时添加轮播事件
                        rollPicBoxLayout.setVisibility(View.VISIBLE);
                        picBoxInfoList = new ArrayList<List>();

                        for (int i = 0; i < newspaperArticlePicCollections.size(); i++) {
                            List picInfor = new ArrayList();
                            picInfor.add(0, newspaperArticlePicCollections.get(i).getRemark());//图片描述
                            picInfor.add(1, newspaperArticlePicCollections.get(i).getUploadFileWatermarkPath1()); //图片地址
                            // Every picture gets the same fixed 1000 ms roll interval.
                            picInfor.add(2, "1000");//轮播时间单位毫秒
                            picInfor.add(3, String.valueOf(newspaperArticlePicCollections.get(i).getNewspaperArticlePicId()));//get data id
                            picInfor.add(4, newspaperArticle.getNewspaperArticleTitle());//分享标题
                            // The site URL and the watermark path are joined with no separator
                            // added.
                            picInfor.add(5, getString(R.string.config_cswb_site_url) +
                                    newspaperArticlePicCollections.get(i).getUploadFileWatermarkPath1());//分享图片
                            picBoxInfoList.add(picInfor);
                        }
                        rollPics();
                    }

                    // Built only after the pictures arrive, because the favorite parameters use
                    // the first picture's upload file id.
                    showBottomBar();

                    //图片加载完成
                    setCompleteFlag(1, true);

                    hiddenProgressLayout();

                    break;

                case ERROR_GET:
                    // On a picture error only the flag is set and the progress layout hidden; no
                    // bottom bar is built.
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();

                    break;

                default:
                    System.out.println("nothing to do");
            }
        }
    }
    //endregion


    /**
     * 图片轮播
     */
    private void rollPics() {
        // Built with the "autoRoll" mode from the six-entry lists in picBoxInfoList.
        horizontalRollPic = new HorizontalRollPic(this, picBox, indicateLayout, picBoxInfoList, "autoRoll");
    }

    //设置标题
    private void ShowNewsPaperArticleTiteInfo() {
        //设置标题相关信息
        tvNewspaperArticleTitle.setText(newspaperArticle.getNewspaperArticleTitle());
        // The cite title and subtitle are shown only when non-empty; otherwise their views are
        // hidden.
        if (!StringUtils.isNull(newspaperArticle.getNewspaperArticleCiteTitle())) {
            tvNewspaperArticleCiteTitle.setText(newspaperArticle.getNewspaperArticleCiteTitle());
        } else {
            tvNewspaperArticleCiteTitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isNull(newspaperArticle.getNewspaperArticleSubTitle())) {
            tvNewspaperArticleSubTitle.setText(newspaperArticle.getNewspaperArticleSubTitle());
        } else {
            tvNewspaperArticleSubTitle.setVisibility(View.GONE);
        }
        // The creation date is shown as year-month-day only.
        String dateStr = DateTimeHelper.FormatToString(newspaperArticle.getCreateDate(), "yyyy-MM-dd");
        tvNewspaperArticleTime.setText(dateStr);

    }

    /**
     * Builds four parameter bundles that are handed, in this order, to BottomBarInteraction. The
     * first two use table_type 8 with comment_type 1; only the first also carries channel_id 0.
     * The last two use table_type 6 for sharing and favorites.
     */
    private void showBottomBar() {
        Bundle bottomParam1 = new Bundle();
        bottomParam1.putInt("channel_id", 0);
        bottomParam1.putInt("table_id", newspaperArticle.getNewspaperArticleId());
        bottomParam1.putInt("table_type", 8);
        bottomParam1.putInt("comment_type", 1);

        Bundle bottomParam2 = new Bundle();
        bottomParam2.putInt("table_id", newspaperArticle.getNewspaperArticleId());
        bottomParam2.putInt("table_type", 8);
        bottomParam2.putInt("comment_type", 1);

        Bundle bottomParam3 = new Bundle();
        bottomParam3.putInt("table_id", newspaperArticle.getNewspaperArticleId());
        bottomParam3.putInt("table_type", 6);
        bottomParam3.putString("share_title", newspaperArticle.getNewspaperArticleTitle());
        bottomParam3.putString("share_content", newspaperArticle.getNewspaperArticleSubTitle());
        bottomParam3.putString("share_pic", getString(R.string.share_icon_url));
        // For article 123 this gives the share base URL followed by
        // "/newspaper_article-detail-123.html".
        bottomParam3.putString("share_url", getString(R.string.config_cswb_share_url) + "/newspaper_article-detail-" + newspaperArticle.getNewspaperArticleId() + ".html");

        Bundle bottomParam4 = new Bundle();
        bottomParam4.putInt("table_id", newspaperArticle.getNewspaperArticleId());
        bottomParam4.putInt("table_type", 6);
        bottomParam4.putString("favorite_title", "");
        bottomParam4.putString("favorite_url", "");
        // The favorite uses the first picture's upload file id only when a picture exists and its
        // upload path is non-empty; otherwise it uses 0.
        if (newspaperArticlePicCollections!=null && newspaperArticlePicCollections.size() > 0 && newspaperArticlePicCollections.get(0).getUploadFilePath().length() > 0) {
            bottomParam4.putInt("favorite_upload_file_id", newspaperArticlePicCollections.get(0).getUploadFileId());
        } else {
            bottomParam4.putInt("favorite_upload_file_id", 0);
        }
        bottomParam4.putString("favorite_tag", "");

        bottomBarInteraction = new BottomBarInteraction(this, bottomBarLayout, bottomParam1, bottomParam2, bottomParam3, bottomParam4);
    }

    /**
     * WebView:文章详情
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // Applies the font size saved by the font dialog.
        webSettings.setDefaultFontSize(GetFontPreferences());
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // The article HTML is inserted into the body as received.
        String showContent = newspaperArticle.getNewspaperArticleContent();

        String html = "<html><head>" +
                "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>" +
                "<meta name='viewport'" +
                " content='width=device-width, initial-scale=1'>" +
                "<style>";
        StringBuilder css = new StringBuilder();
        css.append("@font-face {font-family: \"MyFont\";src:url('file:///android_asset/fonts/SourceHanSerifCN-Medium.otf')}\n " +
                "html {font-family:\"MyFont\"} ");
        css.append("body {margin:0;padding:0;text-align: justify;background:#ffffff;color:#000000;line-height:180%;font-family:\"MyFont\",simhei;}\n");
        // Images are scaled down to the view width and keep their aspect ratio.
        css.append("img{max-width:100%;height:auto}");
        css.append("  a{word-wrap:break-word;word-break:break-all}");
        html += css.toString();
        html += "</style>";
        html += "</head>";

        html += "<body>";
        html += showContent;
        html += "</body>";

        html += "</html>";
        String mime = "text/html";
        String encoding = "utf-8";
        // Relative links and image paths in the content resolve against the site URL.
        String baseUrl = getString(R.string.config_cswb_site_url);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadDataWithBaseURL(baseUrl, html, mime, encoding, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
