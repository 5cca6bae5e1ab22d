/*
 * Tests the web tabs of the main screen and their JavaScript bridge against the local test server.
 * tab clicks a bottom item, idles the looper and returns the WebView of the fragment tagged
 * defaultFragments plus an index. bridge fetches the object registered under verifyJsBridge, so
 * tests call postNotification the way the page would. The tests check loaded URLs and device
 * parameters, the handling of link, tel and xcx URLs, and the camera permission path for scanning.
 * They also check location reports in two coordinate forms and share parameters with their
 * defaults.
 */
package com.raltetix.news.xingsharb.Gen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.raltetix.news.xingsharb.Plugins.zxing.android.CaptureActivity;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.util.GdToBaiduLocationUril;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutWebViewFragmentTest {
    /**
     * The test server base that every tab and link URL here must start with.
     */
    private static final String SITE = "http://localhost:8089";
    private DefaultGen activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Screens.launch(DefaultGen.class, null);
    }

    @After
    public void tearDown() {
        // setTestLocation is static, so a location set in one test would otherwise remain for the
        // next.
        AMapLocationClient.setTestLocation(null);
    }

    @Test
    public void webTabsLoadTheirOwnSitePagesWithDeviceParametersAndOpenLinks() {
        // In these tests bottom item 4 shows fragment index 3, and item 5 shows index 4.
        WebView web = tab(4, 3);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SITE + "/default.php?mod=channel&a=list&channel_id=104328&temp=business_main&device_id="));
        // Besides the channel query, the URL must carry the device id, its md5, device type 1 and
        // the package name.
        assertTrue(url, url.contains("&device_id_md5=") && url.contains("&device_type=1") && url.contains("&package_name=com.raltetix.news.xingsharb"));
        assertTrue(Screens.text(activity).contains("商务"));
        // The page is fetched directly over HTTP to check the server content the tab points at,
        // including the openScan hook.
        String page = get(url);
        assertTrue(page, page.contains("<a href=\"/h/104328/20240609/3005.html\">星沙商圈端午促销</a>") && page.contains("openScan"));
        assertTrue(get(SITE + "/h/104328/20240609/3005.html").contains("各大商场推出端午优惠"));
        WebView service = tab(5, 4);
        assertTrue(shadowOf(service).getLastLoadedUrl().startsWith(SITE + "/default.php?mod=channel&a=list&channel_id=101690&pic_slider_id=101716&temp=life&device_id="));
        assertTrue(Screens.text(activity).contains("服务"));

        // A site page link is opened in OutWebViewGen, with the link as url, instead of loading in
        // the tab.
        shadowOf(service).getWebViewClient().shouldOverrideUrlLoading(service, SITE + "/h/101690/20240610/1.html");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(OutWebViewGen.class.getName(), link.getComponent().getClassName());
        assertEquals(SITE + "/h/101690/20240610/1.html", link.getStringExtra("url"));
        // A tel: link becomes ACTION_DIAL with the same Uri.
        shadowOf(service).getWebViewClient().shouldOverrideUrlLoading(service, "tel:073184000000");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:073184000000"), call.getData());
        // The xcx URL is claimed, so shouldOverrideUrlLoading returns true, yet no activity is
        // started.
        assertTrue(shadowOf(service).getWebViewClient().shouldOverrideUrlLoading(service, "xcx:open?original_id=gh_1&miniptogram_type=0&xcx_path=pages%2Findex"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scanAsksForTheCameraThenHandsTheResultToThePage() {
        WebView web = tab(4, 3);
        OutWebViewFragment.JavascriptInterface bridge = bridge(web);
        // Without the camera permission, openScan first shows a dialog about the camera;
        // confirming it requests the permission.
        bridge.postNotification("openScan", "");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tv_name)).getText().toString().contains("摄像头"));
        ask.findViewById(R.id.tv_sure).performClick();
        // The denial is fed straight into onRequestPermissionsResult, which must answer with a
        // toast.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("拒绝了相机权限", ShadowToast.getTextOfLatestToast());
        // Every intent started after the denial must have no component, so the scanner activity
        // was never opened.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, openScan starts CaptureActivity.
        bridge.postNotification("openScan", "");
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result comes back as codedContent; its single quotes are escaped with a
        // backslash so it stays inside the quoted JavaScript argument, e.g. id='7' becomes
        // id=\'7\'.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "http://localhost:8089/q?id='7'"));
        assertEquals("javascript:if(typeof callbackScanResult === 'function'){callbackScanResult('http://localhost:8089/q?id=\\'7\\'')}",
                shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void locationGoesToThePageAsAmapOrBaiduCoordinates() {
        WebView web = tab(4, 3);
        OutWebViewFragment.JavascriptInterface bridge = bridge(web);
        String page = shadowOf(web).getLastLoadedUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        bridge.postNotification("getLocationCoordinate", "{\"mapType\":\"amp\"}");
        // With no location available the request changes nothing: the last loaded URL is still the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(28.25);
        here.setLongitude(113.08);
        // The client reports this test location, latitude 28.25 and longitude 113.08, on the next
        // request.
        AMapLocationClient.setTestLocation(here);
        bridge.postNotification("getLocationCoordinate", "{\"mapType\":\"amp\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // With mapType amp, latitude then longitude go to the page unchanged, as strings.
        assertEquals("javascript:if(typeof callbackLocationCoordinate === 'function'){callbackLocationCoordinate('28.25','113.08')}",
                shadowOf(web).getLastLoadedUrl());
        // Without mapType the coordinates are converted by GdToBaiduLocationUril, whose
        // constructor takes longitude first, then latitude.
        bridge.postNotification("getLocationCoordinate", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        GdToBaiduLocationUril baidu = new GdToBaiduLocationUril(113.08, 28.25);
        assertEquals("javascript:if(typeof callbackLocationCoordinate === 'function'){callbackLocationCoordinate('"
                + baidu.getLatitude() + "','" + baidu.getLongitude() + "')}", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageShareIsHandedOnWithTheAppNameWhenUntitled() {
        OutWebViewFragment.JavascriptInterface bridge = bridge(tab(4, 3));
        bridge.postNotification("JSShare", "{\"title\":\"星沙商圈\",\"share_url\":\"http://localhost:8089/h/104328/1.html\",\"content\":\"好店推荐\",\"img_url\":\"http://localhost:8089/upload/1.jpg\"}");
        assertEquals("星沙商圈", OnekeyShare.lastShown.params.get("title"));
        assertEquals("http://localhost:8089/h/104328/1.html", OnekeyShare.lastShown.params.get("url"));
        assertEquals("好店推荐", OnekeyShare.lastShown.params.get("comment"));
        assertEquals("http://localhost:8089/upload/1.jpg", OnekeyShare.lastShown.params.get("imageUrl"));
        // A share with only share_url falls back to the app name for the title and to
        // share_icon_url for the image.
        bridge.postNotification("JSShare", "{\"share_url\":\"http://localhost:8089/h/104328/2.html\"}");
        assertEquals("晨光资讯", OnekeyShare.lastShown.params.get("title"));
        assertEquals(activity.getString(R.string.share_icon_url), OnekeyShare.lastShown.params.get("imageUrl"));
    }

    /** selects bottom tab item_{@code item} and returns the WebView of fragment defaultFragments{@code index} */
    private WebView tab(int item, int index) {
        // The item_N id is looked up by name at run time, so N must match an id in the layout.
        activity.findViewById(activity.getResources().getIdentifier("item_" + item, "id", activity.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The looper idle above lets the tab switch commit, so the fragment can then be found by
        // its tag.
        return activity.getSupportFragmentManager().findFragmentByTag("defaultFragments" + index).getView().findViewById(R.id.web_details);
    }

    static String get(String url) {
        // Reads the whole response as UTF-8; any IO failure becomes an AssertionError that carries
        // the URL.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    private static OutWebViewFragment.JavascriptInterface bridge(WebView web) {
        // Returns the object the fragment registered on the WebView under verifyJsBridge.
        return (OutWebViewFragment.JavascriptInterface) shadowOf(web).getJavascriptInterface("verifyJsBridge");
    }

    private void answerPermission(int result) {
        // Replays the last permission request's code and permissions with the single given result.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }
}
