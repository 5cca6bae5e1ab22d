package com.raltetix.news.xingsharb.page;

import android.app.Activity;
import android.content.Intent;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        TestServer.start();
        Activity tabs = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TransactionMainTabAct.class));
        int[] ids = {R.id.main_tab0, R.id.main_tab1, R.id.main_tab3, R.id.main_tabf, R.id.main_tabv};
        for (int i = 0; i < ids.length; i++) {
            try {
                tabs.findViewById(ids[i]).performClick();
                Screens.waitFor(() -> false, 200);
                System.out.println("DUMP ==== tab " + i + " " + Screens.png(tabs, "tab" + i));
                System.out.println(Screens.text(tabs).replace("\n", " | "));
            } catch (Throwable e) { System.out.println("DUMP tab " + i + " failed"); e.printStackTrace(System.out); }
        }
    }
}
