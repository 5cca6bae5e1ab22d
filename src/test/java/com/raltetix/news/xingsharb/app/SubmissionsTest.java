/*
 * Tests the reader-submission form (InteractiveActivity), the list of a reader's own submissions
 * and the file-upload task against the test server. fill sets the form's four fields. file and
 * picture write inputs into the app's cache folder. add answers the grid's add button, its dialog
 * and the picker with one of those files. mine collects a user's apply_article rows and get reads
 * a URL as text. Tests check what the server stored and the bytes it serves back, not only what
 * the screen shows. Rows returned by mine are indexed by position, so the tests expect new
 * submissions to appear at the end.
 */
package com.raltetix.news.xingsharb.app;

import static com.raltetix.news.xingsharb.app.CoinsTest.started;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.click;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.comment.AlbumActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.HistoryBean;
import com.raltetix.news.xingsharb.task.UploadFileTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Older screens, reader submissions (爆料): text, pictures and a video (Qiniu SDK), my submissions, the file service. */
@RunWith(RobolectricTestRunner.class)
public class SubmissionsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Fills every field the form checks before submitting. The story text goes into the view whose
     * id ends in _hid.
     */
    static void fill(Activity a, String name, String phone, String topic, String text) {
        ((EditText) a.findViewById(R.id.input_name)).setText(name);
        ((EditText) a.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.input_topic)).setText(topic);
        ((EditText) a.findViewById(R.id.input_story_content_hid)).setText(text);
    }

    /**
     * Writes the bytes into the cache folder under the given name, replacing any earlier file of
     * that name.
     */
    static File file(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /**
     * Produces a real 60 × 40 JPEG at quality 90, so code that decodes the picture gets a valid
     * image.
     */
    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** taps the grid's "add", picks the dialog's button, answers the picker with the file */
    static void add(InteractiveActivity a, int button, File f) {
        // The adapter's last item is the add cell. getView builds a fresh view for that position,
        // and the tap goes to its imgadd button.
        GridView grid = a.findViewById(R.id.gridView);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.imgadd).performClick();
        // The dialog button picks the kind of attachment: button2 is used for pictures and button4
        // for videos.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /**
     * Ids are compared as strings, so a user id stored as a number or as text matches either way.
     */
    static List<Map<String, Object>> mine(Object userId) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> r : TestServer.rows("apply_article")) if (String.valueOf(userId).equals(String.valueOf(r.get("UserId")))) out.add(r);
        return out;
    }

    /**
     * Reads the whole response and decodes it as UTF-8.
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void submitsTextPicturesAndAVideoAndListsThem() throws Exception {
        // Account 2803 ends up with two video submissions and one text-and-picture submission, in
        // that order.
        login("13800002803", "123456");
        // a video goes to the cloud's upload host (the stand-in's /qiniu) with the token the server gave: in one form
        // upload, or in blocks when it is over 4 MB
        for (int size : new int[] {200 * 1024, 4608 * 1024}) {
            Thread.sleep(1000); // the app names the video by the second it is sent
            InteractiveActivity v = Screens.launch(InteractiveActivity.class, null);
            fill(v, "许爆", "13800002803", "积水", "雨后地下通道积水");
            byte[] video = new byte[size];
            // Seeding Random with the size makes each video's bytes the same on every run.
            new Random(size).nextBytes(video);
            add(v, R.id.button4, file("rain.mp4", video));
            // The count before submitting is the index where the new row is expected.
            int before = mine(2803).size();
            click(v, R.id.interactive_submit);
            assertTrue(Screens.waitFor(() -> mine(2803).size() == before + 1, 100));
            String key = String.valueOf(mine(2803).get(before).get("QiniuFileKey"));
            // The file key starts with the phone number and 2986 and ends in .mp4.
            assertTrue(key, key.startsWith("13800002803.2986.") && key.endsWith(".mp4"));
            // The server's record of the file must hold exactly the number of bytes sent, for both
            // the small and the 4.5 MB video.
            assertEquals(String.valueOf(size), String.valueOf(row("qiniu_file", "Key", key).get("Size")));
            // Downloading the key returns the same bytes byte for byte.
            assertTrue(java.util.Arrays.equals(video, new URL(System.getProperty("api.base.url") + "/qiniu/file/" + key).openStream().readAllBytes()));
        }

        // text and a picture
        InteractiveActivity a = Screens.launch(InteractiveActivity.class, null);
        fill(a, "许爆", "13800002803", "路灯坏了", "星沙大道路灯一周未亮");
        add(a, R.id.button2, picture("lamp.jpg"));
        // After one picture is added, the counter reads one of five.
        assertEquals("(1/5)", ((TextView) a.findViewById(R.id.textcheck)).getText().toString());
        click(a, R.id.interactive_submit);
        // Two video rows already exist, so the text submission is the third, and the form finishes
        // after it is sent.
        assertTrue(Screens.waitFor(() -> mine(2803).size() == 3 && a.isFinishing(), 100));
        assertEquals(a.getString(R.string.submit_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Map<String, Object> text = mine(2803).get(2);
        assertEquals("路灯坏了", text.get("Subject"));
        // A picture submission is stored with FileType 3, while the video rows have FileType 2.
        assertEquals("3", String.valueOf(text.get("FileType")));

        // my submissions, newest first; the picture opens in the album
        a.findViewById(R.id.history).performClick();
        // started takes the intent the form started for the history screen, and that intent is
        // then launched.
        RebellionHistoryActivity history = (RebellionHistoryActivity) Screens.launch(started(a, RebellionHistoryActivity.class));
        assertTrue(Screens.waitFor(() -> Screens.text(history).contains("路灯坏了"), 100));
        ListView list = history.findViewById(R.id.listview);
        // Header views come before the items, so the newest item sits at getHeaderViewsCount() and
        // the one before it follows.
        HistoryBean newest = (HistoryBean) list.getItemAtPosition(list.getHeaderViewsCount());
        HistoryBean video = (HistoryBean) list.getItemAtPosition(list.getHeaderViewsCount() + 1);
        assertEquals("路灯坏了", newest.getSubject());
        assertEquals(2, video.getFileType());
        // The item after the newest is the second video. Its address ends with that row's file
        // key.
        assertTrue(video.getQiniuFile(), video.getQiniuFile().endsWith("/qiniu/file/" + mine(2803).get(1).get("QiniuFileKey")));
        GridView pictures = null;
        // Searches only the rows the list has laid out for the one titled with the subject, then
        // takes its picture grid.
        for (int i = 0; i < list.getChildCount() && pictures == null; i++) {
            if (list.getChildAt(i).findViewById(R.id.texttitle) != null
                    && "路灯坏了".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.texttitle)).getText())) {
                pictures = list.getChildAt(i).findViewById(R.id.grid_view);
            }
        }
        assertNotNull(pictures);
        GridView grid = pictures;
        // The grid holds the single picture once its adapter has drawn it.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 1, 100));
        grid.getChildAt(0).performClick();
        Intent album = started(history, AlbumActivity.class);
        String url = album.getStringArrayListExtra("EXTRA_ALBUM_DATA").get(0);
        // The album gets the picture's address built from the submission's Id with suffix _1.jpg.
        assertTrue(url, url.endsWith("/UserData/2986/Apply/" + text.get("Id") + "_1.jpg"));
        Activity pager = Screens.launch(album);
        // Downloading from the album pager must report success.
        pager.findViewById(R.id.download).performClick();
        assertTrue(toast(pager.getString(R.string.pic_downloaded_success)));
    }

    /**
     * The form checks, in order: the name, the phone number, then a login. The history button also
     * asks for a login.
     */
    @Test
    public void asksForEveryFieldAndForALogin() throws Exception {
        // The test starts logged out, whatever an earlier test left behind.
        AppContents.getUserInfo().clearLoginInfo();
        InteractiveActivity a = Screens.launch(InteractiveActivity.class, null);
        click(a, R.id.interactive_submit);
        // With every field empty, the first complaint is about the name.
        assertTrue(toast(a.getString(R.string.input_name)));
        fill(a, "许爆", "123", "", "");
        click(a, R.id.interactive_submit);
        assertTrue(toast(a.getString(R.string.error_phone_number)));
        fill(a, "许爆", "13800002803", "标题", "内容");
        click(a, R.id.interactive_submit);
        // All fields are valid, so the only thing missing is a login, and the form goes to
        // LoginActivity instead of sending.
        started(a, LoginActivity.class);
        a.findViewById(R.id.history).performClick();
        started(a, LoginActivity.class);

        // a session the server no longer knows: no upload token, and my submissions ask to log in again
        AppContents.getUserInfo().setSessionId("expired");
        add(a, R.id.button4, file("clip.mp4", new byte[1024]));
        click(a, R.id.interactive_submit);
        // With an expired session the upload is refused, and the form asks the reader to log in.
        assertTrue(toast("请先登录"));
        RebellionHistoryActivity history = Screens.launch(RebellionHistoryActivity.class, null);
        // The history screen shows its relogin message in a dialog's device_up view.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.device_up) != null
                && history.getString(R.string.relogin).contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.device_up)).getText()), 100));
    }

    /**
     * Gets the site settings first, then sends a 150 KB file through UploadFileTask and reads it
     * back from the address the task returns.
     */
    @Test
    public void uploadsAFileInBlocksToTheFileService() throws Exception {
        InteractiveActivity a = Screens.launch(InteractiveActivity.class, null);
        String site = get(System.getProperty("api.base.url") + "/UserData/2986/Site.xml");
        // The file service's address comes from this site file.
        assertTrue(site, site.contains("<FileServiceUrl>"));
        byte[] bytes = new byte[150 * 1024];
        new Random(3).nextBytes(bytes);
        // get() blocks until the task finishes and returns the uploaded file's address.
        String url = new UploadFileTask(a).execute(file("big.bin", bytes).getPath()).get();
        // The address ends with the local file's name.
        assertTrue(url, url.endsWith("/big.bin"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(java.util.Arrays.equals(bytes, in.readAllBytes()));
        }
    }
}
