/*
 * Robolectric tests of adding a news article to the user's favorites from its detail screen,
 * checked against the rows the local test server holds. Each test starts the server, opens an
 * article by table id, presses the favorite button and confirms the dialog, then waits for a toast
 * and counts user_favorite rows for user id 1 and that article. One test shows a second confirm
 * keeps a single row; the other shows that a logged-out press opens the login screen and that a
 * wrong stored password adds no row.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import sense.support.v1.DataProvider.User.User;

import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFavoriteClassTest {
    /**
     * Passed as the stored password for the logged-in account; the login tests expect this same
     * value to be kept after a successful login.
     */
    static final String PASS = "e10adc3949ba59abbe56e057f20f883e";

    @Before
    public void setUp() {
        TestServer.start();
    }

    static Activity article(int id) {
        Activity a = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), DocumentNewsDetailGen.class).putExtra("tableId", id));
        // The favorite button exists only once the detail screen has built its bar, so keep()
        // would get null from findViewById without this wait (limit 100).
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.favoriteButton) != null, 100));
        return a;
    }

    /** the bar's favorite button, confirmed */
    static void keep(Activity a) {
        a.findViewById(R.id.favoriteButton).performClick();
        // The click only opens a confirmation dialog, and the positive button of the latest dialog
        // sends the request, so the dialog must already be shown here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static int kept(int tableId) {
        int n = 0;
        for (Map<String, Object> r : TestServer.rows("user_favorite")) {
            // Counts every matching row rather than stopping at the first, so a duplicate favorite
            // would show up as 2; only user id 1 is counted.
            if (((Number) r.get("UserId")).intValue() == 1 && ((Number) r.get("TableId")).intValue() == tableId) n++;
        }
        return n;
    }

    static boolean toast(String text) {
        // Checks the latest toast only, so it passes once the newest toast has exactly this text.
        return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 100);
    }

    @Test
    public void keepsOnce() {
        login("zhangsan", PASS);
        Activity a = article(1202);
        keep(a);
        assertTrue(toast("收藏成功"));
        assertEquals(1, kept(1202));
        // Second confirm on the same screen: the already-favorited toast appears and the count
        // stays 1, so a repeat is refused rather than stored twice.
        keep(a);
        assertTrue(toast("您已经收藏过了"));
        assertEquals(1, kept(1202));
    }

    @Test
    public void asksToLogInAndRefusesAWrongPassword() {
        Activity a = article(1203);
        keep(a);
        // No login has happened in this test, so the press starts the login screen, carrying the
        // detail screen's class name so login can return there.
        Intent next = Screens.nextStarted(a, 50);
        assertEquals(UserLoginGen.class.getName(), next.getComponent().getClassName());
        assertEquals(DocumentNewsDetailGen.class.getName(), next.getStringExtra("sourceClassName"));

        login("zhangsan", "0000");
        // The stored account now has a wrong password, so the favorite request fails the member
        // check and article 1203 gets no row.
        keep(a);
        assertTrue(toast("会员检验失败,帐号或密码错误"));
        assertEquals(0, kept(1203));
    }
}
