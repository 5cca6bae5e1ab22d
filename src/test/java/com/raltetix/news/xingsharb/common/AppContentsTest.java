/*
 * Checks that login details and settings held by AppContents outlive a new run of
 * AheadNews2Application.onCreate. The test logs a user in, sets a photo preference and a weather
 * city, and calls onCreate again. It then reads back what was rebuilt: the user's ids are kept and
 * the password is blank. Clearing the login and restarting once more leaves a logged-out user.
 */
package com.raltetix.news.xingsharb.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A user logged into AppContents, with settings, is still there after the Application starts again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AheadNews2Application.class)
public class AppContentsTest {

    @Test
    public void loginSurvivesApplicationRestart() {
        // The test needs the app's own Application, selected by the Config annotation, so it can
        // call onCreate again.
        AheadNews2Application app = (AheadNews2Application) RuntimeEnvironment.getApplication();
        // The run starts logged out, with an empty session id.
        assertEquals("", AppContents.getUserInfo().getSessionId());

        UserInfo before = AppContents.getUserInfo();
        // After the restart the session, id, user name and phone are read back, and the name and
        // phone both hold the mobile number given here.
        before.setLoginInfo("13800138000", CommonUtils.MD5("secret1").toLowerCase(), 42L, "token-42", "13800138000");
        AppContents.getPreferences().setLoadPhotoOnlyWifi(true);
        AppContents.getParameters().setWeatherCity("北京");

        app.onCreate(); // the process starts again: AppContents is rebuilt from the stored preferences

        UserInfo after = AppContents.getUserInfo();
        // A different UserInfo object shows the values came back from storage, not from the old
        // object.
        assertNotSame(before, after);
        assertEquals("token-42", after.getSessionId());
        assertEquals(42L, after.getUserId());
        assertEquals("13800138000", after.getUserName());
        assertEquals("13800138000", after.getTel());
        assertEquals("", after.getPassword()); // the password is not kept on the device
        assertTrue(AppContents.getPreferences().isLoadPhotoOnlyWifi());
        assertEquals("北京", AppContents.getParameters().getWeatherCity());

        after.clearLoginInfo();
        app.onCreate();
        assertEquals("", AppContents.getUserInfo().getSessionId());
        // After clearing, a restart gives an empty session and the user id -1.
        assertEquals(-1L, AppContents.getUserInfo().getUserId());
    }
}
