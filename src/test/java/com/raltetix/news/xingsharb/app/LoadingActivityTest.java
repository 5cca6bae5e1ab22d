/*
 * Runs the launch screen under Robolectric against the test server, which setUp starts before each
 * test. Each test seeds the preferences file or edits server rows, then calls start() and checks
 * the Intent of the next screen. It also checks what the launch left behind in the preferences, in
 * the local column table read through the ORMLite DAO, and in the server tables. The tests edit
 * maps returned by row() and expect the server to see those edits, so each edit is put back in a
 * finally block for later tests.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.util.CommonMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Start of the older screens: LoadingActivity keeps the columns, refreshes the saved login, then guide and main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void startKeepsColumnsAndLoginThenGuideThenMainTabs() throws Exception {
        // Stores a saved name and hashed password so the launch has a login to refresh; the same
        // keys hold what LoginActivity saves.
        prefs().edit().putString("dataname", "zhangsan").putString("datapwd", "E10ADC3949BA59ABBE56E057F20F883E").commit();
        // With a saved login and default server data, the first launch goes on to the guide
        // screen.
        Intent guide = start();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // The local columns must match the server's TypeId-4 columns in the same order, so the
        // launch copied every column.
        assertEquals(serverColumns(), localColumns());
        // The server's column update marker is stored under "uptime"; a later test uses it to
        // decide whether to refetch.
        assertEquals(1717200000, prefs().getInt("uptime", 0));
        assertEquals("#e76414", prefs().getString("ThemeColor", ""));
        Map<String, Object> user = row("user", "UserName", "zhangsan");
        // The token row found by the current session id must belong to the same user row, so the
        // session refreshed at launch is that user's.
        assertEquals(user.get("UserId"), row("api_token", "Token", AppContents.getUserInfo().getSessionId()).get("UserId"));
        assertEquals("zhangsan", AppContents.getUserInfo().getUserName());
        assertNotNull(row("device", "DeviceToken", CommonMethod.getDeviceId(RuntimeEnvironment.getApplication())));
        // The default of 1 makes this check fail unless the launch wrote 0 itself.
        assertEquals(0, prefs().getInt("feedcode", 1));

        Activity guidePage = Screens.launch(guide);
        guidePage.findViewById(R.id.loadtop).performClick();
        // Clicking the guide's top view must start the main tabs.
        Intent main = Screens.nextStarted(guidePage, 100);
        assertEquals(TransactionMainTabAct.class.getName(), main.getComponent().getClassName());
        Activity tabs = Screens.launch(main);
        // The tab screen loads its news asynchronously, so the test polls until the headline text
        // appears.
        assertTrue(Screens.waitFor(() -> Screens.text(tabs).contains("星沙大道改造工程全面完工"), 100));
        assertTrue(Screens.text(tabs).contains("要闻"));
    }

    @Test
    public void columnsAreFetchedAgainOnlyWhenTheServerChangedThem() throws Exception {
        // The first launch fills the local columns and stores the server's update marker.
        start();
        Map<String, Object> col = row("classify", "Id", 103);
        Object name = col.get("Name"), time = col.get("UpdateTime");
        try {
            // Only the name changes and the update marker stays the same, so the next launch must
            // keep the old local copy.
            col.put("Name", "民生热线");
            start();
            assertFalse(localColumns().contains("民生热线"));
            // A newer marker is what makes the launch fetch the columns again; then the new name
            // and marker are both stored.
            col.put("UpdateTime", 1717300000);
            start();
            assertTrue(localColumns().contains("民生热线"));
            assertEquals(1717300000, prefs().getInt("uptime", 0));
        } finally {
            col.put("Name", name);
            col.put("UpdateTime", time);
        }
    }

    @Test
    public void wrongSavedLoginOpensLoginWhenTheGroupAsksFirst_noTouchNewsGoesToMainTabs() throws Exception {
        Map<String, Object> group = row("newspaper_group", "Id", 2986);
        List<Map<String, Object>> touch = new ArrayList<>();
        // Only values that equal Long 1 count, so an Integer 1 in a row would not be collected or
        // reset.
        for (Map<String, Object> a : TestServer.rows("article")) if (Long.valueOf(1).equals(a.get("IsTouch"))) touch.add(a);
        prefs().edit().putString("dataname", "zhangsan").putString("datapwd", "wrong").commit();
        try {
            // With login-first set on the group and a wrong saved password, the launch must open
            // LoginActivity and leave no session.
            group.put("IsLoginFirst", 1);
            assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
            assertEquals("", AppContents.getUserInfo().getSessionId());

            group.put("IsLoginFirst", 0);
            // With login-first off and no article marked IsTouch, the launch skips straight to the
            // main tabs.
            for (Map<String, Object> a : touch) a.put("IsTouch", 0);
            assertEquals(TransactionMainTabAct.class.getName(), start().getComponent().getClassName());
        } finally {
            // Restores the flags so the other tests see the seeded group and articles.
            group.put("IsLoginFirst", 0);
            for (Map<String, Object> a : touch) a.put("IsTouch", 1);
        }
    }

    /** runs LoadingActivity; the Intent of the screen it goes on to */
    private static Intent start() {
        // A fresh LoadingActivity is launched on each call, so repeated calls each run a whole
        // launch.
        LoadingActivity loading = Screens.launch(LoadingActivity.class, null);
        Intent next = Screens.nextStarted(loading, 100);
        // Fails the test if the launch starts no screen within the wait.
        assertNotNull(next);
        return next;
    }

    private static SharedPreferences prefs() {
        // The private "PrefsFile" preferences, which the app's screens also read and write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
    }

    private static List<String> localColumns() throws Exception {
        List<String> names = new ArrayList<>();
        // Type 4 here matches the TypeId filter in serverColumns, so the two lists can be
        // compared.
        ClassifyDao dao = new ClassifyDao(OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class));
        for (ClassifyInfo c : dao.queryClassifyList(4L, -1L)) names.add(c.getName());
        return names;
    }

    /** the group's news columns, largest SortIndex first (the order the DAO gives) */
    private static List<String> serverColumns() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : TestServer.rows("classify")) if (String.valueOf(c.get("TypeId")).equals("4")) rows.add(c);
        // Sorts descending because b is compared before a; for example SortIndex 3 and 5 give the
        // 5 column first.
        rows.sort((a, b) -> Long.compare(((Number) b.get("SortIndex")).longValue(), ((Number) a.get("SortIndex")).longValue()));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> c : rows) names.add(String.valueOf(c.get("Name")));
        return names;
    }

    /**
     * Returns the first row where any of three tests matches: equals, equal text, or equal long
     * values. For example, a stored Long 103 matches the Integer 103 by text, and a stored 103.0
     * matches 103 only through longValue. A missing field never matches, and null comes back when
     * no row matches.
     */
    static Map<String, Object> row(String table, String field, Object value) {
        for (Map<String, Object> r : TestServer.rows(table)) {
            Object v = r.get(field);
            if (v != null && (v.equals(value) || String.valueOf(v).equals(String.valueOf(value))
                    || (v instanceof Number && value instanceof Number && ((Number) v).longValue() == ((Number) value).longValue()))) return r;
        }
        return null;
    }
}
