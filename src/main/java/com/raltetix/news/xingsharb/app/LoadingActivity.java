/*
 * Runs the launch screen: it reports device details, refreshes the stored channel classify list,
 * fetches login configuration, tries a silent login with saved credentials and then opens the
 * guide, main or login screen. onCreate starts device reporting and a background thread for the
 * classify refresh. That thread signals the handler, which chains LoginMessTask, then DataSite,
 * then GotoLogin, then LoadingNewsTaskNew. Shared state travels through fields: the preferences
 * object, logcode, the saved password and the push article. Each step starts the next from its
 * result callback, so the order is fixed by those callbacks and not by onCreate.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyList;
import com.raltetix.news.xingsharb.data.ClassifyRelation;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.ArticleDao;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.db.dao.ClassifyRelationDao;
import com.raltetix.news.xingsharb.net.data.ClassifyParam;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.raltetix.news.xingsharb.net.data.FacilityParam;
import com.raltetix.news.xingsharb.net.data.GetTouchNewsParam;
import com.raltetix.news.xingsharb.net.data.GetUserInfoParam;
import com.raltetix.news.xingsharb.net.data.LoginJsonParam;
import com.raltetix.news.xingsharb.net.data.LoginJsonResult;
import com.raltetix.news.xingsharb.newparam.UpdateDateJson;
import com.raltetix.news.xingsharb.newparam.UpdateDateParam;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.result.GuidArtResult;
import com.raltetix.news.xingsharb.result.LoginMessjson;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.CommonMethod;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.igexin.sdk.PushManager;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.sql.SQLException;

public class LoadingActivity extends BaseActivity {

    public static final String TAG = "LoadingActivity";

    private ArticleDao dao;
    private DatabaseHelper helper;
    private ClassifyDao classifyDao;
    private ClassifyRelationDao classifyRelationDao;

    private SharedPreferences settings;
    private boolean isPush;
    private Article mArticle;
    private CacheImageLoader mCacheImageLoader;
    private TelephonyManager tm;
    private int code;                                                  //设备信息是否需要提交，0表示已提交成功
    private int getDate;                                               //接受从服务器获取的是否要更新分类通道数据
    private int saveuptime;                                            //定义一个变量存储一上首选项里面的时间戳，过后判断数据是否更新
    private String themeColor;

    /**
     * Holds IsLoginFirst from the group configuration. A value of 1 makes a failed silent login
     * open LoginActivity; any other value skips the login screen. It is set to 0 when the
     * configuration reply has a non-zero code, and it keeps its old value when the reply data is
     * null.
     */
    private int logcode;
    private String username;
    /**
     * Filled from preferences in DataSite's background step, so setDataToLactionLogin can only use
     * it after that step has run.
     */
    private String password;
    private int IsOpenWechatLogin;
    /**
     * Reset at the start of getclu and read by LoadClassifyTask to decide whether the server
     * timestamp may be stored.
     */
    private boolean classifySaved;                                     //分类是否已成功存入数据库

    //分类加载完成后请求登录配置
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            new LoginMessTask().execute();
        }
    };


    /**
     * Runs on a plain thread because getclu makes a blocking network call and database writes.
     */
    private class LoadClassifyTask implements Runnable {

        @Override
        public void run() {
            //获取服务器时间戳判断本地分类是否需要更新
            JSONAccessor access = new JSONAccessor(LoadingActivity.this, 2);
            UpdateDateParam DateParam = new UpdateDateParam();
            DateParam.setNewspaperIdx(Integer.parseInt("2986"));
            DateParam.setType(4);
            UpdateDateJson DateJson = access.execute("http://cmswebv3.newsapp.example/api/Article/GetClassifyLastUpdateDate", DateParam, UpdateDateJson.class);
            if (DateJson != null) {
                getDate = DateJson.getTimeStamp();
                // A stored stamp of 0 means the list was never saved, so it is downloaded; a
                // changed stamp (for example 100 stored, 120 from the server) also forces a
                // download.
                if (saveuptime == 0) {
                    getclu();
                } else if (saveuptime != getDate) {
                    getclu();
                }
            } else {
                // When the timestamp request fails, the list is fetched only if nothing was ever
                // stored, and getDate is zeroed.
                if (saveuptime == 0) {
                    getclu();
                    getDate = 0;
                }
            }
            // The stamp is stored only after a successful timestamp reply, and only if the list
            // was unchanged or was saved. For example, with 100 stored, 120 from the server and a
            // failed save, 100 stays in preferences, so the next launch downloads the list again.
            if (DateJson != null && (saveuptime == getDate || classifySaved)) {
                SharedPreferences.Editor editor = settings.edit();              //首选项存放更新时间用于判断是否更新
                editor.putInt("uptime", getDate);
                editor.commit();
            }
            // The login flow continues whatever the refresh outcome.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult call in DataSite. Only result code 6
        // resumes navigation; any other result leaves this screen in place.
        if (requestCode == 0 && resultCode == 6) {
            GotoLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadstate_layout);

        helper = getHelper();
        helper.getReadableDatabase();

        isPush = getIntent().getBooleanExtra("INTENT_ISPUSH", false);
        // The log line reads mArticle, so a push intent with INTENT_ISPUSH set must also carry
        // NEWS_DATA_LIST.
        if (isPush) {
            mArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
            LogHelper.i("PushActivity", "LoadingActivity里面的article.getId()" + mArticle.getId() + "article.getTypeValue()=" + mArticle.getTypeValue());
        }

        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);   //获取手机信息的实例

        mApplication.stepMain = true;
        mCacheImageLoader = new CacheImageLoader(this);
        //首次加载启用推送功能
        PushManager.getInstance().turnOnPush(getApplicationContext());

        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // The default of 0 marks the classify list as never stored and forces a download in
        // LoadClassifyTask.
        saveuptime = settings.getInt("uptime", 0);
        themeColor = settings.getString("ThemeColor", "#00ffff");
        IsOpenWechatLogin = settings.getInt("IsOpenWechatLogin", 1);//根据配置文件显示不同的控件

        //设备信息未提交成功时提交设备信息
        code = settings.getInt("feedcode", 1);
        // The default of 1 keeps reporting on every launch until SubmitCommentTask stores the
        // server's code 0.
        if (code != 0) {
            new SubmitCommentTask().execute();
        }


        try {
            dao = new ArticleDao(helper);
        } catch (SQLException e) {
        }

        new Thread(new LoadClassifyTask()).start();

    }

    //登陆获取到数据之后保存用户信息
    private void setDataToLactionLogin(LoginJsonResult result) {
        AppContents.getUserInfo().setLoginInfo(result.getData().getUser_Name(), password.toLowerCase(),
                result.getData().getID(), result.getToken(), result.getData().getPhone());
        AppContents.getUserInfo().setRealName(result.getData().getUser_RealName());
        AppContents.getUserInfo().setSex(result.getData().getSex());
    }

    /**
     * Shows no login screen itself. When online it checks for guide articles; when offline it
     * opens the main screen directly, without the INTENT_CHECK_UPDATE extra.
     */
    public void GotoLogin() {
        if (NetUtils.isConnected(this)) {       //如果有网络判断是否加载引导页
            new LoadingNewsTaskNew().execute();
        } else {
            Intent intent = new Intent(this, TransactionMainTabAct.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
    }

    /**
     * Marks the main screen to check for updates. For a push launch it starts the article screen
     * right after the main screen, so the article sits on top of it.
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(this, TransactionMainTabAct.class);
        intent.putExtra("INTENT_CHECK_UPDATE", true);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        if (isPush) {
            gotoNextActivity();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        finish();
    }

    private void gotoNextActivity() {
        Intent intent = new Intent(this, WebNewsHasCommentActivity.class);
        intent.putExtra("INTENT_COLUMN_NAME", "");
        intent.putExtra("INTENT_COLUMN_ID", 0l);
        intent.putExtra("EXTRA_MODULE_ID", -1);
        LogHelper.i("GuideActivity", "我有推送并且并且跳转了");
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", mArticle);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Blocks on the network, so it must not run on the UI thread. A null or empty reply leaves the
     * database unchanged and classifySaved false. classifySaved becomes true only when both the
     * delete and the insert succeed.
     */
    public void getclu() {
        classifySaved = false;
        JSONAccessor accessor = new JSONAccessor(LoadingActivity.this, 2);        //请求频道列表
        ClassifyParam param = new ClassifyParam();
        param.setNid("2986");
        param.setTypeId(String.valueOf(4L));
        ClassifyList classifyList = accessor.execute("http://cmswebv3.newsapp.example/api/Article/Classify", param, ClassifyList.class);
        if (classifyList != null && classifyList.size() > 0) {
            try {
                classifyDao = new ClassifyDao(helper);
                classifyRelationDao = new ClassifyRelationDao(helper);

                // 删除原有关系，重新加入新的关系列表
                try {
                    // Old relations of type 4 are removed first because insertOrUpdate only
                    // creates relation rows, so repeated loads would otherwise pile up rows.
                    classifyRelationDao.delete(4L);

                    insertOrUpdate(classifyList);
                    classifySaved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (SQLException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the newspaper group settings: whether login is required, the theme color and the
     * feature switches. It stores them in preferences before moving on to the silent login.
     */
    private class LoginMessTask extends AsyncTask<URL, Void, LoginMessjson> {

        @Override
        protected LoginMessjson doInBackground(URL... params) {
            JSONAccessor mAccessor = new JSONAccessor(LoadingActivity.this, 2);
            LoginMessjson messJson = mAccessor.execute("http://cmsapiv3.newsapp.example/api/Newspaper/GetNewspaperGroup?Id=2986", null, LoginMessjson.class);
            return messJson;
        }

        @Override
        protected void onPostExecute(LoginMessjson result) {
            super.onPostExecute(result);
            // A null reply skips the silent login and goes straight to the guide/main routing.
            if (result != null) {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        //如果首次登录logcode=1停留在登录界面,否则直接跳转
                        logcode = result.getData().getIsLoginFirst();
                        //登录界面的ThemeColor获取颜色
                        themeColor = result.getData().getThemeColor();
                        //将本地颜色值换成获取到的
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("ThemeColor", themeColor);
                        editor.putInt("IsOpenWechatLogin", result.getData().getIsOpenWechatLogin());
                        editor.putInt("IsSendRegistSMS", result.getData().getIsSendRegistSMS());
                        editor.commit();

                        // 取得登陆开关状态 save in MyApplication
                        mApplication.logcode = logcode;
                    }
                } else {
                    // A non-zero code makes a failed silent login skip the login screen.
                    logcode = 0;
                }
                new DataSite().execute();
            } else {
                GotoLogin();
            }

        }

    }

    /**
     * Asks for guide articles. A non-empty list opens GuideActivity with the list attached; a null
     * or empty reply opens the main screen.
     */
    private class LoadingNewsTaskNew extends AsyncTask<Void, Void, Boolean> {
        private GuidArtResult guidresult;
        private int time;

        @Override
        protected Boolean doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(LoadingActivity.this, 2);
            GetTouchNewsParam param = new GetTouchNewsParam();
            param.setNid("2986");
            guidresult = accessor.execute("http://cmswebv3.newsapp.example/api/Article/TouchNewsList", param, GuidArtResult.class);
            if (guidresult != null && guidresult.getTouchArticleList() != null && guidresult.getTouchArticleList().size() > 0) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result != null && result) {
                Intent guidintent = new Intent(LoadingActivity.this, GuideActivity.class);
                Bundle bundlelist = new Bundle();
                bundlelist.putSerializable("GUID_NEWS_LIST", guidresult);
                guidintent.putExtras(bundlelist);
                // Forwards the push flags so the push article is still reachable after the guide
                // screen.
                if (isPush) {
                    Bundle bundle = new Bundle();
                    guidintent.putExtra("INTENT_ISPUSH", isPush);
                    bundle.putSerializable("NEWS_DATA_LIST", mArticle);
                    guidintent.putExtras(bundle);
                }
                startActivity(guidintent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();

            } else {
                gotoMainActivity();
            }


        }
    }

    /**
     * Attempts a login with the saved name and password, which are empty strings if nothing was
     * saved. On code 0 the user info is filled in before routing continues.
     */
    private class DataSite extends AsyncTask<URL, Void, LoginJsonResult> {

        @Override
        protected LoginJsonResult doInBackground(URL... params) {
            username = settings.getString("dataname", "");
            password = settings.getString("datapwd", "");
            //用户信息的类GetUserInfoParam
            GetUserInfoParam getHomeParam = new GetUserInfoParam();
            LoginJsonParam login = new LoginJsonParam();
            login.setUid(username);
            login.setPwd(password);
            login.setDeviceKey(CommonMethod.getDeviceId(LoadingActivity.this));
            login.setNewsPaperGroupId("2986");
            JSONAccessor accessor = new JSONAccessor(LoadingActivity.this, 1);
            LoginJsonResult Result = accessor.execute("http://cmsapiv3.newsapp.example/api/Auth/CheckUserPWD", login, LoginJsonResult.class);
            return Result;
        }

        @Override
        protected void onPostExecute(LoginJsonResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getCode() == 0) {
                    setDataToLactionLogin(result);
                    GotoLogin();
                } else {
                    // Login is required here, so LoginActivity is started for a result;
                    // onActivityResult resumes the flow when it returns result code 6.
                    if (logcode == 1) {
                        Intent it = new Intent(LoadingActivity.this, LoginActivity.class);
                        startActivityForResult(it, 0);
                        overridePendingTransition(R.anim.push_up_in,
                                R.anim.push_up_out);
                    } else {
                        GotoLogin();
                    }
                }
            } else {
                GotoLogin();
            }
        }
    }

    /**
     * Returns null when the device id is null or empty; otherwise it returns the line number,
     * which may itself be null.
     */
    private String getLine1Number() {
        String lineNum = null;
        if (tm.getDeviceId() != null && !tm.getDeviceId().equals("")) {
            lineNum = tm.getLine1Number();
        }
        return lineNum;
    }

    /**
     * Sends device details to the server. Only a reply with code 0 writes feedcode 0; a null or
     * failed reply leaves the default, so the next launch reports again.
     */
    private class SubmitCommentTask extends AsyncTask<URL, Void, CommonResults> {


        @Override
        protected CommonResults doInBackground(URL... arg0) {
            JSONAccessor Accessor = new JSONAccessor(LoadingActivity.this, 1);
            FacilityParam feedbacksParam = new FacilityParam();
            feedbacksParam.setKey("APP_KEY_PLACEHOLDER");
            feedbacksParam.setDeviceToken(CommonMethod.getDeviceId(LoadingActivity.this));//设备编号
            feedbacksParam.setTelNumber(getLine1Number());//手机号
            // Joins brand and model with an asterisk, for example brand X and model Y become
            // "X*Y"; the screen size below uses the same form, such as "1080*1920".
            feedbacksParam.setMobileplat(Build.BRAND + "*" + Build.MODEL);//品牌加设备
            feedbacksParam.setOsVer(Build.VERSION.RELEASE);//安卓系统的版本
            feedbacksParam.setGPS(AppContents.getDeviceInfo().getLocation());//经纬度
            LogHelper.d(TAG, AppContents.getDeviceInfo().getLocation() + ">AppContents.getDeviceInfo().getLocation()");
            feedbacksParam.setMobileType("2");//设备类型
            feedbacksParam.setNewspaperGroupIdx("2986");
            //屏幕像素
            feedbacksParam.setScreenPoint(Settings.DISPLAY_WIDTH + "*" + Settings.DISPLAY_HEIGHT);
            feedbacksParam.setKeyType("3");
            //用户id
            feedbacksParam.setUid(String.valueOf(AppContents.getUserInfo().getUserId()));
            CommonResults results = Accessor.execute("http://cmsapiv3.newsapp.example/api/Device/SaveDetailInfo", feedbacksParam, CommonResults.class);
            return results;
        }

        @Override
        protected void onPostExecute(CommonResults result) {
            if (result != null) {
                if (result.getCode() == 0) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("feedcode", result.getCode());
                    editor.commit();
                }
            }
        }
    }

    /**
     * 存入数据库
     *
     * @param classifyList
     * @throws java.sql.SQLException
     */
    private void insertOrUpdate(ClassifyList classifyList) throws SQLException {
        // 分类
        for (int i = 0; i < classifyList.size(); ++i) {
            ClassifyInfo classifyInfo = classifyList.get(i);
            classifyDao.createOrUpdate(classifyInfo);
            classifyRelationDao.create(new ClassifyRelation(classifyInfo, 4L, -1L));
        }
    }
}
