package com.raltetix.news.xingsharb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import sense.support.v1.Tools.HttpClientHelper;

import static org.robolectric.Shadows.shadowOf;

/** Shared test helper: drives screens under Robolectric while their requests run on background threads. */
public final class Screens {
    private Screens() {
    }

    /** runs the main looper (its clock moving step ms a turn) until cond holds; false after the timeout */
    public static boolean waitFor(BooleanSupplier cond, long step) {
        return waitFor(cond, step, 30000);
    }

    /** the same, giving up after timeout ms of real time */
    public static boolean waitFor(BooleanSupplier cond, long step, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            settle();
            looper.idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            looper.idleFor(java.time.Duration.ofMillis(step));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return cond.getAsBoolean();
    }

    /** lets running AsyncTasks end their background part before the screen runs on: many change the shown list there,
     *  and a layout in between throws (up to 2 s, for tasks that wait on the screen) */
    private static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 2000;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; quiet = pool.getActiveCount() > 0 ? 0 : quiet + 1) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** waits until the activity has started another one; returns that Intent, or null */
    public static Intent nextStarted(Activity activity, long step) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, step);
        return next[0];
    }

    /** creates, starts and shows the activity an Intent names */
    public static Activity launch(Intent intent) {
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** creates and starts the activity, lets the requests it started end (see settle), then shows it */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        settle();
        return c.visible().topActivityResumed(true).get();
    }

    /** the text of every shown TextView of the screen, a line each */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** the text of the screen's TextView id */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** runs the step with the news screens' requests answered by a server error page (their shared HttpClient sent
     *  through a local server that answers every request so) */
    public static void serverError(Runnable step) throws IOException {
        HttpServer broken = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        broken.createContext("/", x -> {
            byte[] page = "<html><body>500 Internal Server Error</body></html>".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(500, page.length);
            x.getResponseBody().write(page);
            x.close();
        });
        broken.start();
        Object kept = ReflectionHelpers.getStaticField(HttpClientHelper.class, "httpClient");
        DefaultHttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("localhost", broken.getAddress().getPort()));
        ReflectionHelpers.setStaticField(HttpClientHelper.class, "httpClient", client);
        try {
            step.run();
        } finally {
            ReflectionHelpers.setStaticField(HttpClientHelper.class, "httpClient", kept);
            broken.stop(0);
        }
    }

    /** draws the screen into target/screens/NAME.png */
    public static File png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
