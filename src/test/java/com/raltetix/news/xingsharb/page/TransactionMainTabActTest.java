/*
 * Opens the main tab screen after the loading screen has stored its columns, then clicks the five
 * tab buttons in order. For each one it checks the TabHost index, the class of the hosted
 * activity, and a piece of text that screen shows. buttons, screens and content are parallel
 * arrays: index i of each describes the same tab, and i is also its expected tab index.
 */
package com.raltetix.news.xingsharb.page;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.app.LoadingActivity;
import com.raltetix.news.xingsharb.test.ReTaoChengAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main tabs: each of the five opens its screen with the stand-in server's content. */
@RunWith(RobolectricTestRunner.class)
public class TransactionMainTabActTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void fiveTabsOpenWithTheirContent() {
        Screens.nextStarted(Screens.launch(LoadingActivity.class, null), 100); // columns into the DB
        TransactionMainTabAct tabs = (TransactionMainTabAct) Screens.launch(
                new Intent(RuntimeEnvironment.getApplication(), TransactionMainTabAct.class));
        int[] buttons = {R.id.main_tab0, R.id.main_tab1, R.id.main_tab3, R.id.main_tabf, R.id.main_tabv};
        Class<?>[] screens = {SecondtabActivity.class, FirsttabActivity.class, ReTaoChengAct.class, FourthActivity.class, FiveActivity.class};
        String[] content = {"星沙大道改造工程全面完工", "违章查询", "湘菜双人套餐", "十佳志愿者网络投票", "立即登录"};
        for (int i = 0; i < buttons.length; i++) {
            tabs.findViewById(buttons[i]).performClick();
            // The tab index must equal the loop index, so the order of buttons must follow the
            // order of the tabs.
            assertEquals(i, tabs.getTabHost().getCurrentTab());
            assertEquals(screens[i], tabs.getCurrentActivity().getClass());
            String text = content[i];
            // The expected text is passed as the failure message, so a failure names the missing
            // text.
            assertTrue(text, Screens.waitFor(() -> Screens.text(tabs).contains(text), 100));
        }
    }
}
