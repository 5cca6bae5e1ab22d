/*
 * Hosts the home screen, where a bottom bar picks which tab fragment fills the frame container and
 * the center button opens a speech player once audio-recording and phone-state permissions are
 * granted. On a fresh create it registers with EventBus, selects tab 0, adds a headless speech
 * fragment, starts the app update check and forwards any launch extras to the ad handler. Each
 * resume first looks for push JSON in the intent and opens the matching detail screen. Without
 * push data it refreshes the news columns if the application flags a change, or re-runs location
 * so that a new district can reload the top columns. Live-tab events and tab selection switch the
 * bar between a dark and a light style.
 */
package com.raltetix.news.xingsharb.Gen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Control.AppAutoUpdateV2;
import com.raltetix.news.xingsharb.Control.DefaultBottomBar;
import com.raltetix.news.xingsharb.Gen.AffairsFragment.AffairsFragment;
import com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragment;
import com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsTopNavFactory;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.IntelligentSpeech.IntelligentSpeechFragment;
import com.raltetix.news.xingsharb.Gen.IntelligentSpeech.IntelligentSpeechMediaPlayerFragment;
import com.raltetix.news.xingsharb.Gen.Live.LiveFragment;
import com.raltetix.news.xingsharb.Gen.Newspaper.NewspaperArticleDetailGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.event.CleanTextBus;
import com.raltetix.news.xingsharb.event.LiveFragmentEvent;
import com.raltetix.news.xingsharb.event.Pause;
import com.raltetix.news.xingsharb.util.SprfUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.math.BigDecimal;

import org.json.JSONObject;

import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;

