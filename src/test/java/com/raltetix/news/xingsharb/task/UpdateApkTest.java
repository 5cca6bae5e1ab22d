/*
 * Tests the version-update flow against the in-process TestServer. Opening the news tab raises an
 * offer dialog, accepting it downloads the package, and the download ends up neither kept nor
 * installed. The first test drives the offer raised by the tab. The second runs UpdateApkProc
 * directly, then edits the server's TypeId 2 app_version row in place to check which versions get
 * offered, restoring the row in finally. openNewsTab and installIntent are shared helpers:
 * installIntent consumes the application's queue of started activities.
 */
package com.raltetix.news.xingsharb.task;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoadingActivity;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version update: a newer version from the server is offered, downloaded, and refused when not signed like the app. */
@RunWith(RobolectricTestRunner.class)
public class UpdateApkTest {
    /**
     * The application under test; its mUpdateTask field going back to null is how the tests tell
     * the update task has finished.
     */
    private AheadNews2Application app;

    @Before
    public void setUp() {
        // Started before each test so the app's requests reach the test server; the application is
        // fetched afterwards from Robolectric.
        TestServer.start();
        app = (AheadNews2Application) RuntimeEnvironment.getApplication();
    }

    @Test
    public void newsTabOffersNewerVersion_unsignedDownloadIsDeletedNotInstalled() {
        openNewsTab();
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 100));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("新闻栏目可自由排序"));
        // The download count is read just before the click, so the check below demands exactly one
        // new download row whatever earlier steps logged.
        int downloads = TestServer.rows("apk_download").size();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // mUpdateTask being null after the click is taken as the end of the download; the checks
        // below would otherwise race it.
        assertTrue(Screens.waitFor(() -> app.mUpdateTask == null, 100));

        assertEquals(downloads + 1, TestServer.rows("apk_download").size());
        assertFalse(new File(Settings.APK_SAVE, "update.apk").exists());
        assertNull(installIntent());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void updateApkProcRefusesUnsignedDownload_noOfferWhenNotNewer() {
        openNewsTab();
        int downloads = TestServer.rows("apk_download").size();
        new UpdateApkProc(app).execute();
        // The wait needs both the expected message on the latest dialog and exactly two dialogs
        // shown in total, so a dialog raised by opening the tab alone does not end it.
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("修复已知问题")
                && ShadowAlertDialog.getShownDialogs().size() == 2, 100));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing message into "null" instead of throwing, so the wait
        // keeps polling until the failure text appears.
        assertTrue(Screens.waitFor(() -> app.getString(R.string.update_failed_msg)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 100));
        assertEquals(downloads + 1, TestServer.rows("apk_download").size());
        assertFalse(new File(Settings.APK_SAVE, "update.apk").exists());
        assertNull(installIntent());

        Map<String, Object> ver = null;
        // Picks the last app_version row whose TypeId reads "2"; comparing through String.valueOf
        // matches whether the table holds it as a number or a string.
        for (Map<String, Object> v : TestServer.rows("app_version")) if ("2".equals(String.valueOf(v.get("TypeId")))) ver = v;
        Object newer = ver.get("Ver");
        try {
            ver.put("Ver", "5.0.1.10"); // newer by its last part, though not by its letters
            // Clearing the recorded dialogs means the wait below can only be satisfied by a dialog
            // from this new UpdateApkProc run.
            ShadowAlertDialog.reset();
            new UpdateApkProc(app).execute();
            assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 100));

            // With the server's version equal to the app's own version_name, opening the tab again
            // must raise no dialog at all.
            ver.put("Ver", app.getString(R.string.version_name));
            ShadowAlertDialog.reset();
            openNewsTab();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            ver.put("Ver", newer);
        }
    }

    /** the news tab (after the start put the columns into the database), once its list has loaded */
    private void openNewsTab() {
        // Runs LoadingActivity and waits for the activity it starts; the tab screen is launched
        // separately afterwards.
        Screens.nextStarted(Screens.launch(LoadingActivity.class, null), 100);
        android.app.Activity tabs = Screens.launch(new Intent(app, TransactionMainTabAct.class));
        // The wait's result is not asserted; it only gives the list time to load before the caller
        // goes on.
        Screens.waitFor(() -> Screens.text(tabs).contains("星沙大道改造工程全面完工"), 100);
    }

    private Intent installIntent() {
        // getNextStartedActivity removes each intent it returns, so this loop consumes intents up
        // to the first ACTION_VIEW one and returns null once the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
        }
        return null;
    }
}
