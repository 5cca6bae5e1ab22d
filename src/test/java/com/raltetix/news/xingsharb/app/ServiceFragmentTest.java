package com.raltetix.news.xingsharb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        String token = ClassicTaps.login();
        ServiceListActivity host = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.front_layout, new ServiceFragment()).commitNow();
        assertTrue(Screens.waitFor(() -> Screens.text(host).contains("办事指南"), 100));
        String text = Screens.text(host);
        assertTrue(text, text.contains("水电气缴费") && text.contains("关于调整居民用水价格的公告"));

        ClassicTaps.tapItem(host, "水电气缴费");
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("INTENT_LINK_URL").endsWith("/Service/Page/501?Token=" + token));

        ClassicTaps.tapItem(host, "政务公开");
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(504, list.getIntExtra("INTENT_SERVICE_ID", 0));
    }
}
