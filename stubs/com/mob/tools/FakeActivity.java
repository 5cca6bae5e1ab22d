// Stand-in for MobTools' FakeActivity: a page object shown inside the host activity com.mob.tools.MobUIShell;
// the result set with setResult goes to the showForResult receiver when the host is destroyed.
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import com.mob.MobSDK;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FakeActivity {
    static final Map<String, FakeActivity> PENDING = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected Activity activity;
    private FakeActivity receiver;
    private HashMap<String, Object> result;

    public void onCreate() { }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }

    public void onResult(HashMap<String, Object> data) { }

    public boolean onKeyEvent(int keyCode, KeyEvent event) { return false; }

    public Context getContext() { return activity != null ? activity : MobSDK.getContext(); }

    public void requestPortraitOrientation() { activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }

    public void requestPermissions(String[] permissions, int requestCode) { activity.requestPermissions(permissions, requestCode); }

    public void runOnUIThread(Runnable r, long delay) { MAIN.postDelayed(r, delay); }

    public void setResult(HashMap<String, Object> result) { this.result = result; }

    public void finish() { if (activity != null) activity.finish(); }

    public void show(Context context, Intent intent) { showForResult(context, intent, null); }

    public void showForResult(Context context, Intent intent, FakeActivity receiver) {
        this.receiver = receiver;
        String key = getClass().getName() + System.nanoTime();
        PENDING.put(key, this);
        Intent i = intent == null ? new Intent() : new Intent(intent);
        i.setClass(context, MobUIShell.class).putExtra("launch_time", key);
        if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    void attach(Activity host) { activity = host; }

    void sendResult() { if (receiver != null) receiver.onResult(result); }
}
