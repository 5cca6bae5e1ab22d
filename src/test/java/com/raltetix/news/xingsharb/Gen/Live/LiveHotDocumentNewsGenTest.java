/*
 * Opens LiveHotDocumentNewsGen for channel 104583 against the test server and checks its list. The
 * items load, the font button is gone, and an ordinary item opens LiveDetailGen with its id. A
 * link item opens OutWebViewGen with its title as name, and the back button finishes the screen.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveHotDocumentNewsGenTest {
    @Test
    public void listsTheChannelAndOpensItsItems() {
        // The server is started inside the test because this class has no setUp.
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHotDocumentNewsGen.class).putExtra("channelId", 104583);
        LiveHotDocumentNewsGen hot = Screens.launch(LiveHotDocumentNewsGen.class, intent);
        assertTrue(Screens.waitFor(() -> Screens.text(hot).contains("星沙地铁站新增出入口"), 50));
        assertTrue(Screens.text(hot).contains("返回") && Screens.text(hot).contains("暑期游泳安全提示"));
        // The font size control is hidden on this list screen: GONE, not just invisible.
        assertEquals(View.GONE, hot.findViewById(R.id.font_select_btn).getVisibility());

        item(hot, "星沙地铁站新增出入口").performClick();
        Intent detail = Screens.nextStarted(hot, 10);
        assertEquals(LiveDetailGen.class.getName(), detail.getComponent().getClassName());
        assertEquals(3121, detail.getIntExtra("tableId", 0));
        // This title opens OutWebViewGen rather than the detail screen, passing the title as name.
        item(hot, "星沙夜跑路线推荐").performClick();
        Intent web = Screens.nextStarted(hot, 10);
        assertEquals(OutWebViewGen.class.getName(), web.getComponent().getClassName());
        assertEquals("星沙夜跑路线推荐", web.getStringExtra("name"));

        hot.findViewById(R.id.back_btn).performClick();
        assertTrue(hot.isFinishing());
    }

    /**
     * Reuses LiveFragmentTest.item on the swipe_target list, which scrolls until the item with
     * that title has been built.
     */
    private static View item(LiveHotDocumentNewsGen hot, String title) {
        return LiveFragmentTest.item((RecyclerView) hot.findViewById(R.id.swipe_target), title);
    }
}
