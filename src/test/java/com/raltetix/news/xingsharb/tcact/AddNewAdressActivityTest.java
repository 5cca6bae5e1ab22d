/*
 * Tests adding delivery addresses from the order form and the address screens, checking the rows
 * the TestServer keeps in user_address. The shared helpers serve both tests: addresses filters
 * rows by user, fill types values into EditTexts by id, and NEW and INFO give the field ids of
 * AddNewAdressActivity and of ReceiveInfor/AddShouHuoInfo. The first test adds three addresses by
 * three routes, then checks which one is default and the order the list shows them in. The second
 * test checks validation messages, a bad phone number and an expired session, with nothing stored.
 */
package com.raltetix.news.xingsharb.tcact;

import static com.raltetix.news.xingsharb.app.LoginActivityTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.ManReviceAddActivity;
import com.raltetix.news.xingsharb.app.ReceiveInfor;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.test.AddShouHuoInfo;
import com.raltetix.news.xingsharb.test.ReOrderActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Older screens, delivery addresses: User/Address/create from the order form and the address screens, User/QueryAddress. */
@RunWith(RobolectricTestRunner.class)
public class AddNewAdressActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Compares UserId as strings, so a Long, Integer or String value in the table all match; rows
     * keep the table's order.
     */
    static List<Map<String, Object>> addresses(long user) {
        return TestServer.rows("user_address").stream().filter(a -> String.valueOf(user).equals(String.valueOf(a.get("UserId"))))
                .collect(Collectors.toList());
    }

    /**
     * values are matched to ids by index; extra values are ignored, and every id must name an
     * EditText or the cast fails.
     */
    static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    /**
     * The id order here matches the order of values passed to fill and of the messages expected in
     * checksTheFieldsAndTheSession.
     */
    static final int[] NEW = {R.id.shou_name, R.id.aphone, R.id.ubianma, R.id.add_address};
    static final int[] INFO = {R.id.shou_pname, R.id.ap_phone, R.id.ubian_ma, R.id.detaress};

    @Test
    public void addsAddressesFromTheOrderFormAndTheAddressScreens() {
        login("13800002476", "123456");
        long user = AppContents.getUserInfo().getUserId();
        // The order form is opened for product 2701, whose add-address button starts
        // AddNewAdressActivity.
        ReOrderActivity order = Screens.launch(ReOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReOrderActivity.class).putExtra("promotions_Idx", 2701));
        order.findViewById(R.id.add_nedress).performClick();
        // The click only records the intent; the test launches the address screen itself from it.
        Intent add = shadowOf(order).getNextStartedActivity();
        assertEquals(AddNewAdressActivity.class.getName(), add.getComponent().getClassName());
        Activity a = Screens.launch(add);
        fill(a, NEW, "马评", "13800002476", "410100", "长沙县星沙街道天华路9号");
        a.findViewById(R.id.save_address).performClick();
        assertTrue(toast("收货地址添加成功"));
        assertTrue(a.isFinishing());
        // The screen finishes with result code 200, which receiveResult hands back to the order
        // form so it shows the new address.
        assertEquals(200, shadowOf(a).getResultCode());
        shadowOf(order).receiveResult(add, 200, null);
        assertTrue(Screens.waitFor(() -> "长沙县星沙街道天华路9号".equals(((TextView) order.findViewById(R.id.adres)).getText().toString()), 100));

        ManReviceAddActivity list = Screens.launch(ManReviceAddActivity.class, null);
        assertTrue(Screens.waitFor(() -> Screens.text(list).contains("长沙县星沙街道天华路9号"), 100));
        list.findViewById(R.id.add_ress).performClick();
        Activity info = Screens.launch(shadowOf(list).getNextStartedActivity());
        assertEquals(ReceiveInfor.class, info.getClass());
        fill(info, INFO, "马小评", "13900002476", "410100", "长沙县泉塘街道东八路2号");
        // Saving from ReceiveInfor goes through this button, the one path whose address ends up
        // default below.
        info.findViewById(R.id.imde_fault).performClick();
        assertTrue(toast("收货地址添加成功"));
        Activity shouhuo = Screens.launch(new Intent(info, AddShouHuoInfo.class));
        fill(shouhuo, INFO, "马三", "13700002476", "410100", "长沙县湘龙街道3号");
        shouhuo.findViewById(R.id.save).performClick();
        assertTrue(Screens.waitFor(shouhuo::isFinishing, 100));

        List<Map<String, Object>> rows = addresses(user);
        assertEquals(3, rows.size());
        // IsDefault per row in insertion order: only the second address, saved from ReceiveInfor,
        // is the default.
        assertEquals("[false, true, false]", rows.stream().map(r -> String.valueOf(r.get("IsDefault"))).collect(Collectors.toList()).toString());
        ManReviceAddActivity again = Screens.launch(ManReviceAddActivity.class, null);
        assertTrue(Screens.waitFor(() -> Screens.text(again).contains("长沙县湘龙街道3号"), 100));
        String shown = Screens.text(again);
        // The asserted order puts the default address first, then the other two with the
        // later-added one before the first.
        assertTrue(shown, shown.indexOf("马小评") < shown.indexOf("马三") && shown.indexOf("马三") < shown.indexOf("马评"));
    }

    @Test
    public void checksTheFieldsAndTheSession() {
        login("13800002477", "123456");
        long user = AppContents.getUserInfo().getUserId();
        Activity a = Screens.launch(AddNewAdressActivity.class, null);
        String[] values = {"杨新", "13800002477", "410100", "长沙县星沙街道"};
        int[] messages = {R.string.fill_name, R.string.fill_tele, R.string.fill_post, R.string.fill_address};
        // Each pass clicks save while field i is still empty, expects that field's message, then
        // fills it, so the four messages must come in field order.
        for (int i = 0; i < NEW.length; i++) {
            a.findViewById(R.id.save_address).performClick();
            assertEquals(a.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(NEW[i])).setText(values[i]);
        }

        Activity info = Screens.launch(AddShouHuoInfo.class, null);
        // "12345" fails the phone format check, and nothing is stored for the user.
        fill(info, INFO, "杨新", "12345", "410100", "长沙县星沙街道");
        info.findViewById(R.id.save).performClick();
        assertTrue(toast("手机号码格式不正确"));
        assertEquals(0, addresses(user).size());

        // The form is complete by now, so replacing the session id makes the next save reach the
        // server with an invalid session.
        AppContents.getUserInfo().setSessionId("expired");
        a.findViewById(R.id.save_address).performClick();
        assertTrue(toast("请重新登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, addresses(user).size());
    }
}
