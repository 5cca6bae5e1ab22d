/*
 * Tests NewsFragment, the news tab of DefaultGen tagged defaultFragments0. Its column tabs are
 * built from fixed entries, the saved area and the member's columns, and each column's list loads
 * when its page is selected. The helpers here are used by other tests: login saves a member in
 * preferences, openMain builds DefaultGen and waits for the column fragments, and tabs reads the
 * tab titles. tearDown clears the test location so a district set by one test does not reach the
 * next.
 */
package com.raltetix.news.xingsharb.Gen.DefaultFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;

/** The news tab of the main screen: its column tabs (site, member, area) and each column loading when selected. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        AMapLocationClient.setTestLocation(null);
    }

    /** a saved member as UserLoginGen keeps it */
    public static void login(String name, String passMd5) {
        User user = new User();
        // The name zhangsan gets UserId 1 and any other name gets 2. The password hash is saved
        // exactly as given, and the server judges it on later requests.
        user.setUserId("zhangsan".equals(name) ? 1 : 2);
        user.setUserName(name);
        user.setUserPass(passMd5);
        // UserData is built with null, and only its save method is used here.
        new UserData(null).SaveUserToSharedPreferences(RuntimeEnvironment.getApplication(), user);
    }

    public static NewsFragment newsTab(DefaultGen main) {
        return (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("defaultFragments0");
    }

    public static List<String> tabs(DefaultGen main) {
        List<String> out = new ArrayList<>();
        TabLayout tabLayout = newsTab(main).getView().findViewById(R.id.tl_news_fragment_index);
        for (int i = 0; i < tabLayout.getTabCount(); i++) out.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        return out;
    }

    /** the main screen once its news tab shows column tabs */
    public static ActivityController<DefaultGen> openMain() {
        // setup moves the activity through create, start and resume. The wait ends once
        // NewsFragment has built its fragments list.
        ActivityController<DefaultGen> controller = Robolectric.buildActivity(DefaultGen.class).setup();
        assertTrue(Screens.waitFor(() -> newsTab(controller.get()).fragments != null, 10));
        return controller;
    }

    /**
     * Gives the location client a fixed AMapLocation carrying only a district, so the next
     * location request returns that district.
     */
    private static void locatedIn(String district) {
        AMapLocation location = new AMapLocation("lbs");
        location.setDistrict(district);
        AMapLocationClient.setTestLocation(location);
    }

    @Test
    public void columnTabsOfTheSiteAndEachColumnLoadsWhenSelected() {
        DefaultGen main = openMain().get();
        assertEquals(Arrays.asList("推荐", "本地", "视频", "图集", "政务"), tabs(main)); // fixed, then the defaults
        ViewPager pager = newsTab(main).getView().findViewById(R.id.content_view_pager);
        // Selecting page 2 starts that column's load; the list is read from the fragment at that
        // index.
        pager.setCurrentItem(2);
        RecyclerView list = newsTab(main).fragments.get(2).getView().findViewById(R.id.swipe_target);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 2, 10)); // the two videos of channel 103
        // Item view type 1008 is expected for these video items.
        assertEquals(1008, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void memberColumnsAndTheAreaWhereTheDeviceIsLocated() {
        login("zhangsan", "e10adc3949ba59abbe56e057f20f883e");
        Context app = RuntimeEnvironment.getApplication();
        // NOW_AREA_ADDRESS holds the area last located, and its name becomes the tab after the
        // fixed one.
        app.getSharedPreferences("NOW_AREA_ADDRESS", Context.MODE_PRIVATE).edit().putString("value", "星沙").commit();
        ActivityController<DefaultGen> controller = openMain();
        // fixed, the area last located (at its CurrentIndex), then the member's columns in order
        assertEquals(Arrays.asList("推荐", "星沙", "财经", "视频"), tabs(controller.get()));

        locatedIn("湘阴县");
        // When the located district differs from the saved one, the tabs are rebuilt and the new
        // district is saved.
        controller.pause().resume(); // back on the main screen: the location is asked again
        assertTrue(Screens.waitFor(() -> tabs(controller.get()).contains("湘阴县"), 10)); // another district: reloaded
        assertEquals(Arrays.asList("推荐", "湘阴县", "财经", "视频"), tabs(controller.get()));
        assertEquals("湘阴县", app.getSharedPreferences("NOW_AREA_ADDRESS", Context.MODE_PRIVATE).getString("value", ""));
    }

    @Test
    public void aWrongPasswordGetsNoColumns() {
        // The server refuses the member, so not even the fixed column tab is built.
        login("zhangsan", "00000000000000000000000000000000");
        DefaultGen main = openMain().get();
        assertEquals(new ArrayList<String>(), tabs(main));
    }
}
