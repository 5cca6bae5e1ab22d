/*
 * Launches the subject, photo, XML, live, sub-column, video and ad screens under Robolectric
 * against the test server. The article helper builds each screen's Article from the server's
 * article rows. The checks cover what each screen shows, the Intents it starts, the server's
 * action_log and the WebView callbacks. Several tests read private fields through
 * ReflectionHelpers, so renaming those fields breaks these tests.
 */
package com.raltetix.news.xingsharb.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.AdtailWebView;
import com.raltetix.news.xingsharb.app.LoadingShowNewsActivity;
import com.raltetix.news.xingsharb.app.LoadingShowPictureActivity;
import com.raltetix.news.xingsharb.app.ModeNewActivity;
import com.raltetix.news.xingsharb.app.PhotoNewsActivity;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.view.MediaPlayerQF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static com.raltetix.news.xingsharb.app.ListCommentActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subjects, photo news, XML news, video, live and sub-column screens, each with the stand-in server's content. */
@RunWith(RobolectricTestRunner.class)
public class NewsKindsTest {
    /**
     * The application context, used to build each test's Intents.
     */
    private Context app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void subjectListsItsArticlesAndOpensThem() {
        Activity subject = Screens.launch(new Intent(app, ZhuangTiNew.class).putExtra("SubjectId", 1030).putExtra("title", "专题")
                .putExtra("NEWS_DATA_LIST", (Serializable) article(1030)));
        // These are the screen's own adapter and list, so the wait below sees them as they fill.
        android.widget.ArrayAdapter<Article> items = ReflectionHelpers.getField(subject, "mNewsListAdapter");
        java.util.List<Article> loaded = ReflectionHelpers.getField(subject, "mArticleList");
        // The subject's articles load asynchronously, so the test waits for three of them and one
        // known title.
        assertTrue(Screens.waitFor(() -> loaded.size() == 3 && Screens.text(subject).contains("文明交通从我做起"), 100));
        assertTrue(Screens.text(subject).contains("共建文明城市，共享美好生活。"));
        ListView list = (ListView) subject.findViewById(R.id.found_listnew);
        // Position 1 is the subject's headline picture row, which starts no activity.
        list.performItemClick(null, 1, 1); // the subject's headline picture row opens nothing
        assertNull(shadowOf(subject).getNextStartedActivity());
        int at = -1;
        // Finds the first list position whose item, read as getItem(i - 1), is article 1031;
        // positions past the adapter's end are skipped.
        for (int i = 1; i < list.getCount() && at < 0; i++) {
            try {
                if (items.getItem(i - 1).getId() == 1031) at = i; // the screen's click reads getItem(position - 1)
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        list.performItemClick(null, at, at);
        Intent next = shadowOf(subject).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1031, ((Article) next.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }

    @Test
    public void photoNewsShowsTheServersPhotosAndCountsTheShare_noWeChatToast() {
        Activity photos = Screens.launch(new Intent(app, PhotoNewsActivity.class).putExtra("INTENT_COLUMN_NAME", "图说")
                .putExtra("INTENT_COLUMN_ID", 104L).putExtra("NEWS_DATA_LIST", (Serializable) article(1026)));
        assertTrue(Screens.waitFor(() -> Screens.text(photos).contains("1/3"), 100));
        assertTrue(Screens.text(photos).contains("星沙大道夜景"));

        // Counting the rows first means the new action's index equals this count.
        int actions = TestServer.rows("action_log").size();
        share(photos, R.id.weixin_click);
        // That share target is not installed under Robolectric, so the screen only shows a toast
        // and logs nothing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        share(photos, R.id.sina_weibo);
        assertEquals(ShareNewsActivity.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());
        // The second share target opens the share screen and adds exactly one action row.
        assertTrue(Screens.waitFor(() -> TestServer.rows("action_log").size() == actions + 1, 100));
        Map<String, Object> action = TestServer.rows("action_log").get(actions);
        assertEquals("1026", action.get("ArticleIdx"));
        // The article id is stored as text, and the action type is "03" for a share through that
        // target.
        assertEquals("03", action.get("ActionType"));
        assertEquals("新浪", action.get("ColumnName"));

        login(1, "zhangsan", "session-zhangsan-2301");
        photos.findViewById(R.id.listview_pinlun).performClick(); // the comment list reads the article id as an int
        assertEquals(1026, shadowOf(photos).getNextStartedActivity().getIntExtra("Id", 0));
    }

    @Test
    public void xmlNewsShowTextAndPictures_liveOpensItsPage_subColumnsListTheirNews() {
        // The screen takes the XML address relative to the server, plus the article id.
        Activity text = Screens.launch(new Intent(app, LoadingShowNewsActivity.class).putExtra("mabouturl", "/News/1003.xml").putExtra("mId", 1003));
        assertTrue(Screens.waitFor(() -> Screens.text(text).contains("暖心社区：老旧小区加装电梯进展顺利"), 100));
        assertTrue(Screens.text(text).contains("星沙大道改造工程全面完工")); // a related news of its column
        Activity pictures = Screens.launch(new Intent(app, LoadingShowPictureActivity.class).putExtra("mabouturl", "/News/1026.xml"));
        assertTrue(Screens.waitFor(() -> Screens.text(pictures).contains("1/3"), 100));

        Activity live = Screens.launch(new Intent(app, ZhiboWebActivity.class).putExtra("INTENT_COLUMN_NAME", "视频")
                .putExtra("INTENT_COLUMN_ID", 105L).putExtra("NEWS_DATA_LIST", (Serializable) article(1029)));
        // String.valueOf keeps the check from throwing if nothing was loaded.
        assertTrue(String.valueOf(shadowOf((WebView) live.findViewById(R.id.webview_zhibo)).getLastLoadedUrl()).endsWith("/Article/ArticleRead/1029"));

        // The name, column id and URL lists line up by index, one entry per sub-column.
        Activity community = Screens.launch(new Intent(app, ModeNewActivity.class)
                .putStringArrayListExtra("namelist", new ArrayList<>(Arrays.asList("泉塘社区", "星沙社区")))
                .putIntegerArrayListExtra("ColumnIdlist", new ArrayList<>(Arrays.asList(201, 202)))
                .putStringArrayListExtra("mUrls", new ArrayList<>(Arrays.asList("", ""))).putExtra("title", "社区资讯").putExtra("flag", 7));
        assertTrue(Screens.waitFor(() -> Screens.text(community).contains("泉塘社区老年食堂开业"), 100));
    }

    @Test
    public void videoPlaysAndPauses_emptyUrlIsRefused() {
        String url = TestServer.start() + "/upload/video/1.mp4";
        // Registers a 60000 ms duration and no preparation delay for this URL, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Video video = (Video) Screens.launch(new Intent(app, Video.class).putExtra("video_url", url));
        // The test calls surfaceCreated itself, and playback then starts.
        video.surfaceCreated(((SurfaceView) video.findViewById(R.id.mediaplayer_s)).getHolder());
        MediaPlayerQF player = ReflectionHelpers.getField(video, "mediaPlayer");
        assertTrue(Screens.waitFor(player::isPlaying, 100));
        // Tapping the control pauses the playing video.
        video.findViewById(R.id.playviewcontrol).performClick();
        assertFalse(player.isPlaying());
        assertNotNull((MediaPlayer) ReflectionHelpers.getField(player, "mediaPlayer"));

        // Launching with an empty URL fails with a RuntimeException.
        assertThrows(RuntimeException.class, () -> Screens.launch(new Intent(app, Video.class).putExtra("video_url", "")));
    }

    @Test
    public void adPageSendsTheSessionOnlyToItsOwnHost() {
        login(1, "zhangsan", "t1");
        Article ad = article(1001);
        Activity page = Screens.launch(new Intent(app, AdtailWebView.class).putExtra("NEWS_DATA_LIST", (Serializable) ad));
        WebView web = page.findViewById(R.id.addbase_web);
        // A link to another host is loaded plainly, with no extra headers.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/a.html");
        assertEquals("http://other.example/a.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://other.example/a.html");
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("t1"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ad.getUrl() + "?p=2");
        // A link on the ad's own host is loaded with the session in the UserToken header.
        assertEquals("t1", shadowOf(web).getLastAdditionalHttpHeaders().get("UserToken"));
    }

    private static void share(Activity screen, int target) {
        // Opens the share sheet, which is a PopupWindow, then taps the chosen target in it.
        screen.findViewById(R.id.picturesfordetails_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(target).performClick();
        Screens.waitFor(() -> true, 100);
    }

    /** the article as a list of the server gives it */
    private static Article article(long id) {
        // Ids are compared as text, so a row's Integer or Long id both match.
        for (Map<String, Object> r : TestServer.rows("article")) {
            if (String.valueOf(r.get("Id")).equals(String.valueOf(id))) {
                Article a = new Article();
                a.setId(id);
                a.setTitle(String.valueOf(r.get("Title")));
                a.setType(((Number) r.get("Type")).intValue());
                a.setMediaType(((Number) r.get("MediaType")).intValue());
                a.setImgSrc(String.valueOf(r.get("ImgSrc")));
                // Url becomes absolute by prefixing the server's base address, and Type and
                // MediaType must be numbers in the row.
                a.setUrl(TestServer.start() + r.get("Url"));
                return a;
            }
        }
        // No matching row fails the test.
        throw new AssertionError("no article " + id);
    }
}
