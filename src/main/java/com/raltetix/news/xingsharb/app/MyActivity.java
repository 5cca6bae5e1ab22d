/*
 * Minimal screen that only shows the writeshoplist layout and has no logic of its own.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.os.Bundle;

import com.raltetix.news.xingsharb.R;

public class MyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.writeshoplist);


    }
}
