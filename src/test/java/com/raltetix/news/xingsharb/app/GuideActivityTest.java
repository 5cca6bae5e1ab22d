/*
 * Tests GuideActivity using the Intent that LoadingActivity really starts, so the guide receives
 * the GuidArtResult built from the server's data. The pager must have one page per touch article.
 * Tapping the page image must start both the main tabs and the article screen for the first
 * article. Launching the guide as a push (INTENT_ISPUSH plus an article) and tapping loadtop must
 * open the pushed article instead.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.result.GuidArtResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The guide: one page per touch article of the server; tapping one opens the main tabs and the article. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void pagesOfTheTouchNewsTapOpensMainTabsAndArticle_pushArticleFollowsSkip() {
        // Taking LoadingActivity's started Intent gives the real guide Intent with its
        // GUID_NEWS_LIST extra, instead of one built by hand.
        Intent guide = Screens.nextStarted(Screens.launch(LoadingActivity.class, null), 100);
        GuidArtResult touch = (GuidArtResult) guide.getSerializableExtra("GUID_NEWS_LIST");
        Activity page = Screens.launch(guide);
        assertEquals(touch.getTouchArticleList().size(), ((ViewPager) page.findViewById(R.id.guide_viewPager)).getAdapter().getCount());

        page.findViewById(R.id.mimageView).performClick();
        Intent article = shadowOf(page).getNextStartedActivity(); // the last started comes first
        assertEquals(TransactionMainTabAct.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WebNewsHasCommentActivity.class.getName(), article.getComponent().getClassName());
        Article first = touch.getTouchArticleList().get(0);
        // Articles are compared by id, because the extra is a deserialized copy.
        assertEquals(first.getId(), ((Article) article.getSerializableExtra("NEWS_DATA_LIST")).getId());

        // Index 1 is used so the id check cannot pass merely because the first article is chosen;
        // the data therefore needs at least two touch articles.
        Article pushed = touch.getTouchArticleList().get(1);
        // The copied guide Intent keeps GUID_NEWS_LIST. The cast selects the Serializable overload
        // of putExtra for the pushed article.
        Activity pushGuide = Screens.launch(new Intent(guide).putExtra("INTENT_ISPUSH", true).putExtra("NEWS_DATA_LIST", (java.io.Serializable) pushed));
        pushGuide.findViewById(R.id.loadtop).performClick();
        Intent push = shadowOf(pushGuide).getNextStartedActivity();
        assertEquals(TransactionMainTabAct.class.getName(), shadowOf(pushGuide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WebNewsHasCommentActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(pushed.getId(), ((Article) push.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }
}
