/*
 * Checks StartBootPicGen, the guide screen, against the test server. dot reads which drawable
 * resource created the i-th indicator image, so the test can tell selected dots from unselected
 * ones as the pager moves. The single test waits for the pager adapter, checks that there are two
 * pages and how the dots start, and checks that a tap on the first page starts nothing. It then
 * moves to the last page, taps it, and expects DefaultGen to start and the guide to finish. A
 * second launch must show the pages at once.
 */
package com.raltetix.news.xingsharb.Gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-run guide: pages from the server (site ad 371), dots that follow the pager, a tap on the last page. */
@RunWith(RobolectricTestRunner.class)
public class StartBootPicGenTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Relies on the Robolectric drawable shadow recording the resource id the drawable was created
     * from; the children of the dot layout are taken as ImageViews in page order.
     */
    private static int dot(Activity guide, int i) {
        ImageView dot = (ImageView) ((ViewGroup) guide.findViewById(R.id.pic_box_points_layout)).getChildAt(i);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guidePagesFollowTheDotsAndTheLastPageOpensTheMainScreen() {
        Activity guide = Screens.launch(StartBootPicGen.class, null);
        ViewPager pager = guide.findViewById(R.id.pic_box_pager);
        // The adapter is only set once the server's pages arrive, so a null adapter means the
        // guide is still loading.
        assertTrue(Screens.waitFor(() -> pager.getAdapter() != null, 10));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(R.drawable.start_point_selected, dot(guide, 0));
        assertEquals(R.drawable.start_point_unselected, dot(guide, 1));

        pager.getChildAt(0).performClick(); // not the last page yet
        assertNull(shadowOf(guide).getNextStartedActivity());

        // The dots are asserted straight after setCurrentItem with no wait, so they have to update
        // during the page change itself.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.start_point_unselected, dot(guide, 0));
        assertEquals(R.drawable.start_point_selected, dot(guide, 1));
        pager.getChildAt(1).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(DefaultGen.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // the pages are now held by the Application: the guide shows them again without a request
        Activity again = Screens.launch(StartBootPicGen.class, null);
        // No waitFor here: the adapter must already be set when the second launch returns.
        assertEquals(2, ((ViewPager) again.findViewById(R.id.pic_box_pager)).getAdapter().getCount());
    }
}
