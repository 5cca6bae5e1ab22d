/*
 * Hosts a ServiceFragment in a ServiceListActivity launched without extras and follows two kinds
 * of service entry: one opens a web page whose link carries the session token, the other opens a
 * new ServiceListActivity for service 302. On that second screen a left swipe shows the column
 * panel on the right, and choosing a column replaces the article list, whose items open the news
 * reader with the chosen Article.
 */
package com.raltetix.news.xingsharb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.data.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Older screens, the services page (ServiceFragment on a SlidingActivity): ServiceLinkApi/GetService; a service with
 * columns opens ServiceListActivity (ColumnFragment: Article/Classify, NewsFragment: Article/List).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void servicesAndTheirColumnsNews() {
        // The token is kept to build the expected link for the web service.
        String token = ClassicTaps.login();
        ServiceListActivity host = Screens.launch(ServiceListActivity.class, null);
        // commitNow attaches the fragment at once, so its loading starts before the wait below.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.front_layout, new ServiceFragment()).commitNow();
        assertTrue(Screens.waitFor(() -> Screens.text(host).contains("社保查询"), 100));
        String text = Screens.text(host);
        assertTrue(text, text.contains("违章查询") && text.contains("泉塘社区便民服务站揭牌"));

        ClassicTaps.tapItem(host, "违章查询");
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        // The token is appended as the Token query parameter of the service link.
        assertEquals("http://service.example/Traffic/Query?Token=" + token, web.getStringExtra("INTENT_LINK_URL"));

        ClassicTaps.tapItem(host, "社区资讯");
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(302, list.getIntExtra("INTENT_SERVICE_ID", 0));
        ServiceListActivity service = (ServiceListActivity) Screens.launch(list);
        assertTrue(Screens.waitFor(() -> Screens.text(service).contains("泉塘社区老年食堂开业"), 100));
        assertTrue(Screens.text(service).contains("泉塘社区便民服务站揭牌"));

        View sliding = service.findViewById(R.id.sliding_layout);
        // Swipes left at 90% of the layout's height to bring the right-hand column panel into
        // view.
        ClassicTaps.swipeLeft(sliding, sliding.getHeight() * 0.9f);
        assertTrue(service.isRightShow());
        ClassicTaps.tapItem(service, "星沙社区");
        assertTrue(Screens.waitFor(() -> Screens.text(service).contains("星沙社区开展垃圾分类宣传"), 100));
        // The earlier column's article is gone, so choosing a column replaces the list rather than
        // adding to it.
        assertFalse(Screens.text(service).contains("泉塘社区老年食堂开业"));
        ClassicTaps.tapItem(service, "星沙社区开展垃圾分类宣传");
        Intent read = shadowOf(service).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(7503, ((Article) read.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }
}
