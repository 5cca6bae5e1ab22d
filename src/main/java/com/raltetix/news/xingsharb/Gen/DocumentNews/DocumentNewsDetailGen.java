/*
 * Shows one news article chosen by the tableId extra. It requests the article, renders the title,
 * the source and time line, and the HTML body in a WebView, and separately requests up to five
 * related articles to list below. Every server call goes through request, which targets the local
 * site and the current article id, and each operation has its own Handler subclass to read the
 * reply. After the article arrives a hit is recorded, and allFinishLoad builds the comment, share
 * and favorite bottom bar from it. The poster and like actions act only once documentNews has been
 * loaded.
 */
package com.raltetix.news.xingsharb.Gen.DocumentNews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.Control.BottomBarInteraction;
import com.raltetix.news.xingsharb.Control.FontSelectDialog;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Gen.PicViewGen;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;

/**
 * 资讯详情
 */
public class DocumentNewsDetailGen extends BaseGen {

    /**
     * Null until the GetOne reply arrives. The click handlers check it; ShowDocumentNews,
     * showBottomBar and the like handlers read it and expect it to be set.
     */
    private DocumentNews documentNews;//正文内容
    /**
     * Stays 0 when the tableId extra is missing, and then neither the article request nor the
     * related request is sent.
     */
    private int paramDocumentNewsId;
    private BottomBarInteraction bottomBarInteraction;
    /**
     * Filled in showBottomBar with the article id, title, intro, share icon and page URL, and
     * handed to the bottom bar.
     */
    private Bundle shareBundle;

    private ImageView backBtn;
    private TextView backBtnText;
    private ImageView fontSelectBtn;
    private ImageView moreBtn;

