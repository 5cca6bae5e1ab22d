/*
 * Sets up process-wide state when the app starts, then serves as a shared holder that screens read
 * and write. onCreate stores the static instance, writes display sizes and storage paths into
 * Settings, creates those folders and calls AppContents.init. A list of open activities supports
 * finding the top one and closing them all before the process exits. Self-update runs through a
 * single UpdateTask: it shows a progress notification, downloads the package with ApkAccessor, and
 * checks the package name and signatures against the installed app. If the check passes it opens
 * the installer and exits. NotificationManager and SQLHelper are created lazily on first use.
 */
package com.raltetix.news.xingsharb;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.RemoteViews;
import android.widget.TabHost;

import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.channet.SQLHelper;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.net.ApkAccessor;
import com.raltetix.news.xingsharb.net.data.OrderResultInfo;
import com.totyu.lib.communication.data.DownloadParameter;
import com.totyu.lib.communication.http.DownloadAccessor;
import com.totyu.lib.util.LogHelper;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AheadNews2Application extends Application {
    
    /**
     * Set in onCreate and returned by getApp; null until onCreate has run.
     */
    private static AheadNews2Application mAppApplication;

    /**
     * Holds the same object as mAppApplication, returned by getInstance.
     */
    private static AheadNews2Application instance;


    /**
     * Runs before onCreate, so the share platform keys are configured before any screen can use
     * them.
     */
    public AheadNews2Application() {
   	 PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
      PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }


	    public static AheadNews2Application getInstance() {
	        return instance;
	    }
    
    public int appID;

    public UpdateTask mUpdateTask;
    public NotificationManager mNotificationManager;

    private TelephonyManager tm;

    public int tabHostId = 2;
    /**
     * 用户是否在登录状态
     */
    public Boolean isLogin = false;
    
    public Boolean isPay = false;

    /**
     * Kept in the order activities were added, so the last entry is treated as the top one; adding
     * the same activity twice keeps both entries.
     */
    public List<Activity> mActivityList = new ArrayList<Activity>();
    // 定位结果
    public String mLocation = "";
    public int logcode;// 状态码
    public String mCity = "";

    public String mIP = "";//ip地址

    public WebView mWebView;
    public TabHost mainTab;
    public List<String> way_pay;//支付方式集合
    public List<String> way_selectpay;//支付方式选中后集合
    public int PinLunID;//评论ID
    public String tabwei;
    public String payorder_id;//支付的订单号
    public int payfrom;
    public List<String> glablepay;

    public String sqinOrderID ;
    public String  sqoutOrderId ;
    public String  weiout_orderID ;
    public String ordersure_Id;
    public List<OrderResultInfo> shangquan_datalist;

    public boolean ifUploadDeviceToken = true;                                //是否可以上传DeviceToken

    public boolean stepMain = false;

    public boolean all_pay = false;
    public boolean single_wx = false;
    public boolean single_zfb = false;

    public int resultma = -1;
    public int setnoback = -1;

    public boolean light_flags = false;
    public boolean uplight_flags = false;

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.enableLogging();
        // Both static references are set before start() so they are non-null once onCreate
        // returns.
        instance = this;

        mAppApplication = this;

        start();
    }

    public void start() {
        tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        Settings.DISPLAY_HEIGHT = this.getResources().getDisplayMetrics().heightPixels;
        Settings.DISPLAY_WIDTH = this.getResources().getDisplayMetrics().widthPixels;
        // Becomes 0 when the reflective lookup fails.
        Settings.STATUS_BAR_HEIGHT = getStatusBarHeight();
        String path;
        // Uses external storage when it is mounted, giving "<external dir>/<package>"; otherwise
        // uses "<data dir>/data/<package>".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + this.getPackageName();
        } else {
            path = Environment.getDataDirectory().getPath() + "/data/" + this.getPackageName();
        }
        Settings.TEMP_PATH = path + "/tmp";
        Settings.CACHE_PATH = path + "/cache";
        Settings.RESERVE_PATH = path + "/pic";
        Settings.APK_SAVE = path + "/upd";
        Settings.DOWNLOAD_PATH = path + "/download";
        // mkdirs also creates the missing parent folders; each result is ignored.
        new File(Settings.TEMP_PATH).mkdirs();
        new File(Settings.CACHE_PATH).mkdirs();
        // A .nomedia entry inside a folder tells media scanners to skip it, which keeps cached and
        // saved pictures out of galleries.
        new File(Settings.CACHE_PATH, ".nomedia").mkdir();
        new File(Settings.RESERVE_PATH).mkdirs();
        new File(Settings.RESERVE_PATH, ".nomedia").mkdir();
        new File(Settings.APK_SAVE).mkdirs();
        // mkdir creates only the last folder; this works because the mkdirs calls above have
        // already created the parent.
        new File(Settings.DOWNLOAD_PATH).mkdir();

        AppContents.init(this);
    }


    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * Calls finish() on every tracked activity first, then empties the list so no finished
     * activity stays referenced.
     */
    public void clearActivityList() {
        for (int i = 0; i < mActivityList.size(); i++) {
            Activity act = mActivityList.get(i);
            act.finish();
        }
        mActivityList.clear();
    }

    /**
     * Closes every tracked activity and then ends the whole process, so nothing after this call
     * runs.
     */
    public void finish() {
        ifUploadDeviceToken = true;
        clearActivityList();
        System.exit(0);
    }

    // 通过反射读取系统状态栏高度，失败时返回0
    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Reads the resource id of the internal status_bar_height dimension; any exception
            // along the way leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
        }
        return result;
    }

    public Activity getTopActivity() {
        return mActivityList.size() > 0 ? mActivityList.get(mActivityList.size() - 1) : null;
    }

    // 校验安装包与当前应用的包名和签名是否一致
    public boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only one update runs at a time; a call made while mUpdateTask is set is ignored.
     */
    public void updateApk(String serviceUrl) {
        if (mUpdateTask == null) {
            mUpdateTask = new UpdateTask();
            mUpdateTask.execute(serviceUrl);
        }
    }

    /**
     * 停止正在下载的UpdateTask
     */
    public void stopUpdate() {
        // Cancels the download and its notification and clears the reference so a later updateApk
        // call can start a new task.
        if (mUpdateTask != null) {
            mUpdateTask.stop();
            mUpdateTask = null;
        }
    }

    public class UpdateTask extends AsyncTask<String, Integer, File> {

        private ApkAccessor mApkAccessor;
        private Notification mNotification;
        /**
         * Shadows the application's field of the same name and is fetched when the task is
         * constructed.
         */
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        public Notification getNotification() {
            return mNotification;
        }

        @Override
        protected void onPreExecute() {
            // Notification id 1 is shared by notify, progress updates and cancel, so each update
            // replaces the same entry.
            mNotification = new Notification(R.drawable.ic_launcher, getString(R.string.update_title, 0), System.currentTimeMillis());
            mNotification.flags = Notification.FLAG_ONGOING_EVENT;
            mNotification.contentView = new RemoteViews(AheadNews2Application.this.getPackageName(), R.layout.notification_layout);
            mNotification.contentView.setTextViewText(R.id.notify_text, getString(R.string.update_content, 0));
            mNotification.contentView.setProgressBar(R.id.notify_pb, 100, 0, false);
            Intent notificationIntent = new Intent(AheadNews2Application.this, TransactionMainTabAct.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tapping the notification opens the main tab screen in a new task.
            mNotification.contentIntent = PendingIntent.getActivity(AheadNews2Application.this, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mNotificationManager.notify(1, mNotification);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is a percentage from 0 to 100, computed in doInBackground.
            mNotification.contentView.setTextViewText(R.id.notify_text, getString(R.string.update_content, values[0]));
            mNotification.contentView.setProgressBar(R.id.notify_pb, 100, values[0], false);
            mNotificationManager.notify(1, mNotification);
        }

        @Override
        protected void onPostExecute(File result) {
            // The notification is removed and the task reference cleared whether the download
            // succeeded or not, so updateApk can run again.
            mNotificationManager.cancel(1);
            mUpdateTask = null;
            // A null result means a failed download or a rejected package; nothing is shown in
            // that case.
            if (result != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Resolves to the application's finish(), which closes tracked activities and
                // exits the process once the installer intent has been sent.
                finish();
                System.exit(0);
            }
        }

        @Override
        protected File doInBackground(String... params) {
            DownloadParameter p = new DownloadParameter();
            // Both the temporary path and the final path are handed to the accessor; the final
            // file is the one checked below.
            p.setTempFilePath(Settings.APK_SAVE + File.separator + "update.apk.tmp");
            p.setSaveFilePath(Settings.APK_SAVE + File.separator + "update.apk");
            mApkAccessor = new ApkAccessor(AheadNews2Application.this);
            mApkAccessor.setOnProgressListener(new DownloadAccessor.OnProgressListener() {
                public void onProgress(long current, long total) {
                    // Multiplies before dividing in long arithmetic to keep precision: 512000 of
                    // 2048000 bytes gives 51200000 / 2048000 = 25.
                    publishProgress((int) (current * 100 / total));
                }
            }, 2000);
            // A null result skips the 100% update; false still shows 100% but returns null.
            Boolean r = mApkAccessor.execute(params[0], p);
            if (r != null)
                publishProgress(100);
            if (r == null || !r) {
                return null;
            }
            File apk = new File(Settings.APK_SAVE, "update.apk");
            // A package that fails the name or signature check is deleted so it is never offered
            // for install.
            if (!isSignedLikeThisApp(apk)) {
                apk.delete();
                return null;
            }
            return apk;
        }

        public void stop() {
            if (mApkAccessor != null) {
                mApkAccessor.stop();
            }
            mNotificationManager.cancel(1);
        }
    }

    /**
     * Created on first call and reused after that.
     */
    public NotificationManager getNotificationManager() {
        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        return mNotificationManager;
    }

    public static AheadNews2Application getApp() {
        return mAppApplication;
    }

    private SQLHelper sqlHelper;

    /**
     * Created on first call from the application object stored in onCreate, then reused until
     * onTerminate closes it.
     */
    public SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SQLHelper(mAppApplication);
        }

        return sqlHelper;
    }

    @Override
    public void onTerminate() {
        if (sqlHelper != null)
            sqlHelper.close();
        super.onTerminate();
    }
}
