/*
 * Follows the district path. ChannelListPageForDistrictGen shows the child channels of channel
 * 100076 as a grid, and tapping one starts DocumentNewsListGen with that channel's id. The list
 * shows only that channel's news, and tapping a row starts DocumentNewsDetailGen with the news id
 * in tableId.
 */
package com.raltetix.news.xingsharb.Gen.Channel;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsListGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelListPageForDistrictGenTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void districtGridOpensTheChannelsNews() {
        // The screen takes the parent channel's id and its display name as extras, and the name
        // appears in its text.
        Activity grid = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChannelListPageForDistrictGen.class)
                .putExtra("channel_id", 100076).putExtra("channel_name", "区县"));
        assertTrue(Screens.text(grid).contains("区县"));
        ((ViewGroup) grid.findViewById(R.id.channel_grid_view)).getChildAt(8).performClick();
        Intent next = Screens.nextStarted(grid, 50);
        assertEquals(DocumentNewsListGen.class.getName(), next.getComponent().getClassName());
        assertEquals(100042, next.getIntExtra("channel_id", 0));

        Activity list = Screens.launch(next);
        // The list loads asynchronously, so this wait allows 100 rounds.
        assertTrue(Screens.waitFor(() -> Screens.text(list).contains("长沙县举办乡村文化节"), 100));
        String text = Screens.text(list);
        assertTrue(text, text.contains("长沙县") && text.contains("长沙县新增三条公交线路"));
        // News from a different district must not appear, which shows the list is filtered by
        // channel.
        assertFalse(text.contains("宁乡花猪品牌发布"));

        ListView view = list.findViewById(R.id.document_news_list_view);
        // Row 0 is expected to be the channel's news with id 1201.
        view.performItemClick(view.getChildAt(0), 0, 0);
        Intent detail = Screens.nextStarted(list, 50);
        assertEquals(DocumentNewsDetailGen.class.getName(), detail.getComponent().getClassName());
        assertEquals(1201, detail.getIntExtra("tableId", 0));
    }
}
