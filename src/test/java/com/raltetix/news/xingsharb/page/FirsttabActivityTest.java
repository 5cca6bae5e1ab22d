/*
 * Checks the services tab. Its service list comes from the test server and is kept locally, so it
 * still shows offline. A tap opens a web page, a screen of columns, or first the login screen for
 * services that need a reader. setUp starts the server and logs out, so each test begins as a
 * guest. open waits for the list to load, and loaded launches a started intent and returns the URL
 * its WebView last loaded.
 */
package com.raltetix.news.xingsharb.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.ModeNewActivity;
import com.raltetix.news.xingsharb.app.WebServiceActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Older screens, services tab (FirsttabActivity): ServiceLinkApi/GetServiceLinkTypeList (kept in the database), a service's columns (Article/Classify). */
@RunWith(RobolectricTestRunner.class)
public class FirsttabActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Logging out before each test is what makes the first 社保查询 tap go to login.
        ClassicTaps.logout();
    }

    static FirsttabActivity open() {
        FirsttabActivity a = Screens.launch(FirsttabActivity.class, null);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("社保查询"), 100));
        return a;
    }

    static String loaded(Intent intent) {
        // Works for any screen with a web_service WebView; the URL it returns is what the screen
        // built from the intent extras and the current session.
        Activity page = Screens.launch(intent);
        return shadowOf((WebView) page.findViewById(R.id.web_service)).getLastLoadedUrl();
    }

    @Test
    public void servicesOpenTheirPagesTheirColumnsAndAfterALoginWhereNeeded() {
        FirsttabActivity a = open();
        String text = Screens.text(a);
        // The failure message is the screen's whole text, so a missing or extra service is visible
        // in the report.
        assertTrue(text, text.contains("便民服务") && text.contains("公交查询") && text.contains("政务服务") && !text.contains("政务窗口"));

        ClassicTaps.tapItem(a, "违章查询");
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("违章查询", web.getStringExtra("title"));
        // As a guest the session is empty, so the built URL ends in a bare Token=.
        assertEquals("http://service.example/Traffic/Query?Token=", loaded(web));

        ClassicTaps.tapItem(a, "社区资讯");
        // Unlike the web page, the columns screen's start is waited for with Screens.nextStarted
        // before it is read.
        Intent columns = Screens.nextStarted(a, 100);
        assertEquals(ModeNewActivity.class.getName(), columns.getComponent().getClassName());
        assertEquals(Arrays.asList("泉塘社区", "星沙社区"), columns.getStringArrayListExtra("namelist"));
        assertEquals(7, columns.getIntExtra("flag", 0));

        ClassicTaps.tapItem(a, "社保查询");
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ClassicTaps.login();
        // Result code 6 from the login screen makes the tab start the pending service's page
        // itself, with no second tap.
        shadowOf(a).receiveResult(login, 6, null);
        web = shadowOf(a).getNextStartedActivity();
        // Once logged in, this service gets #IsLogin appended rather than a token, while 公交查询
        // appends City and the reader's session id.
        assertEquals("http://service.example/Social/Query#IsLogin", loaded(web));
        ClassicTaps.tapItem(a, "公交查询");
        assertEquals("http://service.example/Bus/Line?City=xs&Token=" + AppContents.getUserInfo().getSessionId(),
                loaded(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void offlineShowsTheKeptServicesAndNoAnswerShowsNothingFound() {
        open();
        // Removing the active network sends the tab down its offline path: a toast, and the
        // services kept in the database by the earlier open().
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        FirsttabActivity offline = Screens.launch(FirsttabActivity.class, null);
        assertEquals("网络不给力！", ShadowToast.getTextOfLatestToast());
        String text = Screens.text(offline);
        assertTrue(text, text.contains("便民服务") && text.contains("社区资讯") && text.contains("社保查询"));
        // The network is restored before the second half, so only the unreachable server is under
        // test there.
        shadowOf(cm).setActiveNetworkInfo(network);

        String base = System.getProperty("api.base.url");
        // Port 1 on localhost has nothing listening, so the request fails and the tab shows the
        // no-content layout. The finally block restores the old address so later tests reach the
        // server again.
        System.setProperty("api.base.url", "http://localhost:1");
        try {
            FirsttabActivity a = Screens.launch(FirsttabActivity.class, null);
            assertTrue(Screens.waitFor(() -> a.findViewById(R.id.no_content_Llayout) != null, 100));
        } finally {
            System.setProperty("api.base.url", base);
        }
    }
}
