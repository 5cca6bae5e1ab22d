/*
 * Drives the Discover tab, the vote page and the my-activities list against the local test server
 * as one flow. The test reads the hot activities off the Discover screen and opens one to vote. It
 * logs a guest in from the vote page and casts the vote over plain HTTP, as the page's button
 * would. It then checks that the joined activity shows in the reader's list and that an expired
 * session empties it. The server address from setUp is kept in base, so the expected links and the
 * get helper point at the same server.
 */
package com.raltetix.news.xingsharb.page;

import static com.raltetix.news.xingsharb.app.CoinsTest.started;
import static com.raltetix.news.xingsharb.app.CoinsTest.still;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.ShangChenbiActivity;
import com.raltetix.news.xingsharb.app.SquareNearbyActivity;
import com.raltetix.news.xingsharb.app.TouPiaoActivity;
import com.raltetix.news.xingsharb.app.WebActivity;
import com.raltetix.news.xingsharb.app.WebLinkstActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.fragment.PartactFrag;
import com.raltetix.news.xingsharb.app.MyHuoActivity;
import com.raltetix.news.xingsharb.newparam.JsonActmResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Older screens, activities: the Discover tab's slides and hot activities, the vote page's reader, my activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * Address of the test server started before each test; every expected detail link and each get
     * call is built on it.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestServer.start();
    }

    @Test
    public void votesOnAHotActivityAndListsItUnderMyActivities() throws Exception {
        // Starts as a guest, so the vote page later has to send the user to the login screen
        // before it has a session to pass on.
        AppContents.getUserInfo().clearLoginInfo();
        FourthActivity discover = still(FourthActivity.class, null, R.id.addtop_gallery);
        ListView hot = discover.findViewById(R.id.artListview);
        // Polls up to the waitFor bound until the hot list has loaded its three activities from
        // the server.
        assertTrue(Screens.waitFor(() -> hot.getAdapter().getCount() == 3, 100));
        assertTrue(Screens.waitFor(() -> ((android.widget.Gallery) discover.findViewById(R.id.addtop_gallery)).getAdapter().getCount() == 500, 100));
        assertTrue(Screens.text(discover).contains("十佳志愿者网络投票"));
        // The first row, activity 102, starts the vote screen with its id and detail link. The
        // second row, 101, starts the plain WebActivity instead.
        hot.performItemClick(null, 0, 0);
        Intent vote = started(discover, TouPiaoActivity.class);
        assertEquals(102, vote.getIntExtra("Id", 0));
        assertEquals(base + "/Activity/Detail/102", vote.getStringExtra("INTENT_LINK_URL"));
        hot.performItemClick(null, 1, 1);
        assertEquals(101, started(discover, WebActivity.class).getIntExtra("Id", 0));
        // The nearby-shops and mall buttons only start their screens; just the target class is
        // checked.
        discover.findViewById(R.id.act_play).performClick();
        started(discover, SquareNearbyActivity.class);
        discover.findViewById(R.id.mon_city).performClick();
        started(discover, ShangChenbiActivity.class);

        // the vote page asks for the reader: a guest logs in first, then the page gets the reader's session
        TouPiaoActivity page = Screens.launch(TouPiaoActivity.class, vote);
        WebView web = page.findViewById(R.id.web_service);
        assertEquals(base + "/Activity/Detail/102", shadowOf(web).getLastLoadedUrl());
        // Simulates the page script asking to vote through a link; with no reader logged in, the
        // page answers by starting LoginActivity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://vote/102");
        Intent toLogin = started(page, LoginActivity.class);
        String token = login("13800002802", "123456");
        // Returning result code 6 from login makes the page pass the reader's name and the new
        // token to the page script by loading a javascript: URL into the WebView.
        shadowOf(page).receiveResult(toLogin, 6, null);
        assertEquals("javascript:SetConfig(\"reader2802\",\"" + token + "\",\"000000000000000\")", shadowOf(web).getLastLoadedUrl());

        // what the page's vote button then sends
        assertTrue(get("/Activity/Join?ActivityID=102&Token=" + token).contains("投票成功"));
        assertTrue(get("/Activity/Join?ActivityID=102&Token=" + token).contains("您已参与过"));
        assertEquals("1209", String.valueOf(row("hot_activity", "ActivityID", 102).get("ParNum")));

        // MyHuoActivity is a TabActivity; clicking second_item switches to the PartactFragment
        // tab, and the tab's screen is then launched by hand.
        MyHuoActivity mine = Screens.launch(MyHuoActivity.class, null);
        mine.findViewById(R.id.second_item).performClick();
        // (Robolectric starts no tab activities inside a TabActivity: the tab's screen is started on its own)
        assertEquals("PartactFragment", mine.getTabHost().getCurrentTabTag());
        PartactFrag joined = Screens.launch(PartactFrag.class, null);
        ListView list = joined.findViewById(R.id.part_list);
        // Exactly one activity is expected between the header and footer rows, so every position
        // below is offset by the header count.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1, 100));
        JsonActmResult.Data first = (JsonActmResult.Data) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("十佳志愿者网络投票", first.getActivityName());
        // From this list the joined activity opens its detail page in WebLinkstActivity, not in
        // the vote screen.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(base + "/Activity/Detail/102", started(joined, WebLinkstActivity.class).getStringExtra("INTENT_LINK_URL"));

        // a session the server no longer knows: nothing listed
        AppContents.getUserInfo().setSessionId("expired");
        // With a session the server does not know, no rows come back and the fragment adds the
        // no-content layout to the list.
        PartactFrag none = Screens.launch(PartactFrag.class, null);
        ListView empty = none.findViewById(R.id.part_list);
        assertTrue(Screens.waitFor(() -> empty.findViewById(R.id.no_content_Llayout) != null, 100));
        assertTrue(!Screens.text(none).contains("十佳志愿者网络投票"));
    }

    /**
     * Plain GET on the test server, read whole as UTF-8; try-with-resources closes the stream even
     * when reading fails.
     */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(base + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
