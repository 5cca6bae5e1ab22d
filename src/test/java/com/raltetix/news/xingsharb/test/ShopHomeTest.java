package com.raltetix.news.xingsharb.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.raltetix.news.xingsharb.tcact.XianCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Older screens, shop home and its subjects: ReTaoChengAct, TimeQiangActivity, XianCityActivity, HuiShengHuo. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void grabsOnNowAndNext() {
        TimeQiangActivity a = Robolectric.buildActivity(TimeQiangActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("剁椒鱼头限时抢"), 100));
        System.out.println(Screens.text(a));
        a.findViewById(R.id.secend_layout).performClick();
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("亲子乐园门票"), 100));
        System.out.println(Screens.text(a));
    }

    @Test
    public void subjectAndHuiShengHuo() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), XianCityActivity.class).putExtra("qTitle", "亲子时光").putExtra("Idx", 2631);
        XianCityActivity a = Robolectric.buildActivity(XianCityActivity.class, i).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("周末亲子套票"), 100));
        System.out.println(Screens.text(a));
        HuiShengHuo h = Robolectric.buildActivity(HuiShengHuo.class).setup().get();
        assertTrue(Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 100));
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
