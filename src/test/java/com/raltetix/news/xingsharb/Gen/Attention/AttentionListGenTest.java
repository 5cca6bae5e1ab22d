/*
 * Tests the follow list, which has a class ListView (attention_type) and an account ListView
 * (attention_content). Clicking an account toggles following for a logged-in member, sends a guest
 * to login, and shows a toast when the server refuses the password. Following is checked against
 * the server's user_favorite rows through followed, not only against the shown label. open waits
 * for a known account name, so every screen it returns has already loaded its list.
 */
package com.raltetix.news.xingsharb.Gen.Attention;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttentionListGenTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void memberFollowsAndUnfollowsAccountsByClass() {
        login("zhangsan", "e10adc3949ba59abbe56e057f20f883e");
        AttentionListGen list = open();
        // Accounts of the first class are shown by default. An account of another class only
        // appears after switching the class.
        assertTrue(Screens.text(list).contains("政务") && Screens.text(list).contains("媒体") && Screens.text(list).contains("星沙公安"));
        assertFalse(Screens.text(list).contains("星沙电视"));

        // Clicking the account at position 1 follows it. followed(3002) polls the server rows
        // until the favorite exists.
        click(list, R.id.attention_content, 1);
        assertTrue(Screens.waitFor(() -> followed(3002), 50));
        assertEquals("已订阅", goText(list, 1));
        // A freshly opened screen shows the followed label again, so the state comes from the
        // server and not from the old screen.
        AttentionListGen again = open();
        assertEquals("已订阅", goText(again, 1));
        assertEquals("订阅", goText(again, 0));
        click(again, R.id.attention_content, 1);
        assertTrue(Screens.waitFor(() -> !followed(3002), 50));
        assertEquals("订阅", goText(again, 1));

        // Position 1 of the class list swaps the account list to that class's accounts.
        click(again, R.id.attention_type, 1);
        assertTrue(Screens.text(again).contains("星沙电视"));
        assertFalse(Screens.text(again).contains("星沙公安"));
        // The back button finishes the screen.
        again.findViewById(R.id.left_btn).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void guestIsSentToLogin_aWrongPasswordIsRefused_aFailedListIsTold() throws Exception {
        AttentionListGen guest = open();
        click(guest, R.id.attention_content, 0);
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(UserLoginGen.class.getName(), login.getComponent().getClassName());
        // The login Intent carries "Attention" as activityType.
        assertEquals("Attention", login.getStringExtra("activityType"));

        // A password hash the server refuses, as the toast below shows.
        login("zhangsan", "00000000000000000000000000000000");
        AttentionListGen refused = open();
        click(refused, R.id.attention_content, 0);
        assertTrue(Screens.waitFor(() -> "会员检验失败,帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 50));
        // The refused click leaves no favorite row for account 3001.
        assertFalse(followed(3001));

        Screens.serverError(() -> { // the server fails: the reader is told the list failed
            // The list request itself fails here, so the failure toast appears without any click.
            Screens.launch(AttentionListGen.class, null);
            assertTrue(Screens.waitFor(() -> "加载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()), 50));
        });
    }

    private static AttentionListGen open() {
        AttentionListGen list = Screens.launch(AttentionListGen.class, null);
        assertTrue(Screens.waitFor(() -> Screens.text(list).contains("星沙发布"), 50));
        return list;
    }

    private static void click(AttentionListGen list, int listId, int position) {
        ListView view = list.findViewById(listId);
        // Clicks the child view at that position, passing the position as the id too. Idling runs
        // the work the click posted.
        view.performItemClick(view.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String goText(AttentionListGen list, int position) {
        View item = ((ListView) list.findViewById(R.id.attention_content)).getChildAt(position);
        return ((TextView) item.findViewById(R.id.tv_attention_content_go)).getText().toString();
    }

    private static boolean followed(int account) {
        // True when a favorite row exists with user 1, table type 7 and this account id.
        return TestServer.rows("user_favorite").stream().anyMatch(f -> ((Number) f.get("UserId")).intValue() == 1
                && ((Number) f.get("TableType")).intValue() == 7 && ((Number) f.get("TableId")).intValue() == account);
    }
}
