package com.raltetix.news.xingsharb.Control;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.Plugins.AutoUpdateDialog;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.util.SprfUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auto update at DefaultGen's start: client_app/start_check, the update dialog, the download and the install Intent. */
@RunWith(RobolectricTestRunner.class)
public class AppAutoUpdateTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static Map<String, Object> version5016() {
        // Matches ClientAppId as text, so a numeric or a string 2 both match. The tests edit the
        // returned map in place to change what the check sees.
        for (Map<String, Object> r : TestServer.rows("client_app")) if (String.valueOf(r.get("ClientAppId")).equals("2")) return r;
        throw new AssertionError("no client_app 2");
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first shown dialog of the type, or null. ShadowDialog.reset clears this
        // record, so a later lookup does not find an older dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) return type.cast(d);
        return null;
    }

    /** starts DefaultGen and waits until the check has answered (it sets isUpdateApp to the answer) */
    private Activity start(boolean newer) {
        // Seeding the opposite value means the wait succeeds only after the check has written its
        // answer: newer=true seeds false and waits for true.
        SprfUtil.setBoolean(app, "isUpdateApp", !newer);
        Activity main = Screens.launch(DefaultGen.class, null);
        assertTrue(Screens.waitFor(() -> SprfUtil.getBoolean(app, "isUpdateApp", !newer) == newer, 50));
        return main;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedWithProgressAndInstalled() throws Exception {
        Map<String, Object> row = version5016();
        // State 0 makes the check answer with this row as a newer version.
        row.put("State", 0);
        try {
            // The APK is expected under external storage, so the shadow reports storage as
            // mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Activity main = start(true);
            AutoUpdateDialog dialog = shown(AutoUpdateDialog.class);
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本 5.0.1.6", ((TextView) dialog.findViewById(R.id.update_big_title)).getText().toString());
            assertEquals("5.0.1.6", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
            assertEquals("以后再说", ((TextView) dialog.findViewById(R.id.update_negtive)).getText().toString());
            assertEquals(5016, SprfUtil.getInt(app, "version_code", 0));

            File apk = new File(Environment.getExternalStorageDirectory(), "xingsharb/apk/5016.apk");
            dialog.findViewById(R.id.update_positive).performClick();
            // Lets about 300 ms of wall time pass, ignoring waitFor's result, so a download has
            // had the chance to begin before the test asserts that none did.
            long until = System.currentTimeMillis() + 300;
            Screens.waitFor(() -> System.currentTimeMillis() > until, 50);
            assertFalse("no storage permission, no download", apk.exists());

            // Granting WRITE_EXTERNAL_STORAGE on the shadow application lets the second click go
            // ahead.
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            dialog.findViewById(R.id.update_positive).performClick();
            Intent[] install = new Intent[1];
            // Polls the started activities until a VIEW Intent appears, skipping any other Intent
            // that was started.
            assertTrue(Screens.waitFor(() -> {
                Intent i = shadowOf(main).getNextStartedActivity();
                if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
                return install[0] != null;
            }, 50));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The APK is handed over as a FileProvider content Uri under the external root, with
            // read permission granted on it.
            assertEquals("content://com.raltetix.news.xingsharb.fileprovider/external/xingsharb/apk/5016.apk", install[0].getData().toString());
            assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

            // The served file is read relative to the working directory, and the download must
            // match it byte for byte.
            byte[] served = Files.readAllBytes(new File("stubs/server/data/upload/client_app/xingsharb-5.0.1.6.apk").toPath());
            assertTrue(Screens.waitFor(() -> apk.length() == served.length, 50));
            assertTrue(Arrays.equals(served, Files.readAllBytes(apk.toPath())));
            // When the download finishes, the progress dialog shows the full size as both max and
            // progress, and it is no longer showing.
            ProgressDialog progress = shown(ProgressDialog.class);
            assertEquals(served.length, progress.getMax());
            assertEquals(served.length, progress.getProgress());
            assertFalse(progress.isShowing());
        } finally {
            row.put("State", 100);
        }
    }

    @Test
    public void theOfferWaitsForTheIntervalUnlessForcedAndNothingShowsWithoutANewerVersion() {
        // With row 2 left as it is, the check finds no newer version and no dialog appears.
        start(false);
        assertNull(shown(AutoUpdateDialog.class));

        Map<String, Object> row = version5016();
        row.put("State", 0);
        try {
            SprfUtil.setInt(app, "version_code", 5016);
            // An offer made an hour ago blocks a new one: 3,600,000 ms is less than a day of
            // 86,400,000 ms.
            SprfUtil.setLong(app, "updateTime", System.currentTimeMillis() - 3600_000L);
            start(true);
            assertNull("asked an hour ago: not again within the day", shown(AutoUpdateDialog.class));
            // updateTime is still more than 3,000,000 ms old, so the blocked check did not reset
            // it.
            assertTrue("the day counts from the last offer", System.currentTimeMillis() - SprfUtil.getLong(app, "updateTime", 0) > 3000_000L);

            // 86,401,000 ms is one second past a day, so the offer shows again with its dismiss
            // button.
            SprfUtil.setLong(app, "updateTime", System.currentTimeMillis() - 86401_000L);
            start(true);
            AutoUpdateDialog again = shown(AutoUpdateDialog.class);
            assertTrue(again.isShowing());
            assertEquals(View.VISIBLE, again.findViewById(R.id.update_negtive).getVisibility());
            again.findViewById(R.id.update_negtive).performClick();
            assertFalse(again.isShowing());

            // Clears the record so shown finds the forced dialog rather than the one just
            // dismissed.
            ShadowDialog.reset();
            row.put("ForceUpdateApp", 1);
            // An updateTime of now would block a normal offer. ForceUpdateApp 1 shows the dialog
            // anyway, without the dismiss button and not cancelable.
            SprfUtil.setLong(app, "updateTime", System.currentTimeMillis());
            start(true);
            AutoUpdateDialog forced = shown(AutoUpdateDialog.class);
            assertTrue(forced.isShowing());
            assertEquals(View.GONE, forced.findViewById(R.id.update_negtive).getVisibility());
            assertFalse(shadowOf(forced).isCancelable());
        } finally {
            row.put("State", 100);
            row.put("ForceUpdateApp", 0);
        }
    }
}
