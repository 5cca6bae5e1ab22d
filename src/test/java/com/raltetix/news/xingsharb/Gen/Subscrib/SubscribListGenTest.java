/*
 * Tests SubscribListGen, the area column picker, which keeps the choice in the
 * DEFAULT_AREA_ADDRESS shared preferences under value, read back by chosen. openAreas launches the
 * screen and waits until the grid has children, and area reads the first child of a grid cell as
 * its label. The test picks an area and sets a test location on AMapLocationClient. It then checks
 * that a resumed DefaultGen shows that area as the second news tab. Finally it reopens the picker,
 * sees the choice selected, and uses the automatic location button to clear it.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.openMain;
import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing the area column (区县订阅): the area columns of the site; the news tab shows the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class SubscribListGenTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // The test location is static on AMapLocationClient, so it is reset after each test to
        // keep it out of the others.
        AMapLocationClient.setTestLocation(null);
    }

    private static TextView area(Activity areas, int i) {
        // Each grid cell is taken as a ViewGroup whose first child is the TextView label.
        return (TextView) ((ViewGroup) ((ViewGroup) areas.findViewById(R.id.channel_grid_view)).getChildAt(i)).getChildAt(0);
    }

    private static Activity openAreas() {
        Activity areas = Screens.launch(SubscribListGen.class, null);
        ViewGroup grid = areas.findViewById(R.id.channel_grid_view);
        assertTrue(Screens.waitFor(() -> grid.getChildCount() > 0, 10));
        return areas;
    }

    private static String chosen(Context context) {
        // Returns an empty string when nothing is stored, which is also what choosing automatic
        // location leaves behind.
        return context.getSharedPreferences("DEFAULT_AREA_ADDRESS", Context.MODE_PRIVATE).getString("value", "");
    }

    @Test
    public void theChosenAreaColumnJoinsTheNewsTabAndAutomaticLocationClearsIt() {
        ActivityController<DefaultGen> main = openMain();
        Activity areas = openAreas();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) areas.findViewById(R.id.channel_grid_view)).getChildCount(); i++) names.add(area(areas, i).getText().toString());
        // The two empty labels are filler cells keeping the first area alone on its row, so the
        // chosen area sits at index 4.
        assertEquals(Arrays.asList("湘阴县", "", "", "星沙", "长沙县"), names); // 湘阴 first, on a row of its own

        ((ViewGroup) areas.findViewById(R.id.channel_grid_view)).getChildAt(4).performClick();
        assertEquals("长沙县", chosen(areas));
        assertTrue(areas.isFinishing());

        AMapLocation location = new AMapLocation("lbs");
        location.setDistrict("长沙县");
        AMapLocationClient.setTestLocation(location);
        // Pause and resume make the news tab read the chosen area and location again; the tab
        // arrives asynchronously.
        main.pause().resume();
        assertTrue(Screens.waitFor(() -> tabs(main.get()).contains("长沙县"), 10));
        assertEquals("长沙县", tabs(main.get()).get(1));

        areas = openAreas();
        assertTrue(area(areas, 4).isSelected());
        // The submit button clears the stored choice to an empty string and finishes the picker.
        areas.findViewById(R.id.submit_btn).performClick(); // 自动定位
        assertEquals("", chosen(areas));
        assertTrue(areas.isFinishing());
    }
}
