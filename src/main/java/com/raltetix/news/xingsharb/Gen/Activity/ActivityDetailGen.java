/*
 * Shows one activity record: a title, a creation time, an action button, a bottom interaction bar
 * and the HTML body in a WebView. onCreate builds the views, then LoadActivityData picks the
 * record. With a positive "tableId" extra it fetches the record over HTTP, and
 * ActivityListGetOneHandler renders it when the reply arrives. Otherwise it uses the record the
 * application already holds as current. Both paths end in ShowView and mark completion slot 0.
 * onPause blanks the WebView and onResume rebuilds it from the same record.
 */
package com.raltetix.news.xingsharb.Gen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Control.BottomBarInteraction;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.R;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import sense.support.v1.DataProvider.Activity.Activity;
import sense.support.v1.DataProvider.Activity.ActivityData;
import sense.support.v1.DataProvider.Activity.ActivityDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.ToastObject;

public class ActivityDetailGen extends BaseGen {
    // 标题
    private TextView titleTxt;
    // 返回按钮
    private ImageView backBtn;

    // 内容主体
    private WebView webView;
    //内容的主要参数
    private Activity activity;
    /**
     * Read from the "tableId" extra. It stays 0 when that key is absent, and LoadActivityData
     * treats 0 or less as "use the application's current record" rather than fetching.
     */
    private int activityId;
    private ToastObject toastObject;
    private Button activityButton;
    private static final Whitelist user_content_filter = Whitelist.none();

    //添加自己的展示信息
    private TextView tvActivityTitle,tvActivityTime;
    private RelativeLayout bottomBar;
    private BottomBarInteraction bottomBarInteraction;
    private TextView tvActivitySource;

    static {
        user_content_filter.addTags("p");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The frame goes in first because initView adds its views into topBarLayout and
        // bodyLayout.
        setFrameMainContentView();

        initView();

        // Runs after initView and before LoadData, so activityId and the fallback record are set
        // before the load path is chosen.
        initParamData();

        initListener();

        // One slot for the single detail load. It must exist before LoadData, because the local
        // path calls setCompleteFlag(0, true) synchronously inside that call.
        loadCompleteFlagArr = new Boolean[]{false};

        displayProgressLayout();

        LoadData();
    }

    private void initView(){
        ActivityTopBar activityTopBar = new ActivityTopBar(this,null);
        topBarLayout.addView(activityTopBar);

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_detial, null);
        bodyLayout.addView(contentView);

        activityButton = (Button)findViewById(R.id.activityButton);

        backBtn = (ImageView) findViewById(R.id.back_btn);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("详情");

