/*
 * Exercises the activity screens end to end under Robolectric against the local TestServer, which
 * setUp starts before every test. Each test launches a screen through Screens, runs the main
 * looper until the server's answers are shown, then clicks views and checks the next started
 * Intent, the toasts, and the rows TestServer holds. Calls to login between clicks change which
 * credentials the next click sends, so one open detail screen first sends the reader to login,
 * then gets refused, then succeeds. The refresh test edits a live TestServer row and puts the
 * seeded title back in a finally block, because the other tests match on that title.
 */
package com.raltetix.news.xingsharb.Gen.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.User.UserActivityListGen;
import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import sense.support.v1.Tools.FormatObject;

import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities: the index (sliders, current and ended ones), the detail with sign-up, the e-ticket page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Builds the Intent for the detail screen with the activity id in the "tableId" extra. The
     * third test shows the slider click setting this same extra.
     */
    private static Intent detail(int activityId) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityDetailGen.class).putExtra("tableId", activityId);
    }

    @Test
    public void indexListsCurrentAndEndedActivitiesRefreshesAndOpensOne() {
        Activity index = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityIndexGen.class));
        // Waits for two entries from the main list request. Each turn moves the looper clock by 50
        // ms.
        assertTrue(Screens.waitFor(() -> Screens.text(index).contains("2023星沙美食节") && Screens.text(index).contains("社区义诊进万家"), 50));
        // The slider's title comes from a separate request, so it is awaited on its own. If it
        // never appears, the assertion message shows the whole screen text.
        assertTrue(Screens.text(index), Screens.waitFor(() -> Screens.text(index).contains("松雅湖环湖健步走报名开始"), 50)); // the slider's own request
        String text = Screens.text(index);
        assertTrue(text, text.contains("社区义诊进万家") && text.contains("松雅湖环湖健步走报名开始") && text.contains("春季义务植树"));
        // Screens.text walks the views depth first, so the current entry appearing earlier in the
        // text means it is laid out above the ended one.
        assertTrue(text, text.indexOf("社区义诊进万家") < text.indexOf("2023星沙美食节"));

        // row hands back the server's own map, so changing it changes what the next refresh
        // answers.
        Map<String, Object> third = row("activity", "ActivityId", 3);
        third.put("ActivityTitle", "社区义诊进万家（第二场）");
        try {
            ((com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView) index.findViewById(R.id.pull_to_refresh_view)).headerRefreshing();
            assertTrue(Screens.waitFor(() -> Screens.text(index).contains("（第二场）"), 50));
        } finally {
            // Runs even when the wait fails, so later tests still find the seeded title.
            third.put("ActivityTitle", "社区义诊进万家");
        }

        ViewGroup ended = index.findViewById(R.id.grid_view_of_end);
        // Child 1 is the second ended entry. The grid fills only after its request, so the test
        // waits for that child to exist.
        assertTrue(Screens.waitFor(() -> ended.getChildAt(1) != null, 50));
        ended.getChildAt(1).performClick();
        Intent next = Screens.nextStarted(index, 50);
        assertEquals(ActivityDetailGen.class.getName(), next.getComponent().getClassName());
        // The click also stores the entry on the application as the current activity, and the
        // detail screen reads it from there.
        assertEquals("2023星沙美食节", ((AppApplication) index.getApplication()).getCurrentActivity().getActivityTitle());
        Activity detail = Screens.launch(next);
        // Title and start time sit on consecutive lines because Screens.text writes each shown
        // TextView on its own line.
        assertTrue(Screens.text(detail).contains("2023星沙美食节\n2023-09-01 09:00:00"));
    }

    @Test
    public void signUpOnceAsAMember() {
        Activity detail = Screens.launch(detail(1));
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("星沙读书月·亲子共读"), 50));
        // Clicked while no member is logged in, the button starts the login screen.
        detail.findViewById(R.id.activityButton).performClick();
        assertEquals(UserLoginGen.class.getName(), Screens.nextStarted(detail, 50).getComponent().getClassName());

        // A hash of a wrong password makes the server's member check fail, and the screen shows
        // that failure as a toast.
        login("zhangsan", FormatObject.MD5("wrong"));
        detail.findViewById(R.id.activityButton).performClick();
        assertTrue(Screens.waitFor(() -> "会员检验失败,帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 50));

        login("zhangsan", FormatObject.MD5("123456"));
        // Both counts are taken just before the successful click, so the +1 checks prove exactly
        // one new sign-up row and one added applicant.
        int before = TestServer.rows("activity_user").size();
        long applied = ((Number) row("activity", "ActivityId", 1).get("ApplyUserCount")).longValue();
        detail.findViewById(R.id.activityButton).performClick();
        assertTrue(Screens.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()), 50));
        assertEquals(before + 1, TestServer.rows("activity_user").size());
        assertEquals(applied + 1, ((Number) row("activity", "ActivityId", 1).get("ApplyUserCount")).longValue());

        // A second sign-up by the same member is answered with the already-signed-up toast and
        // adds no row.
        detail.findViewById(R.id.activityButton).performClick();
        assertTrue(Screens.waitFor(() -> "您已经报过名了".equals(ShadowToast.getTextOfLatestToast()), 50));
        assertEquals(before + 1, TestServer.rows("activity_user").size());

        // The member's own list holds only the activity signed up for, not the other seeded ones.
        Activity mine = Screens.launch(new Intent(detail, UserActivityListGen.class));
        assertTrue(Screens.waitFor(() -> Screens.text(mine).contains("星沙读书月·亲子共读"), 50));
        assertFalse(Screens.text(mine).contains("社区义诊进万家"));
        login("zhangsan", FormatObject.MD5("wrong")); // a refresh that the server refuses keeps the list
        ((com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView) mine.findViewById(R.id.user_activity_list_pull_refresh_view)).headerRefreshing();
        // loadCompleteFlagArr[0] turns true when the refresh has ended. The check that follows
        // therefore sees the list after the refused answer, not before it.
        assertTrue(Screens.waitFor(() -> ((UserActivityListGen) mine).loadCompleteFlagArr[0], 50));
        assertTrue(Screens.text(mine).contains("星沙读书月·亲子共读"));
    }

    @Test
    public void sliderOpensTicketActivityAndTheTicketPageMakesOneTicketPerMember() throws Exception {
        Activity index = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityIndexGen.class));
        // The slider box fills only after its own request, so the test waits for at least one
        // child.
        assertTrue(Screens.waitFor(() -> ((ViewGroup) index.findViewById(R.id.home_page_pic_box)).getChildCount() > 0, 50));
        ((ViewGroup) index.findViewById(R.id.home_page_pic_box)).getChildAt(0).performClick();
        Intent next = Screens.nextStarted(index, 50);
        // The first slider item leads to activity 2, passed in the same "tableId" extra that
        // detail() uses.
        assertEquals(2, next.getIntExtra("tableId", 0));

        Activity detail = Screens.launch(next);
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("松雅湖环湖健步走"), 50));
        // For this activity the button carries the ticket-making label instead of sign-up.
        assertTrue(Screens.text(detail).contains("生成电子券"));
        detail.findViewById(R.id.activityButton).performClick();
        assertEquals(UserLoginGen.class.getName(), Screens.nextStarted(detail, 50).getComponent().getClassName());
        // Opened directly with no member logged in, the ticket page finishes itself straight away.
        Activity refused = Screens.launch(new Intent(detail, ActivityTicketWebViewGen.class).putExtra("activity_id", 2));
        assertTrue(refused.isFinishing());

        login("zhangsan", FormatObject.MD5("123456"));
        detail.findViewById(R.id.activityButton).performClick();
        Intent ticketIntent = Screens.nextStarted(detail, 50);
        assertEquals(ActivityTicketWebViewGen.class.getName(), ticketIntent.getComponent().getClassName());
        Activity ticket = Screens.launch(ticketIntent);
        assertTrue(Screens.text(ticket).contains("松雅湖环湖健步走"));
        // The ticket page loads a server URL into its WebView. The test reads that URL from the
        // shadow and fetches it over real HTTP to see the page the server builds.
        String url = shadowOf((WebView) ticket.findViewById(R.id.web_details)).getLastLoadedUrl();
        assertTrue(url, url.contains("mod=activity_ticket&a=create"));

        String page = fetch(url);
        assertTrue(page, page.contains("电子券号：0002"));
        // Fetching again gives the identical page. The loop then counts ticket rows of user 1 and
        // proves that only one ticket was made.
        assertEquals(page, fetch(url));
        int made = 0;
        for (Map<String, Object> t : TestServer.rows("activity_ticket")) if (String.valueOf(t.get("UserId")).equals("1")) made++;
        assertEquals(1, made);
        // Inserting a 0 after the key name corrupts the hashed activity id, and the server answers
        // with its parameter-error text.
        assertTrue(fetch(url.replace("activity_id_md5=", "activity_id_md5=0")).contains("参数错误"));
    }

    /**
     * Reads the whole response body as UTF-8 text. Try-with-resources closes the stream even when
     * reading fails.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
