/*
 * Handles push broadcasts by switching on an integer "action" code in the intent extras. For code
 * 10001, the payload bytes are decoded into an Article and shown as a system notification. This
 * happens only while the pull-service preference is on. JSON payloads are read first; a JSON
 * failure falls back to a "url#Type=..&Title=..&Id=.." text form, and failing that the raw text is
 * shown. Code 10002 stores the client id through Preferences, and 10006 only logs its fields.
 */
package com.raltetix.news.xingsharb.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.PushActivity;
import com.raltetix.news.xingsharb.data.Article;
import com.totyu.lib.util.LogHelper;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgReceiver extends BroadcastReceiver {
    Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Supplies the NotificationManager and the Context for the notification and its
        // PendingIntent.
        AheadNews2Application application = AheadNews2Application.getInstance();
        mContext = context;
        Bundle bundle = intent.getExtras();

        LogHelper.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        // Unknown action codes fall to default and are ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // new String(byte[]) decodes with the platform default charset.
                    String data = new String(payload);
                    LogHelper.d("GetuiSdkDemo", "Got Payload:" + data);
                    
                    Article article = new Article();
                    // Default TypeValue, kept unless the JSON supplies one.
                    article.setTypeValue(4);
                    // With pull service off (default is on), payloads are logged but no
                    // notification is shown.
                    if (AppContents.getPreferences().isPullService() && data != null)
                    {
                        String strNotifyTitle = "";
                        String strNotifyDesc = "";
                        try {
                            // Every field is optional: isNull is true for absent or null keys, so
                            // missing fields keep their defaults, and the notify title and
                            // description stay "".
                            JSONObject customJson = new JSONObject(data);
                            if (!customJson.isNull("NotifyTitle")) {
                                strNotifyTitle = customJson.getString("NotifyTitle");
                            }
                            if (!customJson.isNull("NotifyDesc")) {
                                strNotifyDesc = customJson.getString("NotifyDesc");
                            }
    
                            if (!customJson.isNull("Url")) {
                                article.setUrl(customJson.getString("Url"));
                            }
                            if (!customJson.isNull("Type")) {
                                article.setType(customJson.getInt("Type"));
                            }
                            if (!customJson.isNull("TypeValue")) {
                                article.setTypeValue(customJson.getInt("TypeValue"));
                            }
                            if (!customJson.isNull("Title")) {
                                article.setTitle(customJson.getString("Title"));
                            }
                            if (!customJson.isNull("Id")) {
                                try {
                                    // Id arrives as a string and is parsed to long; a non-numeric
                                    // Id is logged and left unset while the other fields still
                                    // apply.
                                    article.setId(Long.parseLong(customJson.getString("Id")));
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            }
    
                            // On the JSON path, a payload without Url produces no notification at
                            // all.
                            if (article.getUrl() != null) {
                                showNotify(application, strNotifyTitle, strNotifyDesc, article);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Plain-text fallback: <url>#Type=<n>&Title=<text>&Id=<n>
                            String title_text = null;
                            if ((data.indexOf("http://") != -1) && (data.indexOf("Title") != -1)) {
                                title_text = parseTextPayload(data, article);
                            }
                            if (title_text != null) {
                                showNotify(application, title_text, title_text, article);
                            }
                            else {
                                // The whole payload becomes both title and text, and the article
                                // carries no URL.
                                strNotifyTitle = data;
                                showNotify(application, strNotifyTitle, strNotifyTitle, article);
                            }
                        }
                    }
                }
                break;

            case 10002:
                String cid = bundle.getString("clientid");
                LogHelper.e("aaa", cid);
                // Persisted at once through a synchronous commit.
                AppContents.getPreferences().setmBaiduUid(cid);
                break;

            case 10006:

                String appid = bundle.getString("appid");
                String taskid = bundle.getString("taskid");
                String actionid = bundle.getString("actionid");
                String result = bundle.getString("result");
                // These 10006 values are only logged, never stored.
                long timestamp = bundle.getLong("timestamp");

                LogHelper.d("GetuiSdkDemo", "appid = " + appid);
                LogHelper.d("GetuiSdkDemo", "taskid = " + taskid);
                LogHelper.d("GetuiSdkDemo", "actionid = " + actionid);
                LogHelper.d("GetuiSdkDemo", "result = " + result);
                LogHelper.d("GetuiSdkDemo", "timestamp = " + timestamp);
                break;

            default:
                break;
        }
    }
    private Article setArticle(String data, Article article) {

        return article;
    }

    private String parseTextPayload(String data, Article article) {
        String[] dataS = data.split("#");
        if (dataS.length < 2) {
            return null;
        }
        String[] params = dataS[1].split("&");
        if (params.length < 3) {
            return null;
        }
        int titleKeyIndex = params[1].indexOf("Title");
        int idKeyIndex = params[2].indexOf("Id");
        // The offsets 5, 6 and 3 skip "Type=", "Title=" and "Id="; these length checks stop
        // substring from throwing on short parts.
        if (params[0].length() < 5 || titleKeyIndex + 6 > params[1].length()
                || idKeyIndex + 3 > params[2].length()) {
            return null;
        }
        String title_text = params[1].substring(titleKeyIndex + 6);
        int type;
        long id;
        try {
            // Parse failures return null, so the caller shows the raw payload instead.
            type = Integer.parseInt(params[0].substring(5));
            id = Long.parseLong(params[2].substring(idKeyIndex + 3));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        article.setUrl(dataS[0]);
        article.setType(type);
        article.setTitle(title_text);
        article.setId(id);
        return title_text;
    }
    
    private void showNotify(AheadNews2Application application, String title, String description, Article article) {
        NotificationManager manager = application.getNotificationManager();

        // 定义Notification的各种属性
        Notification notification = new Notification();

        CharSequence tickerText = description;
        notification.icon = R.drawable.push;
        notification.tickerText = description;
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.contentView = null;
        // The notification is removed once tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // 随机产生通知ID以避免覆盖
        Random numR = new Random();
               
        // 设置点击通知时的响应事件
        Intent intent = new Intent(application, PushActivity.class);
        Bundle bundle = new Bundle();
        // PushActivity receives the article as a Serializable under "NEWS_DATA_LIST".
        bundle.putSerializable("NEWS_DATA_LIST", article);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A random request code keeps PendingIntents for different pushes distinct. With flags 0,
        // a matching existing one would be returned with its old extras, so another push's article
        // would open.
        PendingIntent pendingIntent = PendingIntent.getActivity(application, numR.nextInt(), intent, 0);

        notification.setLatestEventInfo(application, title, tickerText, pendingIntent);
        // A separate random id makes each push add a notification rather than replace the previous
        // one.
        manager.notify(numR.nextInt(), notification);
    }
}
