package com.raltetix.news.xingsharb;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program under Robolectric (the host): the stand-in server, then the launcher screen (or the screen
 * named by -Dscreen=, e.g. app.LoadingActivity), following each screen it opens; prints each screen's text and
 * writes its picture under target/screens/. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + TestServer.start());
        // The name is relative to the application id, for example Gen.StartFlipPicGen.
        String screen = System.getProperty("screen", "Gen.StartFlipPicGen");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                BuildConfig.APPLICATION_ID + "." + screen);
        // At most four screens. The loop also stops when a screen starts none, because nextStarted
        // then returns null.
        for (int i = 0; i < 4 && intent != null; i++) {
            Activity activity = Screens.launch(intent);
            // The condition never holds, so this always waits the full 10 s.
            Screens.waitFor(() -> false, 100, 10000); // lets the screen load and its timers run
            String name = activity.getClass().getSimpleName();
            System.out.println("== " + name + " (" + Screens.png(activity, i + "-" + name) + ")");
            System.out.println(Screens.text(activity));
            intent = Screens.nextStarted(activity, 500);
        }
    }
}
