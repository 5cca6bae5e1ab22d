/*
 * Turns a push broadcast into a system notification, but only when push is enabled in preferences.
 * The title, message and URI are read from intent extras into fields, which the background task
 * reads later. A URI ending in ".xml" is fetched as NewsContent off the main thread, and its
 * notification opens a photo screen or an article screen depending on news type. Any other push
 * gets a generic notification that opens the loading screen. The notification shows the launcher
 * icon and uses the default lights, sound and vibration, and it clears when tapped.
 */
package com.raltetix.news.xingsharb.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.LoadingActivity;
import com.raltetix.news.xingsharb.app.PushNewsContentActivity;
import com.raltetix.news.xingsharb.app.PushPhotoNewsActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.NewsContent;
import com.raltetix.news.xingsharb.net.StaticAccessor;

/**
 *消息推送消息处理
 *
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = PushReceiver.class.getName();
    private String notificationTitle;
    private Context mContext;
    private String notificationUri;
    private String notificationMessage;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
        notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
        notificationUri = intent.getStringExtra("NOTIFICATION_URI");

        // When the preference is off, the push is dropped and nothing is shown.
        if (AppContents.getPreferences().isPullService()) {
            if (notificationUri != null && notificationUri.endsWith(".xml")) {
                new GetPushnewsContentTask().execute();
                // The return keeps the generic notification from also being posted for an XML
                // push.
                return;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.ic_launcher, notificationTitle,
                    System.currentTimeMillis());
            notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;

            Intent notificationIntent = new Intent(context, LoadingActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            notification.defaults |= Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            notification.setLatestEventInfo(context, notificationTitle, notificationMessage,
                    PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            // Generic notifications all use id 0, so each new one replaces the previous one.
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Runs the fetch for an XML push and posts the notification on the main thread when the fetch
     * is done.
     */
    private class GetPushnewsContentTask extends AsyncTask<Void, Void, NewsContent> {
        @Override
        protected NewsContent doInBackground(Void... params) {
            StaticAccessor accessor = new StaticAccessor(mContext);
            // Errors are not shown as toasts, because this runs with no screen open.
            accessor.setToastError(false);
            NewsContent result = accessor.execute(notificationUri, null, NewsContent.class);
            return result == null ? null : result;
        }

        @Override
        protected void onPostExecute(NewsContent newsContent) {
            super.onPostExecute(newsContent);
            // A failed fetch returns null, and then no notification is posted at all.
            if (newsContent != null) {
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification(R.drawable.ic_launcher, notificationTitle,
                        System.currentTimeMillis());
                notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
                Intent notificationIntent = null;
                // Type 2 opens the photo screen, type 1 opens the article screen, and any other
                // type opens the loading screen. Each of them gets the content and URI as extras.
                if (newsContent.getNewsType() == 2) {
                    notificationIntent = new Intent(mContext, PushPhotoNewsActivity.class);
                } else if (newsContent.getNewsType() == 1) {
                    notificationIntent = new Intent(mContext, PushNewsContentActivity.class);
                } else {
                    notificationIntent = new Intent(mContext, LoadingActivity.class);
                }
                notificationIntent.putExtra("INTENT_PUSH_NEWS", newsContent);
                notificationIntent.putExtra("INTENT_PUSH_URL", notificationUri);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notification.defaults |= Notification.DEFAULT_LIGHTS
                        | Notification.DEFAULT_SOUND
                        | Notification.DEFAULT_VIBRATE;
                // The file name becomes the id. For example, ".../news/12345.xml" gives "12345",
                // which becomes 12345. The id is used as both the notification id and the
                // PendingIntent request code, so each article gets its own notification, and
                // FLAG_UPDATE_CURRENT does not overwrite another article's intent. A non-numeric
                // name makes parseInt throw.
                String idStr = notificationUri.substring(notificationUri.lastIndexOf("/") + 1, notificationUri.lastIndexOf(".xml"));
                notification.setLatestEventInfo(mContext, notificationTitle, notificationMessage,
                        PendingIntent.getActivity(mContext, Integer.parseInt(idStr), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                notificationManager.notify(Integer.parseInt(idStr), notification);
            }
        }

    }
}
