// Stand-in for MobTools' MobUIShell: the host activity of a FakeActivity (must be declared in the manifest).
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class MobUIShell extends Activity {
    private FakeActivity page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = FakeActivity.PENDING.remove(String.valueOf(getIntent().getStringExtra("launch_time")));
        if (page == null) {
            finish();
            return;
        }
        page.attach(this);
        page.onCreate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (page != null) page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return page != null && page.onKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (page != null) page.sendResult();
        super.onDestroy();
    }
}
