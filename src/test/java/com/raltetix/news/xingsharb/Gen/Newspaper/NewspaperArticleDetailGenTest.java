/*
 * Tests the newspaper article screen's access rule against the local test server. intent opens an
 * article by tableId. shown checks visibility, insert writes rows into the server's store by
 * reflection, and ttsReady completes TextToSpeech setup so spoken text can be read. The locked
 * test moves one activity from logged out to logged in through newIntent. The paid test inserts an
 * order and its article link for user 2 and logs in through the login screen. It then checks the
 * body, pictures, read-aloud and font size.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.Gen.User.UserLoginGenTest;
import com.raltetix.news.xingsharb.Gen.User.UserOrderCreateGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;


import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newspaper article behind the right check: login or buy panel without the body, or the body for a paid order. */
@RunWith(RobolectricTestRunner.class)
public class NewspaperArticleDetailGenTest {
    @Before
    public void setUp() {
        // Each test reads and writes the server's data, so the server is started before any screen
        // opens.
        TestServer.start();
        // Marks the Chinese locale as available so the read-aloud panel can use it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
    }

    static Intent intent(int articleId) {
        // setClassName with the package name addresses the activity without needing a Context.
        return new Intent().setClassName("com.raltetix.news.xingsharb", NewspaperArticleDetailGen.class.getName()).putExtra("tableId", articleId);
    }

