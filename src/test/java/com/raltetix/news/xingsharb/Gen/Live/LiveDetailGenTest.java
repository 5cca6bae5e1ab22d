/*
 * Drives the live item detail screen against the local test server. launch builds an intent with
 * the item id as the tableId int extra and opens LiveDetailGen through Screens. The first test
 * saves a user before launching. It then waits until the detail text and comments appear and the
 * server row's Hit is one higher, checks the player URL, and posts a comment through the comment
 * dialog, looking for it in the server's comment table. The second test uses an id with no row and
 * expects the empty message, no player URL and no live title.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailGenTest {
    @Before
    public void setUp() {
        // Each test needs the server's data, so it is started before any screen is launched.
        TestServer.start();
    }

    @Test
    public void detailPlaysTheVideoCountsTheHitAndTakesAComment() {
        User user = new User();
        user.setUserId(1);
        user.setUserName("zhangsan");
        user.setUserPass("e10adc3949ba59abbe56e057f20f883e");
        // The user is saved before launch so the screen finds a stored user when it starts; the
        // comment below is posted with this session in place.
        new UserData(null).SaveUserToSharedPreferences(RuntimeEnvironment.getApplication(), user);
        Map<String, Object> news = LiveFragmentTest.row(3131);
        // Hit is read before launch; opening the detail must raise it by exactly one, which the
        // wait below checks on the same row map.
        int hits = ((Number) news.get("Hit")).intValue();

        LiveDetailGen detail = launch(3131);
        // The comments, the title and the hit count arrive from the server asynchronously, so all
        // three are polled together with a limit of 50.
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("现场太热闹了！")
                && Screens.text(detail).contains("直播：星沙音乐节") && ((Number) news.get("Hit")).intValue() == hits + 1, 50));
        assertTrue(Screens.text(detail).contains("明年还来"));
        assertEquals("http://localhost:8089/live/3131.m3u8", ((IjkVideoView) detail.findViewById(R.id.player)).getUrl());

        detail.findViewById(R.id.comment_create_btn).performClick();
        // Idling the main looper lets the click's fragment transaction run, so the dialog can then
        // be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("commentCreateDialog");
        ((TextView) dialog.getDialog().findViewById(R.id.txtCommentContent)).setText("直播画面很清晰");
        dialog.getDialog().findViewById(R.id.btnCommentCreate).performClick();
        // The comment must reach the server bound to this item: TableId 3131 and TableType 7.
        assertTrue(Screens.waitFor(() -> TestServer.rows("comment").stream().anyMatch(c -> "直播画面很清晰".equals(c.get("Content"))
                && ((Number) c.get("TableId")).intValue() == 3131 && ((Number) c.get("TableType")).intValue() == 7), 50));
    }

    @Test
    public void unknownItemShowsNoVideoAndNoComments() {
        // An id the test data is expected not to hold, so nothing loads.
        LiveDetailGen detail = launch(99999);
        View empty = detail.findViewById(R.id.content_list_empty_message);
        assertTrue(Screens.waitFor(empty::isShown, 50));
        assertNull(((IjkVideoView) detail.findViewById(R.id.player)).getUrl());
        assertFalse(Screens.text(detail).contains("直播"));
    }

    /**
     * Every test opens the screen this way, so the id always travels as the tableId int extra.
     */
    private static LiveDetailGen launch(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailGen.class).putExtra("tableId", id);
        return Screens.launch(LiveDetailGen.class, intent);
    }
}
