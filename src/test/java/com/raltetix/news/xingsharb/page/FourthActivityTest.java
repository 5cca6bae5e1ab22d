/*
 * Follows the Discover tab from its classifications to a classified ad and the ad's place on the
 * map, then checks the nearby-shops list for a located reader. locate puts a fixed location on the
 * AMap client, and tearDown clears it so it does not carry into later tests. open waits until the
 * classification grid has loaded from the test server before anything is tapped. The second test
 * covers a classification with no ads, navigation with and without a location, and a spot with no
 * shop nearby.
 */
package com.raltetix.news.xingsharb.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.MapView;
import com.raltetix.news.xingsharb.ClassicTaps;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.MyMapActivity;
import com.raltetix.news.xingsharb.app.SortListNeActivity;
import com.raltetix.news.xingsharb.app.SortbyDetailActivity;
import com.raltetix.news.xingsharb.app.SquareNearbyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Older screens, Discover tab (FourthActivity): the classifications (Classify/QueryClassify) -> their classified ads
 * (ClassifiedAds/QueryPage) -> an ad -> its place on the map; the shops nearby (Merchant/QueryMerchants) by the AMap
 * location.
 */
@RunWith(RobolectricTestRunner.class)
public class FourthActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        AMapLocationClient.setTestLocation(null);
    }

    /**
     * Called before the screen that needs a position is launched or clicked, as both tests do.
     */
    static void locate(double lat, double lng) {
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(lat);
        here.setLongitude(lng);
        AMapLocationClient.setTestLocation(here);
    }

    static FourthActivity open() {
        FourthActivity a = Screens.launch(FourthActivity.class, null);
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("家政"), 100));
        return a;
    }

    @Test
    public void classifiedAdToMapAndShopsNearby() {
        FourthActivity a = open();
        String text = Screens.text(a);
        assertTrue(text, text.contains("房产") && text.contains("招聘"));
        // 二手 stays hidden until click_image expands the grid; its item carries ClassifyId 408.
        assertFalse(text, text.contains("二手"));
        a.findViewById(R.id.click_image).performClick();
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("二手"), 100));
        ClassicTaps.tapItem(a, "二手");
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(408, more.getIntExtra("ClassifyId", 0));

        // first_jujia opens the ads list of that classification; the ad rows appear under the
        // classification names.
        a.findViewById(R.id.first_jujia).performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(SortListNeActivity.class.getName(), list.getComponent().getClassName());
        Activity ads = Screens.launch(list);
        assertTrue(Screens.waitFor(() -> Screens.text(ads).contains("月嫂培训中心"), 100));
        assertTrue(Screens.text(ads).contains("家政"));
        ClassicTaps.tapItem(ads, "好帮手家政");
        Intent detail = shadowOf(ads).getNextStartedActivity();
        assertEquals(SortbyDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity ad = Screens.launch(detail);
        text = Screens.text(ad);
        assertTrue(text, text.contains("星沙大道88号") && text.contains("日常保洁、开荒保洁、家电清洗。"));

        ad.findViewById(R.id.dizhi_sotail).performClick();
        Intent map = shadowOf(ad).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        Activity place = Screens.launch(map);
        // The result of this wait is not asserted; the camera checks that follow compare the ad's
        // coordinates to within 1e-6.
        Screens.waitFor(() -> ((MapView) place.findViewById(R.id.map)).getMap().markers.size() > 0, 100);
        assertEquals(28.2462, ((MapView) place.findViewById(R.id.map)).getMap().cameraPosition.target.latitude, 1e-6);
        assertEquals(113.0831, ((MapView) place.findViewById(R.id.map)).getMap().cameraPosition.target.longitude, 1e-6);
        assertTrue(Screens.text(place).contains("好帮手家政"));

        // Located near the shops, the nearby list is ordered nearest first with distances in
        // metres, 597 and 967 here, and one shop is absent.
        locate(28.2450, 113.0820);
        a.findViewById(R.id.act_play).performClick();
        Activity nearby = Screens.launch(shadowOf(a).getNextStartedActivity());
        assertTrue(Screens.waitFor(() -> Screens.text(nearby).contains("开元路新开面馆"), 100));
        text = Screens.text(nearby);
        assertTrue(text, text.indexOf("星沙湘味馆") < text.indexOf("开元路新开面馆") && !text.contains("松雅湖亲子乐园"));
        assertTrue(text, text.contains("597米") && text.contains("967米"));
    }

    @Test
    public void emptyClassificationAndNoShopNearby() {
        FourthActivity a = open();
        // thid_zou opens a classification without ads: its name shows, but the list only gets the
        // no-content row.
        a.findViewById(R.id.thid_zou).performClick();
        SortListNeActivity ads = (SortListNeActivity) Screens.launch(shadowOf(a).getNextStartedActivity());
        assertTrue(Screens.waitFor(() -> Screens.text(ads).contains("招聘"), 100));
        assertTrue(Screens.waitFor(() -> ads.findViewById(R.id.no_content_Llayout) != null, 100));
        android.widget.ListView sorts = ads.findViewById(R.id.sortylist_view);
        sorts.performItemClick(null, sorts.getHeaderViewsCount() - 1, 0); // the no-content row opens nothing
        assertEquals(null, shadowOf(ads).getNextStartedActivity());

        Intent place = new Intent(a, MyMapActivity.class).putExtra("INTENT_LATITUDE", 28.2462).putExtra("INTENT_LONGITUDE", 113.0831);
        Activity map = Screens.launch(MyMapActivity.class, place);
        map.findViewById(R.id.daohang).performClick();
        // Without a location, navigation only toasts that it is still locating. Once located, it
        // looks for a map app and, finding none, asks for one to be installed.
        assertEquals("正在定位当前位置···", ShadowToast.getTextOfLatestToast());
        locate(28.1941, 112.9823);
        Activity located = Screens.launch(MyMapActivity.class, place);
        Screens.waitFor(() -> true, 100);
        located.findViewById(R.id.daohang).performClick();
        assertEquals("请安装高德或百度地图···", ShadowToast.getTextOfLatestToast());

        // The location is still the one set just above, and from there the nearby screen shows
        // noShopImageView and no shop names.
        SquareNearbyActivity nearby = Screens.launch(SquareNearbyActivity.class, null);
        assertTrue(Screens.waitFor(() -> nearby.findViewById(R.id.noShopImageView).isShown(), 100));
        assertFalse(Screens.text(nearby).contains("星沙湘味馆"));
    }
}
