/*
 * Shows a count passed in under the intent extra "chengbishu", which is 0 when absent. It tints
 * the title bar, the count text and three icons with the theme colour from preferences. Taps on
 * the back icon finish the screen, the first row opens ChengbiLayActivity with type 1, and the
 * second opens ShangChenbiActivity.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

public class MChengbiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private RelativeLayout first_item;
    private RelativeLayout second_item;
    private ImageView cbi;
    private ImageView img1;
    private ImageView img2;
    private SharedPreferences settings;
    private String themeColor;
    private FrameLayout titleBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_chenbi);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Color.parseColor in initView throws if the stored string is not a valid colour.
        themeColor = settings.getString("ThemeColor", "#e76414");
        // initView must run first, because find sets listeners on the views it looks up.
        initView();
        find();

    }

    private void find() {
        back.setOnClickListener(this);
        first_item.setOnClickListener(this);
        second_item.setOnClickListener(this);
    }

    private void initView() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        int chengbishu = getIntent().getIntExtra("chengbishu", 0);
        back = (ImageView) findViewById(R.id.titlecb_back);
        first_item = (RelativeLayout) findViewById(R.id.renwup_first);
        second_item = (RelativeLayout) findViewById(R.id.second_cbitem);
        TextView CBshu = (TextView) findViewById(R.id.text_cbshu);
        CBshu.setTextColor(Color.parseColor(themeColor));
        // Adding the number to "" makes it a String; setText with a bare int would look it up as a
        // resource id instead.
        CBshu.setText("" + chengbishu);
        cbi = (ImageView) findViewById(R.id.tuxiang);
        cbi.setColorFilter(Color.parseColor(themeColor));
        img1 = (ImageView) findViewById(R.id.img1);
        img1.setColorFilter(Color.parseColor(themeColor));
        img2 = (ImageView) findViewById(R.id.img2);
        img2.setColorFilter(Color.parseColor(themeColor));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlecb_back:
                finish();
                break;
            case R.id.renwup_first:
                Intent intent = new Intent(this, ChengbiLayActivity.class);
                // Opens ChengbiLayActivity with the extra "type" set to 1.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.second_cbitem:
                Intent intent_item = new Intent(this, ShangChenbiActivity.class);
                startActivity(intent_item);
                break;
        }

    }

}
