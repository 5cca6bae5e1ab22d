/*
 * Checks a remote version list for a newer build, asks the user, downloads the APK while showing
 * progress in a notification, then opens the package installer. Control runs execute, then
 * CheckUpdateTask, then the update dialog, then UpdateTask. The static mLoading flag marks a
 * running check or download and is shared by all instances; mUrl is set in the dialog click
 * handler before UpdateTask is created and is read later in its doInBackground.
 */
package com.raltetix.news.xingsharb.task;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.net.ApiAccessor;
import com.raltetix.news.xingsharb.net.ApkAccessor;
import com.raltetix.news.xingsharb.net.data.GetProVerResult;
import com.totyu.lib.communication.data.DownloadParameter;
import com.totyu.lib.communication.http.DownloadAccessor;

import java.io.File;

public class UpdateApkProc {
private static final String TAG = UpdateApkProc.class.getName();
private AheadNews2Application mApplication;
/**
 * Static, so the running flag is shared by every UpdateApkProc in the process.
 */
private static boolean mLoading = false;
private String mUrl;

public UpdateApkProc(AheadNews2Application application) {
    mApplication = application;
}

public void execute() {
    if (!mLoading) {
        new CheckUpdateTask().execute();
    }
}

/** 按数字逐段比较版本号 */
public static int compareVersion(String a, String b) {
    // Each dot-separated segment keeps only its leading digits, and empty or missing segments
    // count as 0. Examples: "1.10" against "1.9" gives 10 > 9 and returns 1; "2-beta" reduces to
    // 2; "rc1" reduces to "" and then 0; "1.0" equals "1". A segment of more than 19 digits
    // overflows Long.parseLong and throws NumberFormatException.
    String[] pa = a.trim().split("\\.");
    String[] pb = b.trim().split("\\.");
    for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
        String sa = i < pa.length ? pa[i].replaceAll("\\D.*", "") : "";
        String sb = i < pb.length ? pb[i].replaceAll("\\D.*", "") : "";
        long na = sa.isEmpty() ? 0 : Long.parseLong(sa);
        long nb = sb.isEmpty() ? 0 : Long.parseLong(sb);
        if (na != nb) {
            return na < nb ? -1 : 1;
        }
    }
    return 0;
}

private class CheckUpdateTask extends AsyncTask<Void, Void, GetProVerResult> {

    /**
     * The flag is raised here on the worker thread, not in execute.
     */
    protected GetProVerResult doInBackground(Void... params) {
        mLoading = true;
        ApiAccessor accessor = new ApiAccessor(mApplication);
        return accessor.execute("http://webapi.newsapp.example/api/Newspaper/Get/2986?JSON=TRUE", null, GetProVerResult.class);
    }

    @Override
    protected void onPostExecute(GetProVerResult result) {
        try {
            // The flag is cleared before the result is handled, so an exception while building the
            // dialog still lets a later check start.
            mLoading = false;

            if (result != null) {
                for (GetProVerResult.Ver ver : result.getVerList()) {
                    // Only entries with type id 2 are checked, and every such entry that is newer
                    // than the installed version shows its own dialog.
                    if (ver.getTypeId() == 2) {
                        // A negative result means the remote version string is newer than the
                        // version_name resource.
                        if (compareVersion(mApplication.getResources().getString(R.string.version_name), ver.getVer()) < 0) {
                            // 更新
                            new AlertDialog.Builder(mApplication.getTopActivity()).setTitle(R.string.app_name).setMessage(ver.getInfo().replace("\\r", "").replace("\\n", "\n")).setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // mUrl must be set before UpdateTask starts, because its
                                    // doInBackground downloads from this field.
                                    mUrl = ver.getUrl();
                                    new UpdateTask(mApplication).execute();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.update_wait, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}

private class UpdateTask extends AsyncTask<Void, Integer, File> {

    private Notification mNotification;
    /**
     * Runs when UpdateTask is constructed and uses the outer mApplication to get the notification
     * service.
     */
    NotificationManager mNotificationManager = (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
    private ApkAccessor mApkAccessor;

    public UpdateTask(AheadNews2Application application) {

    }

    protected void onPreExecute() {

        mLoading = true;

        // Starts the title and text at 0 percent, with the progress bar maximum fixed at 100.
        mNotification = new Notification(R.drawable.ic_launcher, mApplication.getString(R.string.update_title, 0), System.currentTimeMillis());
        // FLAG_NO_CLEAR stops the user from dismissing the notification while the download runs.
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        mNotification.contentView = new RemoteViews(mApplication.getPackageName(), R.layout.notification_layout);
        mNotification.contentView.setTextViewText(R.id.notify_text, mApplication.getString(R.string.update_content, 0));
        mNotification.contentView.setProgressBar(R.id.notify_pb, 100, 0, false);

        Intent notificationIntent = new Intent(mApplication, TransactionMainTabAct.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens TransactionMainTabAct in a new task.
        mNotification.contentIntent = PendingIntent.getActivity(mApplication, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Notification id 1 is shared with onProgressUpdate, which redraws it, and onPostExecute,
        // which cancels it.
        mNotificationManager.notify(1, mNotification);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is a percentage from 0 to 100, produced in onProgress.
        mNotification.contentView.setTextViewText(R.id.notify_text, mApplication.getString(R.string.update_content, values[0]));
        mNotification.contentView.setProgressBar(R.id.notify_pb, 100, values[0], false);
        // 把Notification传递给NotificationManager
        mNotificationManager.notify(1, mNotification);
    }

    protected void onPostExecute(File result) {

        mLoading = false;

        // 清除下载进度通知
        mNotificationManager.cancel(1);

        // A null result covers both a failed download and a file whose signature check failed.
        if (result != null) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            // Opens the downloaded file with the APK MIME type so the system installer handles it.
            i.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(i);

            mApplication.finish();
        } else {
            // Confirming starts a fresh UpdateTask, which downloads again from the same mUrl.
            new AlertDialog.Builder(mApplication.getTopActivity()).setTitle(R.string.app_name).setMessage(R.string.update_failed_msg).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new UpdateTask(mApplication).execute();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    protected File doInBackground(Void... params) {

        DownloadParameter param = new DownloadParameter();
        // The download is written to the temp path first and saved under update.apk.
        param.setTempFilePath(Settings.APK_SAVE + File.separator + "update.apk.tmp");
        param.setSaveFilePath(Settings.APK_SAVE + File.separator + "update.apk");

        mApkAccessor = new ApkAccessor(mApplication);
        mApkAccessor.setOnProgressListener(new DownloadAccessor.OnProgressListener() {

            @Override
            public void onProgress(long progress, long total) {
                // The multiplication happens in long before the cast, so large byte counts do not
                // overflow; for example 512 of 2048 bytes gives 25.
                publishProgress((int) (100 * progress / total));
            }
        }, 2000);

        Boolean value = mApkAccessor.execute(mUrl, param);

        // 确保100%时被调用
        if (value != null) {
            publishProgress(100);
        }

        File apk = new File(Settings.APK_SAVE, "update.apk");
        // A downloaded file that fails isSignedLikeThisApp is deleted and reported as null, so the
        // user sees the retry dialog.
        if (value != null && value == true && !mApplication.isSignedLikeThisApp(apk)) {
            apk.delete();
            return null;
        }
        // A null or false result from the accessor also yields null.
        return (value != null && value == true) ? new File(Settings.APK_SAVE, "update.apk") : null;
    }
}
}
