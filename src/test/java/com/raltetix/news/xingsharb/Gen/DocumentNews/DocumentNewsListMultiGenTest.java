/*
 * Launches DocumentNewsListMultiGen with mode, channel, slider and site extras and reads the
 * DocumentNews titles from the list adapter. In mode 1 the list must merge news from both given
 * channels, and the slider must hold two pages. Clicking those pages opens either PicViewGen with
 * an image path or DocumentNewsDetailGen with a tableId. Mode 2 with a site id lists that site's
 * news.
 */
package com.raltetix.news.xingsharb.Gen.DocumentNews;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.raltetix.news.xingsharb.Gen.PicViewGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentNewsListMultiGenTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * channel_ids is one comma-separated string passed as is, and listsTheNewsOfASite passes null;
     * channel_name is always the same.
     */
    static Activity open(int mode, String channelIds, int sliderChannel, int siteId) {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), DocumentNewsListMultiGen.class)
                .putExtra("channel_name", "区县").putExtra("channel_ids", channelIds).putExtra("pic_slider_channel_id", sliderChannel)
                .putExtra("load_document_news_mode", mode).putExtra("load_site_id", siteId));
    }

    /** the titles of the news in the list */
    static String titles(Activity a) {
        ListView list = a.findViewById(R.id.document_news_list_view);
        StringBuilder out = new StringBuilder();
        // A list without an adapter yields an empty string so waitFor simply polls again, and
        // items that are not DocumentNews are skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DocumentNews) out.append(((DocumentNews) item).getDocumentNewsTitle()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void listsChannelsWithSliderAndShowsAPicture() {
        Activity a = open(1, "100042,100043", 1106, 0);
        assertTrue(Screens.waitFor(() -> titles(a).contains("宁乡花猪品牌发布"), 100));
        String text = titles(a);
        assertTrue(text, text.contains("长沙县举办乡村文化节") && text.contains("长沙县新增三条公交线路"));

        ViewPager slider = a.findViewById(R.id.home_page_pic_box);
        // The slider's adapter is set by its own request, so it gets its own wait after the list
        // has loaded.
        assertTrue(Screens.waitFor(() -> slider.getAdapter() != null, 100)); // the slider's own request
        assertEquals(2, slider.getAdapter().getCount());
        // Pages are chosen by child index in the ViewPager: child 1 must open PicViewGen with the
        // picture path, and child 0 must open the detail screen with tableId 1201.
        slider.getChildAt(1).performClick();
        Intent next = Screens.nextStarted(a, 50);
        assertEquals(PicViewGen.class.getName(), next.getComponent().getClassName());
        assertEquals("/upload/news/1201-map.jpg", next.getStringExtra("url"));

        // Launching PicViewGen from the captured intent must put that url into the HTML given to
        // loadDataWithBaseURL.
        Activity pic = Screens.launch(next);
        String html = shadowOf((WebView) pic.findViewById(R.id.web_details)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("/upload/news/1201-map.jpg"));

        slider.getChildAt(0).performClick();
        next = Screens.nextStarted(a, 50);
        assertEquals(DocumentNewsDetailGen.class.getName(), next.getComponent().getClassName());
        assertEquals(1201, next.getIntExtra("tableId", 0));
    }

    @Test
    public void listsTheNewsOfASite() {
        // Mode 2 takes no channel list and no slider channel, only site id 1.
        Activity a = open(2, null, 0, 1);
        assertTrue(Screens.waitFor(() -> titles(a).contains("长沙县新增三条公交线路"), 100));
    }
}
