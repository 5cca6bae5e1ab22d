/*
 * Shows a static screen from the chengbi_lay layout whose only behavior is a back button that
 * closes the activity.
 */
package com.raltetix.news.xingsharb.app;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.raltetix.news.xingsharb.R;

public class ChengbiLayActivity extends BaseActivity implements OnClickListener {
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chengbi_lay);

        // initViews must run before find, since find registers the listener on the button that
        // initViews looks up.
        initViews();
        find();
    }

    private void find() {
        back.setOnClickListener(this);
    }

    private void initViews() {
        back = (ImageButton) findViewById(R.id.baoming_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baoming_back:
                finish();
                break;
            default:
                break;
        }
    }
}
