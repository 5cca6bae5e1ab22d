/*
 * Feeds push messages to the two receivers and checks the notifications they post through
 * Robolectric's notification manager shadow. A message with an XML URI posts a notification whose
 * id is the number in that URI. It opens the news content screen, or the photo news screen for an
 * article of type 3. An empty URI posts notification 0, which opens the loading screen. A payload
 * broadcast posts one notification opening PushActivity, which forwards to LoadingActivity with
 * the article. With push switched off in preferences, neither receiver posts anything.
 */
package com.raltetix.news.xingsharb.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoadingActivity;
import com.raltetix.news.xingsharb.app.PushActivity;
import com.raltetix.news.xingsharb.app.PushNewsContentActivity;
import com.raltetix.news.xingsharb.app.PushPhotoNewsActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.PushMsgReceiver;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.NewsContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a message becomes a notification that opens the pushed news (XML from its URI) or the start screen. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private Context app;
    /**
     * Shadow of the system notification manager, read to find what the receivers posted.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushedNewsOpensItsContent_photoNewsItsGallery_plainMessageTheStartScreen() {
        new PushReceiver().onReceive(app, message("http://cms.news.example/News/1001.xml"));
        assertTrue(Screens.waitFor(() -> notifications.getNotification(1001) != null, 100));
        Intent open = opens(notifications.getNotification(1001));
        assertEquals(PushNewsContentActivity.class.getName(), open.getComponent().getClassName());
        // The intent already carries the parsed news, so its title shows the XML was fetched and
        // read before the notification was built.
        assertEquals("星沙大道改造工程全面完工", ((NewsContent) open.getSerializableExtra("INTENT_PUSH_NEWS")).getTitle());
        Activity news = Screens.launch(open);
        assertTrue(Screens.waitFor(() -> Screens.text(news).contains("星沙大道改造工程全面完工"), 100));

        long photo = photoArticleId();
        new PushReceiver().onReceive(app, message("http://cms.news.example/News/" + photo + ".xml"));
        // Notification ids are ints, so the article id is narrowed here.
        assertTrue(Screens.waitFor(() -> notifications.getNotification((int) photo) != null, 100));
        assertEquals(PushPhotoNewsActivity.class.getName(), opens(notifications.getNotification((int) photo)).getComponent().getClassName());

        // An empty URI is checked with no wait, and its notification has id 0.
        new PushReceiver().onReceive(app, message(""));
        assertEquals(LoadingActivity.class.getName(), opens(notifications.getNotification(0)).getComponent().getClassName());
    }

    @Test
    public void getuiPayloadOpensTheArticleThroughTheStartScreen_noNotificationWhenPushIsOff() {
        // Action 10001 with a JSON payload as UTF-8 bytes. The payload's string Id "1006" becomes
        // the article id 1006L.
        Intent getui = new Intent().putExtra("action", 10001).putExtra("payload",
                "{\"NotifyTitle\":\"星沙报\",\"NotifyDesc\":\"地铁六号线东延段开通\",\"Id\":\"1006\",\"Title\":\"地铁六号线东延段开通试运营\",\"Url\":\"http://x.example/a\"}"
                        .getBytes(StandardCharsets.UTF_8));
        new PushMsgReceiver().onReceive(app, getui);
        assertEquals(1, notifications.size());
        Intent open = opens(notifications.getAllNotifications().get(0));
        assertEquals(PushActivity.class.getName(), open.getComponent().getClassName());
        Activity push = Screens.launch(open);
        Intent start = shadowOf(push).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("INTENT_ISPUSH", false));
        assertEquals(1006L, ((Article) start.getSerializableExtra("NEWS_DATA_LIST")).getId());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        AppContents.getPreferences().setPullService(false);
        new PushMsgReceiver().onReceive(app, getui);
        new PushReceiver().onReceive(app, message("http://cms.news.example/News/1001.xml"));
        // The condition is never true, so the call only waits, giving any late notification time
        // to appear before the count is checked.
        Screens.waitFor(() -> false, 100, 2000);
        assertEquals(0, notifications.size());
        // Push is turned back on after the check.
        AppContents.getPreferences().setPullService(true);
    }

    /**
     * Builds the broadcast with the action and the title, message and URI extras that PushReceiver
     * reads.
     */
    private static Intent message(String uri) {
        return new Intent("com.raltetix.news.xingsharb.ACTION_PUSH_RECEIVE").putExtra("NOTIFICATION_TITLE", "星沙报")
                .putExtra("NOTIFICATION_MESSAGE", "新闻推送").putExtra("NOTIFICATION_URI", uri);
    }

    /**
     * Fails if the notification was never posted, otherwise returns the intent saved in its
     * content PendingIntent.
     */
    private static Intent opens(Notification n) {
        assertNotNull(n);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * Returns the first server article of type 3, and fails the test if there is none.
     */
    private static long photoArticleId() {
        for (java.util.Map<String, Object> a : TestServer.rows("article")) {
            if ("3".equals(String.valueOf(a.get("Type")))) return ((Number) a.get("Id")).longValue();
        }
        throw new AssertionError("no photo article");
    }
}
