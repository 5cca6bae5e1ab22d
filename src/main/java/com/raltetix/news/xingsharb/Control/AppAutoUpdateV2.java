/*
 * Checks a server for a newer app version and, when one exists, shows an update dialog, downloads
 * the APK under a progress dialog and hands it to the system installer. The constructor reads the
 * installed version. CheckAndUpdate starts an HTTP request whose result reaches
 * ClientAppGetNewHandler, which compares version codes and calls showDialog. The confirm button
 * asks for storage permission and starts a second request whose status messages go to
 * ClientAppGetAppFileHandler. The fields clientApp, appSavePath, isCanCancelUpdate and
 * updateProgressDialog are written in one step and read in a later one, so the dialog's confirm
 * must run before the download handler gets its finish message.
 */
package com.raltetix.news.xingsharb.Control;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.raltetix.news.xingsharb.Plugins.AutoUpdateDialog;
import com.raltetix.news.xingsharb.manager.SkinManager;
import com.raltetix.news.xingsharb.util.SprfUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import sense.support.v1.DataProvider.ClientApp.ClientApp;
import sense.support.v1.DataProvider.ClientApp.ClientAppData;
import sense.support.v1.DataProvider.ClientApp.ClientAppDataOperateType;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;

/**
 * app新版本更新检测与自动更新类
 */
public class AppAutoUpdateV2 {

    /**
     * Cast to Activity for the permission request and for finishing, so those paths need an
     * Activity here.
     */
    private Context _context;
    /**
     * Latest-version record from the server, set when the check finishes.
     */
    ClientApp clientApp;
    private String _appUpdateUrl;
    private String newVersionName;
    private String currentVersionName;
    /**
     * Installed version code compared with the server's code; it is 100 when the package lookup
     * fails.
     */
    private int currentVersionCode;
    private String _appFileSavePath;
    private ProgressDialog updateProgressDialog;
    private String _clientAppTitle;
    private String _clientAppMessage;
    private String _clientAppConfirmToUpdate;
    private String _clientAppCancelToUpdate;
    private String _clientAppCancelToUpdateAndExit;
    /**
     * Full path of the downloaded APK; the finish handler reads it to build the install URI.
     */
    private String appSavePath;
    /**
     * True for a manual check: it shows the "already latest" toast and lets the prompt skip its
     * interval.
     */
    private boolean _isCanShowDialogForClick;

    /**
     * True when the server code differs from the one stored under "version_code", so a newly
     * published version is shown without waiting for the interval.
     */
    private boolean _isCanShowDiaLogForVersionCode;

    /**
     * False in forced mode, where a finished or failed download ends the Activity and the process.
     */
    boolean isCanCancelUpdate = false;

    /**
     * 构造方法
     *
     * @param context                      上下文参数
     * @param appUpdateUrl                 自动更新检测接口地址
     * @param appFileSavePath              app程序文件存放地址
     * @param clientAppTitle               自动更新提醒对话框的标题文字
     * @param clientAppMessage             自动更新提醒对话框的内容文字
     * @param clientAppConfirmToUpdate     自动更新提醒对话框的更新按钮文字
     * @param clientAppCancelToUpdate      自动更新提醒对话框的取消更新按钮文字
     * @param clientAppCancelToUpdateAndExit 自动更新提醒对话框的取消更新并退出按钮文字
     * @param isCanShowDialogForClick      手动点击检测更新，是否强行执行更新提示对话框，是为true，否为false
     */
    public AppAutoUpdateV2(Context context, String appUpdateUrl, String appFileSavePath, String clientAppTitle, String clientAppMessage, String clientAppConfirmToUpdate, String clientAppCancelToUpdate, String clientAppCancelToUpdateAndExit, boolean isCanShowDialogForClick) {
        // Must be set before GetCurrentVersion, which reads the package through _context.
        this._context = context;
        this.GetCurrentVersion();

        //自动更新检测接口地址
        this._appUpdateUrl = appUpdateUrl;
        //app程序文件存放地址
        this._appFileSavePath = appFileSavePath;
        //自动更新提醒对话框的标题文字
        this._clientAppTitle = clientAppTitle;
        //自动更新提醒对话框的内容文字
        this._clientAppMessage = clientAppMessage;
        //自动更新提醒对话框的更新按钮文字
        this._clientAppConfirmToUpdate = clientAppConfirmToUpdate;
        //自动更新提醒对话框的取消更新按钮文字
        this._clientAppCancelToUpdate = clientAppCancelToUpdate;
        //自动更新提醒对话框的取消更新并退出按钮文字
        this._clientAppCancelToUpdateAndExit = clientAppCancelToUpdateAndExit;
        //手动点击检测更新，是否强行执行更新提示对话框，是为true，否为false
        this._isCanShowDialogForClick = isCanShowDialogForClick;

    }

