/*
 * Checks that the skin number on the client_app row with ClientAppId 1 reaches the screens. A
 * first launch of DefaultGen fetches the number and stores skin_type and the top bar picture
 * address through SprfUtil. A second launch draws the tabs, search icon, bottom item text and top
 * bar from that stored skin. The row lives in a TestServer table shared by other tests, so AppSkin
 * is changed in place and set back to 0 in a finally block.
 */
package com.raltetix.news.xingsharb.Control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.util.SprfUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Skin: the AppSkin of client_app/start_check is saved by SkinManager; the next start's bars and tabs take its colours. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {
    /**
     * Application context through which SprfUtil reads the stored skin values.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Returns the server's own row map rather than a copy, so a put on it changes what the next
     * start check answers. String.valueOf lets the id match whether it is stored as a number or as
     * text. The method fails with an AssertionError if the row is missing.
     */
    private static Map<String, Object> current() {
        for (Map<String, Object> r : TestServer.rows("client_app")) if (String.valueOf(r.get("ClientAppId")).equals("1")) return r;
        throw new AssertionError("no client_app 1");
    }

    @Test
    public void theServersSkinColoursTheTopBarTabsAndBottomBarOnTheNextStart() {
        Map<String, Object> row = current();
        row.put("AppSkin", 1);
        try {
            Screens.launch(DefaultGen.class, null);
            // The skin values are written only after the start check answers, so the test polls
            // instead of reading at once. The default 0 makes a missing key keep the wait failing.
            assertTrue(Screens.waitFor(() -> SprfUtil.getInt(app, "skin_type", 0) == 1, 50));
            assertEquals("https://assets.example/front/news_site/app_skin/news_app/app_skin/skin_red/header_bg.png", SprfUtil.getString(app, "top_bar", ""));

            // Only this second launch shows the new skin, because the first launch was already
            // drawn before the answer was saved.
            Activity next = Screens.launch(DefaultGen.class, null);
            TabLayout tabs = next.findViewById(R.id.tl_news_fragment_index);
            assertEquals(Color.parseColor("#d42b2b"), tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
            assertEquals(R.drawable.default_top_bar_search_icon_red,
                    shadowOf(((ImageView) next.findViewById(R.id.iv_top_bar_search_icon)).getDrawable()).getCreatedFromResId());
            assertEquals(Color.parseColor("#d42b2b"), ((TextView) next.findViewById(R.id.item_1_tv)).getCurrentTextColor());
            ImageView topBar = next.findViewById(R.id.iv_top_bar_back);
            // The top bar picture is loaded after the screen appears, so the test waits for the
            // drawable instead of expecting it immediately.
            assertTrue("the skin's top bar picture, fetched from the stand-in", Screens.waitFor(() -> topBar.getDrawable() != null, 50));

            // Skin 2 repeats the same two-launch cycle. This time the search icon gets a colour
            // filter and the selected tab text turns gray instead of red.
            row.put("AppSkin", 2);
            Screens.launch(DefaultGen.class, null);
            assertTrue(Screens.waitFor(() -> SprfUtil.getInt(app, "skin_type", 0) == 2, 50));
            Activity gray = Screens.launch(DefaultGen.class, null);
            assertNotNull(((ImageView) gray.findViewById(R.id.iv_top_bar_search_icon)).getColorFilter());
            assertEquals(Color.parseColor("#B8B8B8"), ((TabLayout) gray.findViewById(R.id.tl_news_fragment_index)).getTabTextColors()
                    .getColorForState(new int[]{android.R.attr.state_selected}, 0));
        } finally {
            // Reset in finally, so a failed assertion still leaves the shared row on the default
            // skin.
            row.put("AppSkin", 0);
        }
    }
}
