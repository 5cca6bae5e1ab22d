/*
 * Shows the about screen and tints its title bar with the "ThemeColor" string saved in the private
 * "PrefsFile" preferences, falling back to "#e76414" when none is stored. The back image closes
 * the screen.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.R;
import com.totyu.lib.view.OnSingleClickListener;

public class AboutActivity extends SlipRightActivity {

    private FrameLayout titleBg;
    private SharedPreferences settings;
    private String themeColor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");

        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a color it
        // can parse.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        ImageView back = (ImageView) findViewById(R.id.about_back);
        back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                AboutActivity.this.finish();
            }
        });
    }
}