        tvActivityTitle = (TextView) findViewById(R.id.activity_title);
        tvActivityTime = (TextView) findViewById(R.id.activity_time);
    }

    private void initParamData() {
        // Prefills the record from the application. When a fetch follows, this gives onResume a
        // non-null activity even before the reply arrives.
        activity = ((AppApplication)getApplicationContext()).getCurrentActivity();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            activityId = bundle.getInt("tableId");
        }
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void LoadData() {
        LoadActivityData();
    }

    /**
     * There are three cases: no extras, extras without a positive id, or a positive id. Only the
     * last one goes to the server. The first two render the application's current record
     * immediately, which is how the list screen opens this one after storing the tapped item.
     */
    private void LoadActivityData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (activityId > 0) {
                String siteUrl = getString(R.string.config_site_url);
                Site site = new Site();
                site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
                site.setSiteUrl(siteUrl);

                ActivityListGetOneHandler activityListGetOneHandler = new ActivityListGetOneHandler();
                ActivityData activityData = new ActivityData(activityListGetOneHandler);
                activityData.setSite(site);
                activityData.setActivityId(activityId);

                // The reply is delivered asynchronously to ActivityListGetOneHandler, so the
                // progress layout stays up until that handler reports FINISH_GET or ERROR_GET.
                activityData.GetDataFromHttp(ActivityDataOperateType.GetOne);
            } else {
                // activity is read again here, and ShowView dereferences it, so the application
                // must already hold a current record on this path.
                activity = ((AppApplication) getApplicationContext()).getCurrentActivity();

                ShowView();

                setCompleteFlag(0, true);
                hiddenProgressLayout();
            }
        } else {
            activity = ((AppApplication) getApplicationContext()).getCurrentActivity();

            ShowView();


            setCompleteFlag(0, true);
            hiddenProgressLayout();
        }
    }

    /**
     * Fills the header, builds the bottom bar, then loads the body. All three read fields of
     * activity, so it must be set before this is called.
     */
    private void ShowView() {
        //展示详情界面
        ShowActivity();
        //展示底部的数据
        showBottomBar();
        //展示详情文字
        initWebView();

    }

    private void ShowActivity(){
        tvActivityTitle.setText(activity.getActivityTitle());
        String time;
        time= DateTimeHelper.FormatToString(activity.getCreateDate(),"yyyy-MM-dd HH:mm:ss");
        tvActivityTime.setText(time);
        // If ticketing is enabled, the button generates an e-ticket for a logged-in user.
        // Otherwise the button keeps its layout text and opens ActivityUserClass instead.
        if(activity.getEnableTicket() > 0){
            activityButton.setText("生成电子券");
            activityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is decided only by a stored user with an id above 0. A missing user or
                    // an id of 0 sends the user to the login screen.
                    User loginUser = new UserData(null).GetUserFromSharedPreferences(ActivityDetailGen.this);
                    if(loginUser!= null && loginUser.getUserId()>0){
                        Intent activityTicketWebViewIntent = new Intent(ActivityDetailGen.this, ActivityTicketWebViewGen.class);
                        Bundle bundle = new Bundle();

                        // The ticket screen receives the id and title under "activity_id" and
                        // "name", not "tableId".
                        bundle.putInt("activity_id",activity.getActivityId());
                        bundle.putString("name",activity.getActivityTitle());

                        activityTicketWebViewIntent.putExtras(bundle);
                        startActivity(activityTicketWebViewIntent);
                    }else{
                        Intent userLoginIntent = new Intent(ActivityDetailGen.this, UserLoginGen.class);
                        Bundle bundle = new Bundle();
                        // The login screen is told which class sent it, by fully qualified class
                        // name.
                        bundle.putString("sourceClassName", ActivityDetailGen.this.getClass().getName());
                        userLoginIntent.putExtras(bundle);
                        startActivity(userLoginIntent);
                    }
                }
            });
        }else{
            activityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUserClass  activityUserClass = new ActivityUserClass(ActivityDetailGen.this,activity);
                    activityUserClass.Create();
                }
            });
        }

    }

    private void showBottomBar(){
        // Four bundles are handed by position to BottomBarInteraction. All of them carry the
        // activity id under "table_id" with table_type 3, and the first two also carry
        // comment_type 1.
        Bundle bundleOfChannel = new Bundle();
        bundleOfChannel.putInt("channel_id", activity.getChannelId());
        bundleOfChannel.putInt("table_id", activity.getActivityId());
        bundleOfChannel.putInt("table_type", 3);
        bundleOfChannel.putInt("comment_type", 1);

        Bundle bundleOfComment = new Bundle();
        bundleOfComment.putInt("table_id", activity.getActivityId());
        bundleOfComment.putInt("table_type", 3);
        bundleOfComment.putInt("comment_type", 1);

        Bundle bundleOfFavorite = new Bundle();
        bundleOfFavorite.putInt("table_id", activity.getActivityId());
        bundleOfFavorite.putInt("table_type", 3);
        bundleOfFavorite.putString("share_title", activity.getActivityTitle());
        bundleOfFavorite.putString("share_content", activity.getActivityIntro());
        bundleOfFavorite.putString("share_pic", getString(R.string.share_icon_url));
        String pubDate = DateTimeHelper.FormatToString(activity.getPublishDate(), "yyyyMMdd");
        // For example, channel 12 and activity 345 give the share base, then "/h/12/", then the
        // publish date as yyyyMMdd, then "/345.html".
        String url = getString(R.string.config_share_url) + "/h/" + activity.getChannelId() + "/"
                + pubDate + "/" + activity.getActivityId() + ".html";
        bundleOfFavorite.putString("share_url", url);

        Bundle bundleOfShare = new Bundle();
        bundleOfShare.putInt("table_id", activity.getActivityId());
        bundleOfShare.putInt("table_type", 3);
        bundleOfShare.putString("favorite_title", "");
        bundleOfShare.putString("favorite_url", "");
        bundleOfShare.putInt("favorite_upload_file_id", activity.getTitlePic1UploadFileId());
        bundleOfShare.putString("favorite_tag", "");

        // The bundle with the share_* keys goes third and the one with the favorite_* keys goes
        // fourth. Their order must match the constructor's parameter order.
        bottomBarInteraction = new BottomBarInteraction(this, bottomBarLayout, bundleOfChannel, bundleOfComment, bundleOfFavorite, bundleOfShare);

    }
    private class ActivityListGetOneHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is used as an ordinal of HttpClientStatus, so the sender must post a value
            // within the enum's range.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case ERROR_GET:
                    // On failure the slot is still marked done and the spinner hidden, so the
                    // screen does not stay in a loading state. Only a toast is shown, and no view
                    // is filled.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    Toast.makeText(ActivityDetailGen.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case FINISH_GET:
                    activity = (Activity)msg.obj;

                    ((AppApplication) getApplicationContext()).setCurrentActivity(activity);

                    //显示活动内容
                    ShowView();

                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }


    /**
     * This is called from ShowView and again from onResume. Each call re-reads the record's
     * content and reloads the whole page.
     */
    private void initWebView() {
        webView = (android.webkit.WebView) findViewById(R.id.web_details);
        WebSettings settings = webView.getSettings();
        settings.setDefaultFontSize(20);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        String value = activity.getActivityContent();
        String meta = "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>";
        meta += "<meta name='viewport' content='width=device-width, initial-scale=1'>";

        String st = "<style>";
        st += "@font-face {font-family: \"MyFont\";" +
                "src:url('file:///android_asset/fonts/SourceHanSerifCN-Medium.otf')}\n" +
                " html {font-family:\"MyFont\"} ";
        st += "body {margin:0;";
        st += "background:#ffffff;";
        st += "color:#555555;";
        st += "font-size:20px;";
        st += "font-weight=normal;";
        st += "font-family:\"MyFont\";";
        st += "line-height:28px}\n";
        st += "img{max-width:100%;height:auto} ";
        st += " a{word-wrap:break-word;word-break:break-all}";
        st += "</style>";
        // The stored content is only a body fragment. It is wrapped in a full page with a UTF-8
        // charset, a device-width viewport, an asset font, images capped to the view width and
        // long links allowed to break.
        value = "<html><head>" + meta + st + "</head><body>" + value + "</body></html>";
        Jsoup.clean(value, user_content_filter);

        String siteUrl = getString(R.string.config_site_url);

        webView.setWebChromeClient(new WebChromeClient());
        // Using the site URL as base lets relative image and link paths in the content resolve
        // against the site.
        webView.loadDataWithBaseURL(siteUrl, value, "text/html", "utf-8", null);
    }
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                // Loading about:blank stops the page, for example media, while paused. onResume
                // reloads the content afterwards.
                webView.loadUrl("about:blank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView is null until ShowView has run once, so a resume before the fetch returns does
        // nothing. On the local path it has already run, and the body is loaded a second time.
        if (webView != null && activity != null) {
            initWebView();
        }
    }
}