    /**
     * app自动检测与更新方法
     */
    public void CheckAndUpdate() {
        //获取服务端最新版本信息
        ClientAppGetNewHandler clientAppGetNewHandler = new ClientAppGetNewHandler();
        // The handler uses the no-argument Handler constructor, so it binds to the calling
        // thread's Looper and this method must run on a thread that has one, such as the UI
        // thread.
        ClientAppData clientAppData = new ClientAppData(this._appUpdateUrl, clientAppGetNewHandler);
        // The result comes back later as a FINISH_GET message to the handler, not as a return
        // value.
        clientAppData.GetDataFromHttp(ClientAppDataOperateType.StartCheck);
    }

    /**
     * 获取当前app版本号和版本名称
     */
    private void GetCurrentVersion() {
        // A failed lookup falls back to "1.0.0" and 100, so the comparison still has a number.
        try {
            PackageManager packageManager = _context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(_context.getPackageName(), 0);
            this.currentVersionName = packageInfo.versionName;
            this.currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.e("update", e.getMessage());
            this.currentVersionName = "1.0.0";
            this.currentVersionCode = 100;
        }
    }

    // 页面获取最新值的处理
    @SuppressLint("HandlerLeak")
    private class ClientAppGetNewHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is used as an ordinal of HttpClientStatus, so the sender must send
            // ordinals; statuses other than FINISH_GET fall through the switch.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                // 完成获取
                case FINISH_GET:
                    // A null result leaves every flag unchanged and shows nothing.
                    clientApp = (ClientApp) msg.obj;
                    if (clientApp != null) {
                        // The skin type is saved from every non-null response, whether or not an
                        // update exists.
                        SkinManager.saveSkinType(clientApp.getAppSkin());
                        int newVersionCode = clientApp.getVersionCode();
                        newVersionName = clientApp.getVersionName();
                        // Only a strictly higher code counts: installed 105 with server 106 goes
                        // to the dialog, while server 105 or lower only clears isUpdateApp.
                        if (newVersionCode > currentVersionCode) {
                            SprfUtil.setBoolean(_context,"isUpdateApp", true);
                            // Defaults to the installed code when nothing is stored. Example:
                            // installed 105, nothing stored, server 106 gives 105 != 106, so the
                            // flag is true. Once the dialog shows, 106 is stored, and the next
                            // check against 106 sets it false.
                            int versionCode = SprfUtil.getInt(_context, "version_code", currentVersionCode);
                            if (clientApp.getVersionCode() != versionCode) {
                                _isCanShowDiaLogForVersionCode = true;
                            } else {
                                _isCanShowDiaLogForVersionCode = false;
                            }
                            showDialog(clientApp);
                        } else {
                            // 检测是否点击弹框
                            if (_isCanShowDialogForClick) {
                                SprfUtil.setBoolean(_context,"isUpdateApp", false);
                                Toast.makeText(_context, "您已经是最新版本！", Toast.LENGTH_SHORT).show();
                            } else {
                                SprfUtil.setBoolean(_context,"isUpdateApp", false);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * getForceUpdateApp below 1 gives an optional, throttled two-button prompt. Any other value
     * gives a forced prompt on every check, with isCanCancelUpdate false.
     */
    private void showDialog(final ClientApp clientApp) {
        final AutoUpdateDialog dialog = new AutoUpdateDialog(_context);
        if (clientApp.getForceUpdateApp() < 1) {
            // The interval arrives in seconds and is compared in milliseconds: 86400 s becomes
            // 86,400,000 ms.
            long updateTime = clientApp.getPromptUpdateIntervalSecond() * 1000L;
            // 0 when never stored, so on the first check the elapsed time is the whole epoch time
            // and passes any ordinary interval.
            long systemTime = SprfUtil.getLong(_context, "updateTime", 0);

            // Shown when the interval has passed, on a manual check, or for a version not yet
            // prompted. Example: a 3600 s interval with the last prompt 30 minutes ago gives
            // 1,800,000 < 3,600,000, so the prompt is skipped unless a flag is set.
            if (System.currentTimeMillis() - systemTime > updateTime || _isCanShowDialogForClick || _isCanShowDiaLogForVersionCode) {
                // Optional mode: declining or a failed download leaves the app running.
                isCanCancelUpdate = true;
                dialog.setBigTitle(clientApp.getShowVersionTitle())
                        .setTitle(clientApp.getVersionName())
                        .setMessage(clientApp.getShowVersionIntro())
                        .setBackgroundImg("https://news.example/app_skin/skin_default/app_update_bg.png")
                        .setPositive(_clientAppConfirmToUpdate)
                        .setNegtive(_clientAppCancelToUpdate)
                        .setSingle(false)
                        .setOnClickBottomListener(new AutoUpdateDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // Requires _context to be an Activity; RxPermissions shows the
                                // runtime permission prompt where needed.
                                new RxPermissions((Activity) _context)
                                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Permission>() {
                                            @Override
                                            public void accept(Permission permission) throws Exception {
                                                // A denied permission ends the flow with no
                                                // download.
                                                if (permission.granted) {
                                                    try {
                                                        String appDownloadPath = clientApp.getUpdateNewUrl();//软件下载地址
                                                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //检测sd是否可用
                                                            // The file is named after the version code. Example:
                                                            // save path "/dl/" and code 106 give <external
                                                            // storage>/dl/106.apk, which matches the directory
                                                            // and name passed below.
                                                            appSavePath = Environment.getExternalStorageDirectory() + _appFileSavePath + clientApp.getVersionCode() + ".apk";
                                                        }
                                                        // Each download gets its own handler; its messages
                                                        // drive the progress dialog and the install.
                                                        ClientAppGetAppFileHandler clientAppGetAppFileHandler = new ClientAppGetAppFileHandler();
                                                        ClientAppData clientAppData = new ClientAppData(appDownloadPath, clientAppGetAppFileHandler);
                                                        // Directory and file name are set separately and
                                                        // must join to appSavePath, or the installer is
                                                        // pointed at a different file.
                                                        clientAppData.setFileSavePath(Environment.getExternalStorageDirectory() + _appFileSavePath);
                                                        clientAppData.setFileSaveName(clientApp.getVersionCode() + ".apk");
                                                        clientAppData.GetDataFromHttp(ClientAppDataOperateType.GetAppFile);
                                                    } catch (SecurityException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onNegtiveClick() {
                                // Declining in optional mode only closes the dialog.
                                dialog.dismiss();
                            }
                        }).show();

                //存储现在时系统时间
                long systemTimeNow = System.currentTimeMillis();
                // Time and version are stored only when the prompt was shown. This restarts the
                // interval and clears the new-version bypass for this version.
                SprfUtil.setLong(_context, "updateTime", systemTimeNow);
                SprfUtil.setInt(_context, "version_code", clientApp.getVersionCode());
            }
            //存储现在时系统时间
            long systemTimeNow = System.currentTimeMillis();
            // When no time was stored before, record the current one so later checks measure the
            // interval from this check.
            if (systemTime == 0) {
                SprfUtil.setLong(_context, "updateTime", systemTimeNow);
            }
        } else {
            // Forced mode: after the installer starts or the download fails, the Activity finishes
            // and the process exits.
            isCanCancelUpdate = false;
            dialog.setBigTitle(clientApp.getShowVersionTitle())
                    .setTitle(clientApp.getVersionName())
                    .setMessage(clientApp.getShowVersionIntro())
                    .setPositive(_clientAppConfirmToUpdate)
                    .setNegtive(_clientAppCancelToUpdate)
                    .setSingle(true)
                    .setOnClickBottomListener(new AutoUpdateDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            new RxPermissions((Activity) _context)
                                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            if (permission.granted) {
                                                try {
                                                    String appDownloadPath = clientApp.getUpdateNewUrl();//软件下载地址
                                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //检测sd是否可用
                                                        appSavePath = Environment.getExternalStorageDirectory() + _appFileSavePath + clientApp.getVersionCode() + ".apk";
                                                    }
                                                    ClientAppGetAppFileHandler clientAppGetAppFileHandler = new ClientAppGetAppFileHandler();
                                                    ClientAppData clientAppData = new ClientAppData(appDownloadPath, clientAppGetAppFileHandler);
                                                    clientAppData.setFileSavePath(Environment.getExternalStorageDirectory() + _appFileSavePath);
                                                    clientAppData.setFileSaveName(clientApp.getVersionCode() + ".apk");
                                                    clientAppData.GetDataFromHttp(ClientAppDataOperateType.GetAppFile);
                                                } catch (SecurityException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    }).show();
        }
    }

    // 页面获取文件的进度条处理
    @SuppressLint("HandlerLeak")
    private class ClientAppGetAppFileHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // Same ordinal mapping as the version check; unlisted statuses are ignored.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                // 开始获取
                case START_DOWNLOAD:
                    Log.e("appupdate", "download start");
                    // max stays 0 when no size is sent; non-numeric text makes parseInt throw
                    // NumberFormatException.
                    int max = 0;
                    if (msg.obj != null) {
                        max = Integer.parseInt(msg.obj.toString());
                    }

                    updateProgressDialog = new ProgressDialog(_context);
                    updateProgressDialog.setIndeterminate(false);
                    updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    updateProgressDialog.setMax(max);
                    // Not cancelable, so the user cannot dismiss it while the download runs.
                    updateProgressDialog.setCancelable(false);
                    updateProgressDialog.setProgress(0);

                    updateProgressDialog.show();
                    break;

                // 下载进行中处理
                case RUNNING_DOWNLOAD:
                    // Progress values are on the same scale as max; they are dropped if the dialog
                    // is not showing.
                    if (msg.obj != null) {
                        int value = Integer.parseInt(msg.obj.toString());
                        Log.e("appupdate", "download running : " + value);
                        if (updateProgressDialog != null) {
                            if (updateProgressDialog.isShowing()) {
                                updateProgressDialog.setProgress(value);
                            }
                        }
                    }

                    break;

                // 下载结束处理
                case FINISH_DOWNLOAD:
                    Log.e("appupdate", "download finish");
                    // The progress dialog is closed before the installer takes the foreground.
                    if (updateProgressDialog != null) {
                        if (updateProgressDialog.isShowing()) {
                            updateProgressDialog.dismiss();
                        }
                    }

                    // 定义Intent对象，开启系统自带应用（安装包或者浏览器）
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // 如果android的版本在7.0以上
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        Uri uri;
                        // 设置Intent的Flags和Data、Type
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // addFlags keeps the read grant that setFlags just set. NEW_TASK allows
                        // starting from a non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            uri = FileProvider.getUriForFile(_context, "com.raltetix.news.xingsharb.fileprovider", new File(appSavePath));
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 设置Intent的Data和Type
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Below Android 7.0 a plain file URI is accepted by the installer.
                        intent.setDataAndType(Uri.fromFile(new File(appSavePath)), "application/vnd.android.package-archive");
                    }
                    _context.startActivity(intent);
                    // In forced mode the Activity finishes and System.exit ends the process once
                    // the installer has been started.
                    if (!isCanCancelUpdate) {
                        ((Activity) _context).finish();
                        System.exit(0);
                    }

                    break;

                // 下载发生错误
                case ERROR_DOWNLOAD:
                    Log.e("appupdate", "download error");
                    if (updateProgressDialog != null) {
                        if (updateProgressDialog.isShowing()) {
                            updateProgressDialog.dismiss();
                        }
                    }

                    // In forced mode a failed download also finishes the Activity and exits the
                    // process.
                    Toast.makeText(_context, "下载出错!!!", Toast.LENGTH_SHORT).show();
                    if (!isCanCancelUpdate) {
                        ((Activity) _context).finish();
                        System.exit(0);
                    }
                    break;
            }
        }
    }

    /**
     * Cancels the dialog it is attached to; in forced mode it also finishes the Activity and exits
     * the process.
     */
    private class CancelToUpdateListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            if (!isCanCancelUpdate) {
                ((Activity) _context).finish();
                System.exit(0);
            }
        }
    }
}
