/*
 * Exercises StartFlipPicGen, the launcher splash. LaunchManger's held ads are cleared before each
 * test, so the ads come from the server unless a test sets them, and loadedPager waits until the
 * pager has an adapter. The tests cover the countdown leading to DefaultGen and its news, and a
 * destroyed splash starting nothing. They also cover skip and ad taps, which start DefaultGen with
 * or without ad extras, with the ad page opening from there. Finally, ads set on LaunchManger show
 * with no request, and an ad without a link stops the countdown. newsTitles collects the visible
 * news titles of a view tree and is used by other tests as well.
 */
package com.raltetix.news.xingsharb.Gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.manager.LaunchManger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import sense.support.v1.DataProvider.Site.SiteAdContent;
import sense.support.v1.DataProvider.Site.SiteAdContentCollections;

/** The splash ad (the launcher): flip ads from the server, the 3-second countdown, skip, and a tap on an ad. */
@RunWith(RobolectricTestRunner.class)
public class StartFlipPicGenTest {

    @Before
    public void setUp() {
        TestServer.start();
        // LaunchManger is a singleton whose held ads outlive a test; without clear, the collection
        // set by one test would be shown in the next.
        LaunchManger.getInstance().clear();
    }

    private static ViewPager loadedPager(Activity splash) {
        ViewPager pager = splash.findViewById(R.id.pic_box_pager);
        assertTrue(Screens.waitFor(() -> pager.getAdapter() != null, 10));
        return pager;
    }

    @Test
    public void countdownOpensTheMainScreenShowingNewsFromTheServer() {
        Activity splash = Screens.launch(StartFlipPicGen.class, null);
        ViewPager pager = loadedPager(splash);
        assertEquals(2, pager.getAdapter().getCount()); // site ad 374 has two contents
        // At this point the splash shows only the countdown, so its trimmed text is the starting
        // value.
        assertEquals("3", Screens.text(splash).trim());

        // Waits for the countdown to run out on its own and start the main screen.
        Intent next = Screens.nextStarted(splash, 250);
        assertEquals(DefaultGen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = Screens.launch(next);
        // Looks up the title of document news 1 in the server's own table, so the assertion
        // follows the test data; the id is compared through String.valueOf because the stored
        // value's type is not fixed.
        Object title = TestServer.rows("document_news").stream()
                .filter(n -> "1".equals(String.valueOf(n.get("DocumentNewsId")))).findFirst().get().get("DocumentNewsTitle");
        assertTrue(Screens.waitFor(() -> newsTitles(main.getWindow().getDecorView()).contains(title), 100));

        // Built with a controller rather than Screens.launch so the lifecycle can be driven to
        // destroy before the countdown ends.
        org.robolectric.android.controller.ActivityController<StartFlipPicGen> left =
                org.robolectric.Robolectric.buildActivity(StartFlipPicGen.class).setup();
        loadedPager(left.get());
        left.pause().stop().destroy(); // the reader leaves with Back: the countdown opens nothing
        // A destroyed splash must not start the main screen when its countdown would have run out.
        assertNull(Screens.nextStarted(left.get(), 250));
    }

    @Test
    public void skipAndAdTapGoOnAtOnce() {
        Activity splash = Screens.launch(StartFlipPicGen.class, null);
        loadedPager(splash);
        splash.findViewById(R.id.skip_button).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DefaultGen.class.getName(), next.getComponent().getClassName());
        // Skip starts the main screen with no extras, unlike an ad tap.
        assertNull(next.getExtras());

        // a tap on the first ad (Sort 2: content 1, with a link) opens the main screen, which opens the ad page
        splash = Screens.launch(StartFlipPicGen.class, null);
        ViewPager pager = loadedPager(splash);
        pager.getChildAt(0).performClick();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("siteAdContentId", 0));
        assertEquals(1, next.getIntExtra("siteId", 0));
        assertEquals("启动广告一", next.getStringExtra("name"));
        Activity main = Screens.launch(next);
        // The main screen starts OutWebViewGen from the ad extras on its own, without any tap.
        Intent ad = Screens.nextStarted(main, 10);
        assertEquals(OutWebViewGen.class.getName(), ad.getComponent().getClassName());
        // The expected URL is the site URL plus the app ad interface path, with site_id and
        // site_ad_content_id taken from the extras.
        assertEquals(main.getString(R.string.config_site_url) + main.getString(R.string.config_client_app_ad_interface_url)
                + "&site_id=1&site_ad_content_id=1", ad.getStringExtra("url"));
        assertEquals("启动广告一", ad.getStringExtra("name"));
        Activity page = Screens.launch(ad); // the ad's page, from the server
        // OutWebViewFragmentTest.get fetches the loaded URL from the test server, so this checks
        // the served page and not only the URL.
        assertTrue(OutWebViewFragmentTest.get(shadowOf((WebView) page.findViewById(R.id.web_details)).getLastLoadedUrl()).contains("<h1>启动广告一</h1>"));
    }

    @Test
    public void adsHeldByLaunchMangerAreShownAndAnAdWithoutLinkStopsTheCountdown() {
        SiteAdContent held = new SiteAdContent();
        held.setSiteAdContentId(99);
        held.setSiteAdContentTitle("预载广告");
        held.setTitlePicUploadFilePath("/upload/ad/374_1.png");
        // An empty ad URL makes this an ad without a link; tapping it must hide the countdown and
        // start nothing.
        held.setSiteAdUrl("");
        SiteAdContentCollections collections = new SiteAdContentCollections();
        collections.add(held);
        LaunchManger.getInstance().setStartFlipSiteAdContentPicCollections(collections);

        Activity splash = Screens.launch(StartFlipPicGen.class, null);
        ViewPager pager = splash.findViewById(R.id.pic_box_pager);
        // No waitFor: held ads must give the pager its adapter during launch.
        assertEquals(1, pager.getAdapter().getCount()); // shown at once, without a request
        pager.getChildAt(0).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.time_text).getVisibility());
        // Advances the main looper by 5 seconds, past the 3-second countdown, to show that the
        // stopped countdown never fires.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /** the shown news titles (R.id.news_title) of a screen */
    static java.util.List<String> newsTitles(View view) {
        // Walks the tree depth first, so titles come out in layout order; a view that is not shown
        // returns at once, which skips its whole subtree.
        java.util.List<String> out = new java.util.ArrayList<>();
        if (!view.isShown()) return out;
        if (view.getId() == R.id.news_title) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(newsTitles(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