    private TextView tvTitle;
    private TextView tvTime;
    private WebView webView;
    private LinearLayout agreeLayout;
    private ImageView ivAgree;
    private TextView tvAgreeCount;
    private TextView tvRelativeTitle;
    private LinearLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameMainContentView();
        // Views are looked up before parameters and listeners are set, because initListener
        // attaches to the views found here.
        initView();
        initParamData();
        initListener();
        // There is one completion slot, index 0, for the article request. The related list is not
        // tracked here.
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        LoadDocumentNewsData();
        LoadRelativeData();
    }

    private void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了显示出来状态栏，则设置个半透明
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        topBarLayout.addView(new DocumentNewsDetailTopBar(this, null));
        // The body is inflated with a null parent, so its root XML layout params are not applied.
        // The findViewById calls below search the whole activity, so an id may come from either
        // the top bar or this body.
        bodyLayout.addView(LayoutInflater.from(this).inflate(R.layout.document_news_detail, null));

        backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtnText = (TextView) findViewById(R.id.back_btn_text);
        fontSelectBtn = (ImageView) findViewById(R.id.font_select_btn);
        moreBtn = (ImageView) findViewById(R.id.more_btn);

        tvTitle = (TextView) findViewById(R.id.article_title);
        tvTime = (TextView) findViewById(R.id.article_time);
        webView = (WebView) findViewById(R.id.web_details);
        agreeLayout = (LinearLayout) findViewById(R.id.agree_layout);
        ivAgree = (ImageView) findViewById(R.id.agree_icon);
        tvAgreeCount = (TextView) findViewById(R.id.agree_count);
        tvRelativeTitle = (TextView) findViewById(R.id.relative_news_title);
        relativeLayout = (LinearLayout) findViewById(R.id.relative_news_layout);
    }

    /**
     * 初始化参数
     */
    private void initParamData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the key is absent.
            paramDocumentNewsId = bundle.getInt("tableId");
        }
    }

    private void initListener() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        backBtn.setOnClickListener(backListener);
        // Both the arrow icon and its label close the page.
        backBtnText.setOnClickListener(backListener);

        fontSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontSelectDialog fontSelectDialog = new FontSelectDialog();
                fontSelectDialog.setOnFontChangeListener(new FontSelectDialog.OnFontChangeListener() {
                    @Override
                    public void onFontChanged(int fontId) {
                        // The chosen value is saved as the font preference and also applied
                        // directly as the WebView default font size. The open article changes at
                        // once, and later articles pick the value up through initWebView.
                        SetFontPreferences(fontId);
                        webView.getSettings().setDefaultFontSize(fontId);
                    }
                });
                fontSelectDialog.show(getSupportFragmentManager(), "fontSelectDialog");
            }
        });

        //生成海报
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (documentNews != null) {
                    // Poster generation is sent only after the article has loaded; its reply opens
                    // an image viewer in GenPosterHandler.
                    request(new GenPosterHandler(), DocumentNewsDataOperateType.GenPoster);
                }
            }
        });

        //点赞：每篇只能赞一次（agree_hit_record）
        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local like record is checked before sending, so an article already liked on
                // this device sends no second request. The record is written only after the server
                // reports success.
                if (documentNews != null && !isExistDocumentNewsAgreeHit(paramDocumentNewsId)) {
                    request(new AddAgreeCountHandler(), DocumentNewsDataOperateType.AddAgreeCount);
                }
            }
        });
    }

    private Site getLocalSite() {
        Site site = new Site();
        // config_site_id must be an integer string, otherwise parseInt throws
        // NumberFormatException.
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(getString(R.string.config_site_url));
        return site;
    }

    /** 按本篇文章ID向本站请求 */
    private void request(Handler handler, DocumentNewsDataOperateType type) {
        // A new DocumentNewsData is made for each call, so each operation delivers its reply to
        // its own handler.
        DocumentNewsData documentNewsData = new DocumentNewsData(handler);
        documentNewsData.setSite(getLocalSite());
        documentNewsData.setDocumentNewsId(paramDocumentNewsId);
        documentNewsData.GetDataFromHttp(type);
    }

    /** 打开一篇文章: 有外链时在外部网页中打开, 否则打开文章详情 */
    static void open(Context context, DocumentNews item) {
        Intent intent;
        Bundle bundle = new Bundle();
        // An article with a direct URL opens in the outside web page, which gets its title and
        // URL. Any other article opens this page by id. The method is used by the related list
        // here and by DocumentNewsListGen.
        if (StringUtils.isNull(item.getDirectUrl())) {
            intent = new Intent(context, DocumentNewsDetailGen.class);
            bundle.putInt("tableId", item.getDocumentNewsId());
        } else {
            intent = new Intent(context, OutWebViewGen.class);
            bundle.putString("name", item.getDocumentNewsTitle());
            bundle.putString("url", item.getDirectUrl());
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //region 加载文章数据
    private void LoadDocumentNewsData() {
        // Only positive ids are requested.
        if (paramDocumentNewsId > 0) {
            request(new DocumentNewsGetOneHandler(), DocumentNewsDataOperateType.GetOne);
        }
    }

    private class DocumentNewsGetOneHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is read as an HttpClientStatus ordinal, so the sender must use those
            // ordinals. START_GET needs no action.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    // documentNews is assigned before finishLoad(0), so anything run on
                    // completion, such as allFinishLoad building the bottom bar, sees the loaded
                    // article.
                    documentNews = (DocumentNews) msg.obj;
                    ShowDocumentNews();
                    finishLoad(0);
                    //加点击
                    AddHit();
                    break;
                case ERROR_GET:
                    // On failure slot 0 is marked complete and the progress layout is hidden
                    // directly. This branch does not call finishLoad, and documentNews stays null.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    Toast.makeText(DocumentNewsDetailGen.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    private void ShowDocumentNews() {
        tvTitle.setText(documentNews.getDocumentNewsTitle());
        // With a source name the line reads the source, two spaces, then the yyyy-MM-dd HH:mm
        // time; without a source name only the time shows.
        String info = DateTimeHelper.FormatToString(documentNews.getPublishDate(), "yyyy-MM-dd HH:mm");
        if (!StringUtils.isNull(documentNews.getSourceName())) {
            info = documentNews.getSourceName() + "  " + info;
        }
        tvTime.setText(info);
        ShowAgree(documentNews.getAgreeCount());
        initWebView();
    }

    /**
     * The icon follows the local like record for this id, not the server, so a like made on this
     * device shows as filled.
     */
    private void ShowAgree(int agreeCount) {
        tvAgreeCount.setText(String.valueOf(agreeCount));
        if (isExistDocumentNewsAgreeHit(paramDocumentNewsId)) {
            ivAgree.setImageResource(R.drawable.live_agree);
        } else {
            ivAgree.setImageResource(R.drawable.live_un_agree);
        }
    }

    /**
     * WebView:文章详情
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // The stored font size is applied before loading, so the first render already uses it.
        webSettings.setDefaultFontSize(GetFontPreferences());

        // The article body is placed between fixed head and body tags. The style caps images at
        // the screen width and lets long link text break anywhere, so the content fits the
        // viewport.
        String html = "<html><head>" +
                "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1'>" +
                "<style>" +
                "body {margin:0;padding:0;text-align: justify;background:#ffffff;color:#000000;line-height:180%;}\n" +
                "img{max-width:100%;height:auto}" +
                "  a{word-wrap:break-word;word-break:break-all}" +
                "</style></head><body>" +
                documentNews.getDocumentNewsContent() +
                "</body></html>";
        webView.setWebChromeClient(new WebChromeClient());
        // The site URL is the base, so relative image and link paths in the body resolve against
        // the site.
        webView.loadDataWithBaseURL(getString(R.string.config_site_url), html, "text/html", "utf-8", null);
    }
    //endregion

    @Override
    public void allFinishLoad() {
        showBottomBar();
        hiddenProgressLayout();
    }

    private void showBottomBar() {
        // Four bundles feed BottomBarInteraction: listing comments, posting comments, sharing and
        // saving a favorite. The numeric table_type and comment_type values are passed through
        // unchanged.
        Bundle showCommentBun = new Bundle();
        showCommentBun.putInt("channel_id", documentNews.getChannelId());
        showCommentBun.putInt("table_id", documentNews.getDocumentNewsId());
        showCommentBun.putInt("table_type", 7);
        showCommentBun.putInt("comment_type", 1);

        Bundle pubCommentBun = new Bundle();
        pubCommentBun.putInt("table_id", documentNews.getDocumentNewsId());
        pubCommentBun.putInt("table_type", 7);
        pubCommentBun.putInt("comment_type", 1);
        pubCommentBun.putInt("comment_count", documentNews.getCommentCount());

        shareBundle = new Bundle();
        shareBundle.putInt("table_id", documentNews.getDocumentNewsId());
        shareBundle.putInt("table_type", 2);
        shareBundle.putString("share_title", documentNews.getDocumentNewsTitle());
        shareBundle.putString("share_content", documentNews.getDocumentNewsIntro());
        shareBundle.putString("share_pic", getString(R.string.share_icon_url));
        String timeFormatString = DateTimeHelper.FormatToString(documentNews.getPublishDate(), "yyyyMMdd");
        // The share link is the site URL, then /h/, the channel id, the publish date as yyyyMMdd
        // and the article id with .html. For example, channel 12 and article 345 give the site URL
        // followed by /h/12/<yyyyMMdd>/345.html.
        shareBundle.putString("share_url", getString(R.string.config_site_url) + "/h/" + documentNews.getChannelId() + "/" + timeFormatString + "/" + documentNews.getDocumentNewsId() + ".html");

        Bundle collectBun = new Bundle();
        collectBun.putInt("table_id", documentNews.getDocumentNewsId());
        collectBun.putInt("table_type", 2);
        collectBun.putString("favorite_title", documentNews.getDocumentNewsTitle());
        collectBun.putString("favorite_url", "");
        collectBun.putInt("favorite_upload_file_id", documentNews.getTitlePic1UploadFileId());
        collectBun.putString("favorite_tag", "");

        bottomBarInteraction = new BottomBarInteraction(this, bottomBarLayout, showCommentBun, pubCommentBun, shareBundle, collectBun);
    }

    //region 点击数增加
    private void AddHit() {
        // A bare Handler receives the reply, so the result of the hit request is not read.
        request(new Handler(), DocumentNewsDataOperateType.AddHit);
    }
    //endregion

    //region 点赞
    private class AddAgreeCountHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // Any positive what counts as success; other values leave both the count and the local
            // record unchanged.
            if (msg.what > 0) {
                //记录点赞的命中
                recordDocumentNewsAgreeHit(paramDocumentNewsId);
                // The count is raised by one locally for instant feedback, so 9 shows 10 at once.
                // GetAgreeCount then replaces it with the server's number.
                documentNews.setAgreeCount(documentNews.getAgreeCount() + 1);
                ShowAgree(documentNews.getAgreeCount());

                request(new GetAgreeCountHandler(), DocumentNewsDataOperateType.GetAgreeCount);
            }
        }
    }

    private class GetAgreeCountHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == HttpClientStatus.FINISH_GET.ordinal()) {
                // The server count arrives in the message data under agree_count, not in obj.
                documentNews.setAgreeCount(msg.getData().getInt("agree_count"));
                ShowAgree(documentNews.getAgreeCount());
            }
        }
    }
    //endregion

    //region 海报
    private class GenPosterHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == HttpClientStatus.FINISH_GET.ordinal()) {
                String posterUrl = (String) msg.obj;
                if (!StringUtils.isNull(posterUrl)) {
                    // A URL without an http prefix is treated as site-relative, so /poster/1.png
                    // becomes the site URL plus that path. https URLs also start with http and are
                    // kept as they are.
                    if (!posterUrl.startsWith("http")) {
                        posterUrl = getString(R.string.config_site_url) + posterUrl;
                    }
                    Intent intent = new Intent(DocumentNewsDetailGen.this, PicViewGen.class);
                    Bundle bundle = new Bundle();
                    // The viewer is titled with the article title, so documentNews must still be
                    // set here; it is, because the poster button only sends the request once the
                    // article has loaded.
                    bundle.putString("name", documentNews.getDocumentNewsTitle());
                    bundle.putString("url", posterUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }
    //endregion

    //region 相关新闻
    private void LoadRelativeData() {
        if (paramDocumentNewsId > 0) {
            DocumentNewsData documentNewsData = new DocumentNewsData(new RelativeHandler());
            documentNewsData.setSite(getLocalSite());
            documentNewsData.setDocumentNewsId(paramDocumentNewsId);
            // Up to five related items are requested. The current article is skipped below, so at
            // most five rows show, and possibly fewer.
            documentNewsData.setPageSize(5);
            documentNewsData.GetDataFromHttp(DocumentNewsDataOperateType.GetListOfRelative);
        }
    }

    private class RelativeHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == HttpClientStatus.FINISH_GET.ordinal()) {
                DocumentNewsCollections relativeCollections = (DocumentNewsCollections) msg.obj;
                // Old rows are cleared first, so a repeated reply does not duplicate them.
                relativeLayout.removeAllViews();
                for (int i = 0; i < relativeCollections.size(); i++) {
                    final DocumentNews item = relativeCollections.get(i);
                    // The result can include the article being shown; it is skipped.
                    if (item.getDocumentNewsId() == paramDocumentNewsId) {
                        continue;
                    }
                    TextView tv = new TextView(DocumentNewsDetailGen.this);
                    tv.setText(item.getDocumentNewsTitle());
                    // setTextSize(15) is in sp, while the padding of 16 is in raw pixels.
                    tv.setTextSize(15);
                    tv.setPadding(0, 16, 0, 16);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // item is final, so each listener captures its own row's article. open
                            // then chooses between the detail page and the outside web page.
                            open(DocumentNewsDetailGen.this, item);
                        }
                    });
                    relativeLayout.addView(tv);
                }
                // The section title shows only when at least one row was added.
                tvRelativeTitle.setVisibility(relativeLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
    //endregion
}
