/*
 * Tests buying a newspaper article. The locked article offers a purchase button. The confirm
 * screen creates a user_order row and a user_order_newspaper row and starts PayGen. The pay screen
 * returns to the article with a cancel toast. The article checks again whether it was bought. The
 * test watches the same open article through an ActivityController and uses recheck to deliver
 * Intents to it. It also calls the data providers directly: checkIsBought asks the server whether
 * the article is bought, and a Create call adds a second article to the paid order. orderErrors
 * covers a logged-out reader, a refused account, and an article id that does not exist.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.raltetix.news.xingsharb.Gen.Newspaper.NewspaperArticleDetailGen;
import com.raltetix.news.xingsharb.Plugins.Pay.Alipay.PayGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import sense.support.v1.DataProvider.Newspaper.NewspaperArticleData;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserOrderNewspaper;
import sense.support.v1.DataProvider.User.UserOrderNewspaperData;
import sense.support.v1.DataProvider.User.UserOrderNewspaperDataOperateType;

import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a newspaper article: order, order item, Alipay (stand-in: unpaid), back to the article's right check. */
@RunWith(RobolectricTestRunner.class)
public class UserOrderCreateGenTest {
    /**
     * The password hash that the server accepts for the test member.
     */
    private static final String ZHANGSAN_PASS = "e10adc3949ba59abbe56e057f20f883e";

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** the article's check_is_bought answer (NewspaperArticleData, as a caller would ask it) */
    private static int checkIsBought(int articleId) {
        // Integer.MIN_VALUE marks that no answer has come yet. The one-element array lets the
        // handler write the code.
        int[] code = {Integer.MIN_VALUE};
        // The handler runs on the main looper, so the answer is delivered while waitFor idles it,
        // and arg1 is read as the check result.
        NewspaperArticleData data = new NewspaperArticleData(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                code[0] = msg.arg1;
            }
        });
        data.setSite(site());
        // The member is read from the application's SharedPreferences.
        data.setUser(new UserData(null).GetUserFromSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()));
        data.setNewspaperArticleId(articleId);
        data.GetDataFromHttp(NewspaperArticleDataOperateType.CheckIsBought);
        assertTrue(Screens.waitFor(() -> code[0] != Integer.MIN_VALUE, 20));
        return code[0];
    }

    private static Site site() {
        Site site = new Site();
        site.setSiteId(1);
        // Site 1 on port 8089 of the local host.
        site.setSiteUrl("http://localhost:8089");
        return site;
    }

    /** delivers the Intent back to the open article and waits for its right check to answer again */
    private static void recheck(ActivityController<NewspaperArticleDetailGen> detail, Intent back) {
        // Keeps a reference to the current article object. The wait compares by identity, so it
        // ends only when the screen has stored a newly loaded article.
        Object before = ReflectionHelpers.getField(detail.get(), "newspaperArticle");
        detail.newIntent(back);
        assertTrue(Screens.waitFor(() -> ReflectionHelpers.getField(detail.get(), "newspaperArticle") != before, 20));
    }

    @Test
    public void buyingLeavesArticleLockedUntilTheOrderIsPaid() {
        login("zhangsan", ZHANGSAN_PASS);
        Intent open = new Intent().setClassName("com.raltetix.news.xingsharb", NewspaperArticleDetailGen.class.getName()).putExtra("tableId", 3);
        ActivityController<NewspaperArticleDetailGen> detail = Robolectric.buildActivity(NewspaperArticleDetailGen.class, open).setup();
        // right_info_2 is the purchase box the locked article shows.
        assertTrue(Screens.waitFor(() -> detail.get().findViewById(R.id.right_info_2).isShown(), 50));
        detail.get().findViewById(R.id.btnSubmitOrder).performClick();

        // The purchase click starts the confirm screen, launched here from that Intent.
        Activity confirm = Screens.launch(shadowOf(detail.get()).getNextStartedActivity());
        confirm.findViewById(R.id.btnUserOrderSubmit).performClick();
        Intent toPay = Screens.nextStarted(confirm, 50);
        assertEquals(PayGen.class.getName(), toPay.getComponent().getClassName());
        String number = toPay.getStringExtra("userOrderNumber");
        Map<String, Object> order = row("user_order", "UserOrderNumber", number);
        assertEquals(10, ((Number) order.get("State")).intValue()); // created unpaid
        // The order total is 72.0.
        assertEquals(72.0, ((Number) order.get("AllPrice")).doubleValue(), 0);
        Map<String, Object> item = row("user_order_newspaper", "UserOrderId", order.get("UserOrderId"));
        // The ids are joined into one string so that a single check covers article 3, newspaper 2
        // and user 1.
        assertEquals("3/2/1", item.get("NewspaperArticleId") + "/" + item.get("NewspaperId") + "/" + item.get("UserId"));

        Activity pay = Screens.launch(toPay);
        assertTrue(Screens.text(pay).contains("订单号：" + number));
        assertTrue(Screens.text(pay).contains("金额：￥72.00"));
        // The Alipay button ends in the cancel toast and an Intent back to the article.
        pay.findViewById(R.id.btnAlipay).performClick();
        Intent back = Screens.nextStarted(pay, 50);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(NewspaperArticleDetailGen.class.getName(), back.getComponent().getClassName());
        // The article gets the returned Intent and waits for its check to answer again.
        recheck(detail, back);
        assertTrue(detail.get().findViewById(R.id.right_info_2).isShown());
        // No HTML was loaded into the WebView, so the article text stays locked.
        assertNull(shadowOf((WebView) detail.get().findViewById(R.id.web_details)).getLastLoadDataWithBaseURL());
        // The server reports the article as not bought while the order is unpaid.
        assertEquals(0, checkIsBought(3));

        order.put("State", 20); // the test's own call marks the order paid
        // The state change alone turns the same check to 1.
        assertEquals(1, checkIsBought(3));
        // After the second recheck the article body is loaded into the WebView.
        recheck(detail, back);
        WebView web = detail.get().findViewById(R.id.web_details);
        assertNotNull(shadowOf(web).getLastLoadDataWithBaseURL());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("一季度星沙园区规模工业产值"));

        // a paid order takes no other article (UserOrderNewspaperData, as this screen sends the order's article)
        int[] code = {Integer.MIN_VALUE};
        // This handler keeps msg.what, which carries the provider's result code.
        UserOrderNewspaperData add = new UserOrderNewspaperData(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                code[0] = msg.what;
            }
        });
        add.setSite(site());
        add.setUser(new UserData(null).GetUserFromSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()));
        UserOrderNewspaper other = new UserOrderNewspaper();
        // The order is the one just marked paid, and 4 is a different article.
        other.setUserOrderId(((Number) order.get("UserOrderId")).intValue());
        other.setNewspaperArticleId(4);
        add.setUserOrderNewspaper(other);
        add.GetDataFromHttp(UserOrderNewspaperDataOperateType.Create);
        // Waits for the code -5 that the provider reports for this refused item.
        assertTrue(Screens.waitFor(() -> code[0] == -5, 20));
        // Article 4 remains not bought.
        assertEquals(0, checkIsBought(4));
    }

    @Test
    public void orderErrors() {
        // Opens the order screen as if coming from the article screen, with article 4.
        Intent create = new Intent().setClassName("com.raltetix.news.xingsharb", UserOrderCreateGen.class.getName())
                .putExtra("sourceClassName", NewspaperArticleDetailGen.class.getName()).putExtra("NewspaperArticleId", 4);
        Activity loggedOut = Screens.launch(create); // not logged in: to login, then back to the article, which holds the article id
        Intent toLogin = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(UserLoginGen.class.getName(), toLogin.getComponent().getClassName());
        // The login Intent carries the article screen as sourceClassName, so login can return
        // there.
        assertEquals(NewspaperArticleDetailGen.class.getName(), toLogin.getStringExtra("sourceClassName"));
        // The order screen finishes itself after sending the reader to login.
        assertTrue(loggedOut.isFinishing());

        // The number of orders is taken before the refused attempt, so the check below proves that
        // no order was added.
        int orders = TestServer.rows("user_order").size();
        login("zhangsan", "0000");  // the server refuses the account: no order
        Activity wrongPass = Screens.launch(create);
        wrongPass.findViewById(R.id.btnUserOrderSubmit).performClick();
        assertTrue(Screens.waitFor(() -> "参数不正确，请重试".equals(ShadowToast.getTextOfLatestToast()), 20));
        // The order count is unchanged.
        assertEquals(orders, TestServer.rows("user_order").size());
        // No pay screen is started.
        assertNull(shadowOf(wrongPass).getNextStartedActivity());

        login("zhangsan", ZHANGSAN_PASS); // an article that does not exist: the order item is refused, no payment
        // putExtra replaces the article id on the same Intent with 999, which matches no article.
        Activity noArticle = Screens.launch(create.putExtra("NewspaperArticleId", 999));
        noArticle.findViewById(R.id.btnUserOrderSubmit).performClick();
        // The order row is created first, making the count one higher, and only the order item is
        // refused.
        assertTrue(Screens.waitFor(() -> TestServer.rows("user_order").size() == orders + 1
                && "参数不正确，请重试".equals(ShadowToast.getTextOfLatestToast()), 20));
        // No pay screen is started.
        assertNull(shadowOf(noArticle).getNextStartedActivity());
    }
}
