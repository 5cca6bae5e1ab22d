/*
 * Drives the speech fragment of DefaultGen. The main screen opens with a stored voice, and the
 * centre button asks for RECORD_AUDIO. The fragment tagged "defaultFragments4" appears only after
 * the permission result, and then loads news, a newspaper and article collections, which are read
 * through reflection. MyRecognizer.recognize feeds phrases in as speech, and the tests treat a
 * false return as the recognizer not listening. Every MediaPlayer data source is recorded through
 * the media info hook, so the tests assert which audio files played and in what order, matched by
 * URL, content Uri or downloaded copy.
 */
package com.raltetix.news.xingsharb.Gen.IntelligentSpeech;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.util.SprfUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sense.support.v1.DataProvider.Newspaper.Newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Intelligent speech: the centre button after the permissions, recognized phrases fetch and play; the voice preference. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentSpeechTest {
    /**
     * Base URL of the speech audio files the tests expect to be played.
     */
    private static final String SPEECH = "http://localhost:8089/upload/speech/";
    private final Context app = RuntimeEnvironment.getApplication();
    /** every data source a MediaPlayer was given, in order */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();
    private DefaultGen main;
    private Fragment speech;

    @Before
    public void setUp() {
        TestServer.start();
        // Each source a MediaPlayer is given is recorded, and MediaInfo(100, 0) gives it a 100 ms
        // duration with no preparation delay, so each file ends quickly and the next in a queue
        // can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    private void open(String voice) throws Exception {
        // The voice is stored before launch, so the fragment reads it when it builds file names:
        // xiaomeng leads to _f files and xiaowei to _m files below.
        SprfUtil.setString(app, "voice", voice);
        main = Screens.launch(DefaultGen.class, null);
        // The centre button is pressed only after the intelligent speech array is in the
        // preferences.
        assertTrue(Screens.waitFor(() -> SprfUtil.getIntelligentSpeechArray(app) != null, 50));

        main.findViewById(R.id.item_center).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Before any permission result the fragment must not exist, so the request alone never
        // shows it.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("defaultFragments4"));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // The permissions are granted on the shadow application first, then the result is
        // delivered directly with request code 105, which the activity must recognise.
        main.onRequestPermissionsResult(105, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Screens.waitFor(() -> (speech = main.getSupportFragmentManager().findFragmentByTag("defaultFragments4")) != null
                && speech.isVisible(), 50));
        // Reading starts only once the news list is non-empty and both newspaper fields are set,
        // because later commands rely on them.
        assertTrue("news and today's paper loaded", Screens.waitFor(() -> !((List<?>) field("documentNewsReadList")).isEmpty()
                && field("newspaper") != null && field("newspaperArticleCollections") != null, 50));
    }

    /**
     * Reads a private field of the current speech fragment, so open must have set speech first; an
     * unknown field name becomes an IllegalStateException.
     */
    private Object field(String name) {
        try {
            java.lang.reflect.Field f = IntelligentSpeechMediaPlayerFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(speech);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String text(int id) {
        return ((TextView) speech.getView().findViewById(id)).getText().toString();
    }

    /** a file of the stand-in, played from its URL or from the copy the app downloaded */
    private boolean isFile(DataSource source, String name) {
        // Accepts the file as a URL string, as a content Uri or as a copy under CSWB in external
        // storage.
        return source.equals(DataSource.toDataSource(SPEECH + name)) || source.equals(DataSource.toDataSource(app, Uri.parse(SPEECH + name)))
                || source.equals(DataSource.toDataSource(Environment.getExternalStorageDirectory() + "/CSWB/" + name));
    }

    /**
     * Looks through every recorded source regardless of order.
     */
    private boolean playedEnding(String name) {
        for (DataSource p : played) if (isFile(p, name)) return true;
        return false;
    }

    @Test
    public void spokenCommandsReadTheNewsTheWeatherAndTodaysPaper() throws Exception {
        open("xiaomeng");
        assertTrue(MyRecognizer.recognize("读新闻"));
        assertTrue(Screens.waitFor(() -> playedEnding("news_1703_f.wav"), 50));
        // The reply clip plays first and news_1702 comes second to last, before the news_1703 clip
        // waited for above.
        assertTrue(isFile(played.get(0), "reply_news.wav"));
        assertTrue(isFile(played.get(played.size() - 2), "news_1702_f.wav"));
        assertEquals("读新闻", text(R.id.tv_intelligent_speech_content));
        assertEquals("暂停读新闻", text(R.id.tv_intelligent_speech_read_news));
        // While news is being read, recognition returns false.
        assertFalse("not listening while reading", MyRecognizer.recognize("今天天气"));

        // Pressing the centre button again clears the recognized text and lets recognition accept
        // phrases again.
        main.findViewById(R.id.item_center).performClick();
        assertEquals("", text(R.id.tv_intelligent_speech_content));
        assertTrue(MyRecognizer.recognize("今天天气"));
        assertTrue(Screens.waitFor(() -> playedEnding("weather_changsha_0.wav"), 50));
        assertTrue(isFile(played.get(played.size() - 1), "weather_changsha_0.wav"));
        // recognize is retried until it is accepted, because listening resumes only after today's
        // forecast has played.
        assertTrue(Screens.waitFor(() -> MyRecognizer.recognize("明天天气"), 50));
        assertTrue("tomorrow's forecast, not today's again", Screens.waitFor(() -> playedEnding("weather_changsha_1.wav"), 50));

        // The list is cleared so the size check counts only the newspaper audio, which must be the
        // reply clip alone while newspaper 2 is loaded.
        played.clear();
        assertTrue("listens again after the weather", Screens.waitFor(() -> MyRecognizer.recognize("读报纸"), 50));
        assertTrue(Screens.waitFor(() -> "暂停读报纸".equals(text(R.id.tv_intelligent_speech_read_newspaper)), 50));
        assertEquals(2, ((Newspaper) field("newspaper")).getNewspaperId());
        assertEquals("the paid paper's audio is not in the free list", 1, played.size());
        assertTrue(isFile(played.get(0), "reply_paper.wav"));
    }

    @Test
    public void theMaleVoiceUnknownPhrasesAndAnUnknownCity() throws Exception {
        // With a city that has no forecast, the weather command plays only its reply clip and then
        // listens again.
        SprfUtil.setString(app, "city", "火星市");
        open("xiaowei");
        assertTrue(MyRecognizer.recognize("讲个笑话"));
        assertTrue(MyRecognizer.recognize("你好"));
        Screens.waitFor(() -> true, 50);
        // Unrecognized phrases are appended to the content text with no separator and start no
        // playback.
        assertEquals("讲个笑话你好", text(R.id.tv_intelligent_speech_content));
        assertTrue("a phrase that is no command in use plays nothing", played.isEmpty());

        assertTrue(MyRecognizer.recognize("读新闻"));
        assertTrue(Screens.waitFor(() -> playedEnding("news_1703_m.wav"), 50));
        assertTrue(playedEnding("news_1702_m.wav"));
        // The male voice must never fall back to the _f news files.
        assertFalse(playedEnding("news_1702_f.wav") || playedEnding("news_1703_f.wav"));

        main.findViewById(R.id.item_center).performClick();
        played.clear();
        assertTrue(MyRecognizer.recognize("今天天气"));
        assertTrue("no forecast: listens again", Screens.waitFor(() -> MyRecognizer.recognize("你好"), 50));
        assertEquals(1, played.size());
        assertTrue(isFile(played.get(0), "reply_weather.wav"));
    }
}