public class DefaultGen extends BaseGen implements DefaultBottomBar.OnSelectBottomTabListener,
        DefaultBottomBar.OnClickCenterListener, Handler.Callback {

    /**
     * Bottom tab bar whose background and five tab labels are recolored by showWhiteStyle and
     * showBlackStyle.
     */
    private DefaultBottomBar defaultBottomBar;

    /**
     * Cleared in onPause and set again at the start of onResume, before the location refresh check
     * reads it.
     */
    private boolean isActive = true;
    /**
     * Set by the first back press and cleared by backHandler 2000 ms later; a second press while
     * it is set ends the app.
     */
    private boolean isNeedExit = false;
    /**
     * Last tab index chosen on the bottom bar; back on any index other than 0 returns to tab 0
     * instead of starting the exit.
     */
    private int fragmentSelectIndex = 0;
    /**
     * True only through the first onResume, whose finally block clears it, so the location refresh
     * is skipped on the resume that follows onCreate.
     */
    private boolean isFirstIn = true;

    /**
     * Tag of the fragment opened by the center button; every tab selection resets it to empty, so
     * a center tap either opens the speech player or, when the player is showing, posts
     * CleanTextBus.
     */
    private String tag = "";
    /**
     * Added without a container in onCreate under tag intelligentSpeech, and only when there is no
     * saved state.
     */
    private BaseFragment intelligentSpeechFragment = new IntelligentSpeechFragment();
    /**
     * Replaced by a new instance each time the center button opens the player, after the old
     * instance is removed.
     */
    private BaseFragment intelligentSpeechMediaPlayer = new IntelligentSpeechMediaPlayerFragment();



    private boolean isNotification = false;
    /**
     * Divider above the bottom bar: grey in the light style and black in the dark style.
     */
    private View view_line;

    // 用于接收消息队列
    private Handler handler;
    // 定义消息类型
    public static final int SUBSCRIB_CHANGE = 1;
    // 定位结果回调
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

        // Compares the located district with three stored areas (last located, in use, default) to
        // decide whether the top columns must be reloaded; each reload path ends by refreshing the
        // news fragment held under tag defaultFragments0.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            String inUseAreaAddress;
            String defaultAreaAddress;
            // A null result reloads nothing, and a nonzero error code is only logged.
            if (aMapLocation != null) {

                if (aMapLocation.getErrorCode() == 0) {
                    //先从preference取用户正在使用的地址
                    inUseAreaAddress = GetInUseAreaAddressPreferences();
                    //preference是否有默认地址
                    defaultAreaAddress = GetDefaultAreaAddressPreferences();
                    //本次定位到的区名
                    final String nowLocationAreaAddress = aMapLocation.getDistrict();
                    //定位到的区与上次保存的区不同
                    if (!nowLocationAreaAddress.contains(GetNowAreaAddressPreferences())) {
                        // The district differs from the last one saved, so columns are reloaded
                        // for it; contains is a substring test, so a located "Area One District"
                        // matches a saved "Area One" and causes no reload.
                        new NewsTopNavFactory(DefaultGen.this, nowLocationAreaAddress, defaultAreaAddress)
                                .LoadTopClientColumnData(true, new NewsTopNavFactory.OnCompleteLoadColumnListener() {
                                    @Override
                                    public void onCompleteLoadColumn() {
                                        // Saved only once loading completes, so the next fix
                                        // compares against the district whose columns are shown.
                                        SetNowAreaAddressPreferences(nowLocationAreaAddress);
                                        // defaultFragments0 is the tag tab 0 uses in
                                        // OnSelectBottomTabClick, so this is the news tab's
                                        // fragment.
                                        NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager()
                                                .findFragmentByTag("defaultFragments0");

                                        newsFragment.refreshAllOnColumnChangeByAreaChange(((AppApplication) getApplicationContext())
                                                .getTopBarClientColumnCollections());
                                    }
                                });
                    } else if (defaultAreaAddress != "") {
                        //如果preference里面有默认地址
                        if (!inUseAreaAddress.contains(defaultAreaAddress)) {
                            //刷新首页的fragment
                            new NewsTopNavFactory(DefaultGen.this, nowLocationAreaAddress, defaultAreaAddress).LoadTopClientColumnData(true, new NewsTopNavFactory.OnCompleteLoadColumnListener() {
                                // Reached when the district is unchanged but the in-use area does
                                // not contain the stored default; unlike the first branch, this
                                // callback leaves the saved district as it is.
                                @Override
                                public void onCompleteLoadColumn() {
                                    NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager()
                                            .findFragmentByTag("defaultFragments0");

                                    newsFragment.refreshAllOnColumnChangeByAreaChange(((AppApplication) getApplicationContext())
                                            .getTopBarClientColumnCollections());
                                }
                            });
                        }

                    } else {//没有默认地址，就从用户地址读取
                        // With no default area stored, columns reload only when the located
                        // district does not contain the in-use area.
                        if (!nowLocationAreaAddress.contains(inUseAreaAddress)) {
                            new NewsTopNavFactory(DefaultGen.this, nowLocationAreaAddress, defaultAreaAddress)
                                    .LoadTopClientColumnData(true, new NewsTopNavFactory.OnCompleteLoadColumnListener() {
                                        @Override
                                        public void onCompleteLoadColumn() {
                                            NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager()
                                                    .findFragmentByTag("defaultFragments0");

                                            newsFragment.refreshAllOnColumnChangeByAreaChange(((AppApplication) getApplicationContext())
                                                    .getTopBarClientColumnCollections());
                                        }
                                    });
                        }
                    }
                } else {
                    //定位失败
                    MyLog.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Setup order matters: views are looked up before listeners are attached, and the handler and
     * update check are created before any ad extras are forwarded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first so LiveFragmentEvent posts reach onEventMainThread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        currentActivityIndex = 0;
        setContentView(R.layout.default_page);
        // Must run before initListener, which uses the defaultBottomBar that initView looks up.
        this.initView();
        this.initListener();
        this.LoadData();

        // Only on a fresh start; after recreation the fragment manager restores the fragments it
        // held, so adding the speech fragment again would create a second instance under the same
        // tag.
        if (savedInstanceState == null) {
            defaultBottomBar.selectTab(0);
            // Added with a tag and no container, so it has no view in the layout.
            getSupportFragmentManager().beginTransaction().add(intelligentSpeechFragment, "intelligentSpeech").commit();
        }
        // 检测版本更新
        String url = getString(R.string.config_client_app_get_new_url); // 版本检测接口地址
        DeviceInfoHelper.getInstance().attachForPublic(url);
        String savePath = getString(R.string.config_client_app_file_save_path); // 安装包保存路径
        String title = getString(R.string.client_app_title);
        String message = getString(R.string.client_app_message);
        String conform = getString(R.string.client_app_confirm_to_update);
        String cancel = getString(R.string.client_app_cancel_to_update);
        String cancelAndExit = getString(R.string.client_app_cancel_to_update_and_exit);
        AppAutoUpdateV2 appAutoUpdate = new AppAutoUpdateV2(this, url, savePath, title, message,
                conform, cancel, cancelAndExit, false);
        // The update check runs on every create, including recreation after a configuration
        // change.
        appAutoUpdate.CheckAndUpdate();

        //初始化handler
        handler = new Handler(Looper.getMainLooper(), this);


        //主页跳转至广告中
        Bundle bundle = getIntent().getExtras();
        // Any non-null extras bundle is forwarded to StartActivityByAd; a missing siteId or
        // siteAdContentId reads as 0 from getInt.
        if (bundle != null) {
            int siteId = 0;
            int siteAdContentId = 0;


            siteId = bundle.getInt("siteId");
            siteAdContentId = bundle.getInt("siteAdContentId");
            String adTitle = bundle.getString("name");
            this.StartActivityByAd(DefaultGen.this, siteId, siteAdContentId, adTitle);

        }

    }

    private void initView() {
        view_line = findViewById(R.id.view_line);
        defaultBottomBar = (DefaultBottomBar) findViewById(R.id.bottom_bar_common);
        // Set to the same frame_container id that the tab and speech switches pass to
        // switchFragment.
        fragmentBodyLayoutRes = R.id.frame_container;


        // 通知未开启时弹出提醒，最多提醒三次
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        // The reminder shows on at most three creates while notifications stay off: the stored
        // count goes 0, 1, 2, and at 3 the dialog stops.
        if (!isOpened) {
            int count = SprfUtil.getInt(this, "PushAlertCount", 0);
            if (count < 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("推送");
                builder.setMessage("推送通知未开启，掌上星沙需要此功能推送新闻通知，请前往系统设置中开启");
                builder.setNegativeButton("确认", null);
                builder.show();

                // Re-reads the stored count and adds one; starting from 2, this stores 3, and no
                // later create shows the dialog.
                SprfUtil.setInt(this, "PushAlertCount", SprfUtil.getInt(this, "PushAlertCount", 0) + 1);
            }
        }

    }

    protected void initListener() {
        defaultBottomBar.setOnSelectBottomTabListener(this);
        defaultBottomBar.setOnClickCenterListener(this);

    }

    /**
     * Shows a centered long toast with a white background and black enlarged text; it relies on
     * the default toast view being a LinearLayout that contains the android.R.id.message text
     * view.
     */
    private void showToast(String value) {
        Toast toast = Toast.makeText(this, value, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        toastView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        TextView tv = (TextView)toast.getView().findViewById(android.R.id.message);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FormatObject.GetDimension(this, R.dimen.dp_20));
        toast.show();
    }


    private void LoadData() {
    }

    private void initFragments() {

    }

    /**
     * Rounds d to n decimals half-up through BigDecimal; for example, formatDouble(1.25, 1) gives
     * 1.3, while 2.345 rounds to 2.34 with n = 2 because new BigDecimal(d) keeps the exact binary
     * value, which is slightly below 2.345.
     */
    private static double formatDouble(double d, int n) {
        BigDecimal bigDecimal = new BigDecimal(d);
        BigDecimal decimal = bigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP);
        return decimal.doubleValue();
    }

    /**
     * Replacing the stored intent lets the following onResume read the push extras carried by the
     * new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void OnMainActivity(int type, Bundle bundle, Object obj) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Handles at most one push payload per resume: it tries three extras keys in turn and keeps
     * the first that parses as JSON, and a missing key or bad JSON is caught so the next key is
     * tried.
     */
    @Override
    protected void onResume() {
        // 用于处理推送信息，目前只处理一个推送信息
        super.onResume();
        isActive = true;

        Bundle bundle = getIntent().getExtras();
        JSONObject pushData = null;

        try {
            if (bundle != null) {
                try {
                    pushData = new JSONObject(bundle.getString("com.avos.avoscloud.Data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (pushData == null) {
                    try {
                        pushData = new JSONObject(bundle.getString("GeTuiPushData"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (pushData == null) {
                    try {
                        pushData = new JSONObject(bundle.getString("AlibabaPushData"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Payload fields that are absent keep their defaults, so type 0 opens nothing and an
            // empty web_url skips the type 2 screen.
            if (pushData != null) {// 进入处理
                int table_type = 0;
                int table_id = 0;
                String web_url = "";

                String title = "";
                String alert = "";

                try {
                    table_type = pushData.getInt("table_type");
                } catch (Exception e) {

                }

                try {
                    table_id = pushData.getInt("table_id");
                } catch (Exception e) {

                }

                try {
                    web_url = pushData.getString("web_url");
                } catch (Exception e) {

                }

                try {
                    title = pushData.getString("title");
                } catch (Exception e) {

                }

                try {
                    alert = pushData.getString("alert");
                } catch (Exception e) {

                }

                // Type 1 opens a document news detail and type 15 a newspaper article, both keyed
                // by table_id; type 2 opens web_url in the web view screen, named with the payload
                // title.
                if (table_type == 1) {
                    Intent intent = new Intent(this, DocumentNewsDetailGen.class);
                    Bundle newsBundle = new Bundle();
                    newsBundle.putInt("tableId", table_id);
                    intent.putExtras(newsBundle);
                    startActivity(intent);

                } else if (table_type == 2) {
                    if (!StringUtils.isNull(web_url)) {
                        Intent intent = new Intent(this, OutWebViewGen.class);
                        Bundle newsBundle = new Bundle();
                        newsBundle.putString("name", title);
                        newsBundle.putString("url", web_url);
                        intent.putExtras(newsBundle);
                        startActivity(intent);
                    }
                } else if (table_type == 15) {
                    Intent intent = new Intent(this, NewspaperArticleDetailGen.class);
                    Bundle newsBundle = new Bundle();
                    newsBundle.putInt("tableId", table_id);
                    intent.putExtras(newsBundle);
                    this.startActivity(intent);

                }

                // 清除 intent 中的推送数据
                getIntent().removeExtra("com.avos.avoscloud.Data");
                // All three keys are removed so a later resume of the same intent does not open
                // the detail screen again.
                getIntent().removeExtra("GeTuiPushData");
                getIntent().removeExtra("AlibabaPushData");

            } else {

                // 栏目发生了变动
                if (((AppApplication) getApplicationContext()).getIsTopBarColumnChanged()) {
                    // 刷新栏目
                    ((AppApplication) getApplicationContext()).setIsTopBarColumnChanged(false);
                    // The flag was cleared just before this refresh, so each column change is
                    // applied once.
                    NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager()
                            .findFragmentByTag("defaultFragments0");

                    newsFragment.refreshAllOnColumnChange(((AppApplication) getApplicationContext())
                            .getTopBarClientColumnCollections());
                } else {
                    //区名更新
                    if (!isFirstIn && isActive) {
                        // Skipped on the resume right after onCreate; later resumes re-run
                        // location so a district change can reload the columns.
                        LoadAmpData();

                    }
                }

            }
        } catch (Exception e) {
            // 处理出错时不影响页面恢复
        } finally {
            // Runs even when handling throws, so the first-resume skip applies only once.
            isFirstIn = false;
        }
    }

    public void LoadAmpData() {
        // The location result arrives asynchronously at mAMapLocationListener.
        initAmpLocation(mAMapLocationListener);
    }


    /**
     * Each selection builds a new fragment, places it in the body under tag defaultFragments plus
     * the index, posts Pause and restyles the bar; only tab 2 can turn the bar dark.
     */
    @Override
    public void OnSelectBottomTabClick(int index) {
        BaseFragment fragmet;

        fragmentSelectIndex = index;
        // Clearing the tag makes the next center tap open the speech player instead of posting
        // CleanTextBus.
        tag = "";
        switch (index) {
            case 0:
                switchFragment(R.id.frame_container, new NewsFragment(), "defaultFragments" + index);//新闻

                EventBus.getDefault().post(new Pause());
                defaultBottomBar.bottomTabBarLayout.setBackgroundColor(Color.WHITE);
                view_line.setBackgroundColor(Color.parseColor("#e5e5e5"));
                break;
            case 1:
                switchFragment(R.id.frame_container, new AffairsFragment(), "defaultFragments" + index);//时事
                EventBus.getDefault().post(new Pause());
                defaultBottomBar.bottomTabBarLayout.setBackgroundColor(Color.WHITE);
                break;

            case 2: {//直播
                switchFragment(R.id.frame_container, new LiveFragment(), "defaultFragments" + index);//直播
                EventBus.getDefault().post(new Pause());
                // The live fragment's stored page position picks the style: 0 gives the dark bar
                // with the layout drawn under the status bar, and any other value gives the light
                // style.
                int live_fragment_position = SprfUtil.getInt(this, "live_fragment_position", 0);
                if (live_fragment_position == 0) {
                    showBlackStyle();
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    showWhiteStyle();
                }
            }
            break;
            case 3:

                // Tabs 3 and 4 show site pages in an embedded web view fragment, with the url
                // built from config_site_url plus a fixed path and query, and a display name.
                fragmet = new OutWebViewFragment();
                Bundle getOut2Bundle = new Bundle();
                getOut2Bundle.putString("url", getString(R.string.config_site_url) + "/default.php?mod=channel&a=list&channel_id=104328&temp=business_main");
                getOut2Bundle.putString("name", "商务");
                fragmet.setArguments(getOut2Bundle);//商务

                switchFragment(R.id.frame_container, fragmet, "defaultFragments" + index);
                EventBus.getDefault().post(new Pause());
                defaultBottomBar.bottomTabBarLayout.setBackgroundColor(Color.WHITE);
                break;
            case 4:
                fragmet = new OutWebViewFragment();
                Bundle getOutBundle = new Bundle();
                getOutBundle.putString("url", getString(R.string.config_site_url) + "/default.php?mod=channel&a=list&channel_id=101690&pic_slider_id=101716&temp=life");
                getOutBundle.putString("name", "服务");
                fragmet.setArguments(getOutBundle);//服务

                switchFragment(R.id.frame_container, fragmet, "defaultFragments" + index);
                EventBus.getDefault().post(new Pause());
                defaultBottomBar.bottomTabBarLayout.setBackgroundColor(Color.WHITE);
                break;

            default:
                break;
        }

    }

    /**
     * Double-press exit: the first call arms isNeedExit and shows a hint, and backHandler disarms
     * it after 2000 ms; a second call inside that window finishes the activity and ends the
     * process.
     */
    public void exit() {
        if (!isNeedExit) {
            isNeedExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
            backHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Created with the thread that builds the activity; any message it receives clears isNeedExit.
     */
    Handler backHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isNeedExit = false;
        }
    };

    /**
     * Back on the news tab goes through exit, back on any other tab selects tab 0, and other keys
     * get the default handling; both back paths consume the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragmentSelectIndex == 0) {
                exit();
                return true;
            } else {
                defaultBottomBar.selectTab(0);
                return true;
            }
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * When the speech player is showing (tag defaultFragments4), the tap posts CleanTextBus;
     * otherwise it checks audio recording, then phone state, and opens a fresh speech player only
     * when both are granted.
     */
    @Override
    public void OnClickCenterClick(View view) {
        if (tag.equals("defaultFragments4")) {
            EventBus.getDefault().post(new CleanTextBus());
        } else {
            //record audio privilege
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 105 continues in onRequestPermissionsResult, which goes on to the
                // phone-state check.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 105);
            } else {
                //phone privilege
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 106);
                } else {
                    tag = "defaultFragments4";//智能问答
                    // The old player is removed and a new one is created, so each open starts from
                    // a fresh instance.
                    getSupportFragmentManager().beginTransaction().remove(intelligentSpeechMediaPlayer).commit();
                    intelligentSpeechMediaPlayer = new IntelligentSpeechMediaPlayerFragment();
                    switchFragment(R.id.frame_container, intelligentSpeechMediaPlayer, tag);
                }
            }
        }
    }

    /**
     * Continues the center-button chain: a grant for 105 moves on to the phone-state request or
     * opens the player, and a grant for 106 opens it; a denial or empty result changes nothing.
     * These paths also post Pause, which the direct path does not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //phone privilege
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 106);
                } else {
                    tag = "defaultFragments4";//智能问答
                    getSupportFragmentManager().beginTransaction().remove(intelligentSpeechMediaPlayer).commit();
                    intelligentSpeechMediaPlayer = new IntelligentSpeechMediaPlayerFragment();
                    switchFragment(R.id.frame_container, intelligentSpeechMediaPlayer, tag);
                    EventBus.getDefault().post(new Pause());
                }
            }
        } else if (requestCode == 106) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // phone privilege
                tag = "defaultFragments4";//智能问答
                getSupportFragmentManager().beginTransaction().remove(intelligentSpeechMediaPlayer).commit();
                intelligentSpeechMediaPlayer = new IntelligentSpeechMediaPlayerFragment();
                switchFragment(R.id.frame_container, intelligentSpeechMediaPlayer, tag);
                EventBus.getDefault().post(new Pause());
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Callback of the main-looper handler created in onCreate; SUBSCRIB_CHANGE messages only print
     * their object, and returning false lets the handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message message) {//handle callback message
        switch (message.what) {
            case SUBSCRIB_CHANGE:
                System.out.println("Callback Data:" + message.obj);
                break;
            default:
                break;
        }
        return false;
    }

    @Subscribe
    public void onEventMainThread(LiveFragmentEvent event) {
        // Position 0 selects the dark style, the same rule that tab 2 applies when it is selected.
        if (event.getPosition() == 0) {
            showBlackStyle();
        } else {
            showWhiteStyle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Light style: white bar, black labels on all five tabs and a grey divider.
     */
    private void showWhiteStyle() {
        defaultBottomBar.bottomTabBarLayout.setBackgroundColor(Color.WHITE);
        defaultBottomBar.tv1.setTextColor(Color.BLACK);
        defaultBottomBar.tv2.setTextColor(Color.BLACK);
        defaultBottomBar.tv3.setTextColor(Color.BLACK);
        defaultBottomBar.tv4.setTextColor(Color.BLACK);
        defaultBottomBar.tv5.setTextColor(Color.BLACK);
        view_line.setBackgroundColor(Color.parseColor("#e5e5e5"));
    }

    /**
     * Dark style used for live page 0: black bar and divider with white labels.
     */
    private void showBlackStyle() {
        defaultBottomBar.bottomTabBarLayout.setBackgroundColor(Color.BLACK);
        defaultBottomBar.tv1.setTextColor(Color.WHITE);
        defaultBottomBar.tv2.setTextColor(Color.WHITE);
        defaultBottomBar.tv3.setTextColor(Color.WHITE);
        defaultBottomBar.tv4.setTextColor(Color.WHITE);
        defaultBottomBar.tv5.setTextColor(Color.WHITE);
        view_line.setBackgroundColor(Color.BLACK);
    }
}