    static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** a row put into the running server's store (its class loader is JUnit's, not the sandbox's) */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> insert(String table, String idField, Object... kv) throws Exception {
        Map<String, Object> row = new HashMap<>();
        // kv alternates field names and values, e.g. "UserId", 2, "State", 20 gives a row with
        // UserId 2 and State 20; an odd-length kv fails on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        // Store.insert is called with the table, the id field and the row, and its returned map
        // carries the assigned id, as the paid test reads UserOrderId from it.
        return (Map<String, Object>) Class.forName("server.Store", true, org.junit.Assert.class.getClassLoader())
                .getMethod("insert", String.class, String.class, Map.class).invoke(null, table, idField, row);
    }

    /** the read-aloud panel's TextToSpeech, once the (stand-in) engine reports it is ready */
    private static ShadowTextToSpeech ttsReady() {
        // Waits until a TextToSpeech has been created, then calls its init listener with SUCCESS
        // by hand so the panel goes on as if the engine had started.
        assertTrue(Screens.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null, 20));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void lockedArticleShowsLoginOrBuyButNoBody() {
        // The controller is kept so the same activity can later receive newIntent after login.
        ActivityController<NewspaperArticleDetailGen> detail = Robolectric.buildActivity(NewspaperArticleDetailGen.class, intent(2)).setup();
        Activity loggedOut = detail.get();
        assertTrue(Screens.waitFor(() -> Screens.text(loggedOut).contains("松雅湖畔夏日音乐节开幕"), 50));
        assertTrue(shown(loggedOut, R.id.right_info_1));
        // Logged out, only the login panel right_info_1 shows; the buy panel and the body stay
        // hidden, and no HTML was ever loaded into the WebView.
        assertFalse(shown(loggedOut, R.id.right_info_2) || shown(loggedOut, R.id.web_details));
        assertNull(shadowOf((WebView) loggedOut.findViewById(R.id.web_details)).getLastLoadDataWithBaseURL());
        loggedOut.findViewById(R.id.tts_show).performClick(); // read-aloud gets no body either
        // The panel must speak nothing and say there is nothing to read, so the body never reached
        // read-aloud.
        assertTrue(ttsReady().getSpokenTextList().isEmpty());
        assertTrue(Screens.text(loggedOut).contains("没有可朗读的内容"));
        loggedOut.findViewById(R.id.btnGoLogin).performClick();
        Intent toLogin = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(UserLoginGen.class.getName(), toLogin.getComponent().getClassName());
        // The login intent carries this screen's class name as sourceClassName.
        assertEquals(NewspaperArticleDetailGen.class.getName(), toLogin.getStringExtra("sourceClassName"));

        // After login stores the session, the intent below is what a return with CLEAR_TOP and
        // SINGLE_TOP delivers to the existing activity through newIntent.
        login("lisi", "c33367701511b4f6020ec61ded352059"); // logged in, UserLoginGen returns here:
        Intent back = new Intent().setClassName("com.raltetix.news.xingsharb", NewspaperArticleDetailGen.class.getName())
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        detail.newIntent(back);
        Activity loggedIn = detail.get();
        // Logged in without an order, the buy panel right_info_2 replaces the login panel, and
        // still no body is loaded.
        assertTrue(Screens.waitFor(() -> shown(loggedIn, R.id.right_info_2), 50));
        assertFalse(shown(loggedIn, R.id.right_info_1) || shown(loggedIn, R.id.web_details));
        assertNull(shadowOf((WebView) loggedIn.findViewById(R.id.web_details)).getLastLoadDataWithBaseURL());
        loggedIn.findViewById(R.id.btnSubmitOrder).performClick();
        Intent toOrder = shadowOf(loggedIn).getNextStartedActivity();
        assertEquals(UserOrderCreateGen.class.getName(), toOrder.getComponent().getClassName());
        // The order screen receives the article id, 2, as NewspaperArticleId.
        assertEquals(2, toOrder.getIntExtra("NewspaperArticleId", 0));
    }

    @Test
    public void paidArticleShowsBodyPicturesReadAloudAndFontSize() throws Exception {
        // The returned row carries the new UserOrderId, which the next insert uses to link article
        // 1 to this order for user 2.
        Map<String, Object> order = insert("user_order", "UserOrderId", "UserId", 2, "State", 20, "AllPrice", 72.0); // paid by the test
        insert("user_order_newspaper", "UserOrderNewspaperId", "UserOrderId", order.get("UserOrderId"), "NewspaperArticleId", 1, "UserId", 2);
        // Fetches article 1's picture list with no session; the response must not list any
        // NewspaperArticlePicId.
        String anyone = new String(new java.net.URL(TestServer.start() + "/default.php?mod=newspaper_article_pic&f=list&newspaper_article_id=1")
                .openStream().readAllBytes(), "UTF-8");
        assertFalse(anyone, anyone.contains("NewspaperArticlePicId")); // the pictures are behind the right check too
        Activity signIn = UserLoginGenTest.open(null);
        // The login goes through the real login screen, so the app's session matches the user the
        // order was inserted for.
        UserLoginGenTest.login(signIn, "lisi", "654321"); // the app's session is lisi's
        assertTrue(Screens.waitFor(signIn::isFinishing, 100));
        Activity detail = Robolectric.buildActivity(NewspaperArticleDetailGen.class, intent(1)).setup().get();
        WebView web = detail.findViewById(R.id.web_details);
        // The body arrives as HTML through loadDataWithBaseURL, so the test polls for that call
        // rather than for a loaded URL.
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 50));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("星沙经开区新开三条公交线路"));
        assertTrue(shown(detail, R.id.web_details));
        assertFalse(shown(detail, R.id.right_info_1) || shown(detail, R.id.right_info_2));
        ViewPager pics = detail.findViewById(R.id.home_page_pic_box);
        // Pictures load separately; the pager gets an adapter with at least one page once they
        // arrive.
        assertTrue(Screens.waitFor(() -> pics.getAdapter() != null && pics.getAdapter().getCount() > 0, 50));

        detail.findViewById(R.id.tts_show).performClick();
        assertTrue(String.join("", ttsReady().getSpokenTextList()).contains("连通园区与地铁站"));

        // The starting default font size is 18; choosing font_level_4 must raise it to 22 in both
        // the WebView and the FONT_SIZE preferences under font_size.
        assertEquals(18, web.getSettings().getDefaultFontSize());
        detail.findViewById(R.id.font_select_btn).performClick();
        // The dialog is shown by a fragment transaction, so the test waits until its tag can be
        // found.
        Screens.waitFor(() -> ((NewspaperArticleDetailGen) detail).getSupportFragmentManager().findFragmentByTag("fontSelectDialog") != null, 20);
        DialogFragment font = (DialogFragment) ((NewspaperArticleDetailGen) detail).getSupportFragmentManager().findFragmentByTag("fontSelectDialog");
        ((RadioGroup) font.getView().findViewById(R.id.font_level_group)).check(R.id.font_level_4);
        assertEquals(22, web.getSettings().getDefaultFontSize());
        assertEquals(22, detail.getSharedPreferences("FONT_SIZE", Context.MODE_PRIVATE).getInt("font_size", 0));
    }
}
