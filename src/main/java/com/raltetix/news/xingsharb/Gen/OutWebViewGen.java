/*
 * Activity that hosts an OutWebViewFragment in fragments_user_center of the user_card_index
 * layout, passing the url and name extras through as the fragment's arguments.
 */
package com.raltetix.news.xingsharb.Gen;

import android.os.Bundle;

import com.raltetix.news.xingsharb.R;

/**
 * 外部链接页面：承载OutWebViewFragment（参数 url、name）
 */
public class OutWebViewGen extends BaseGen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_card_index);

        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        // Without extras the fragment gets an empty bundle, so both values are absent.
        if (extras != null) {
            bundle.putString("url", extras.getString("url"));
            bundle.putString("name", extras.getString("name"));
        }
        BaseFragment outWebViewFragment = new OutWebViewFragment();
        outWebViewFragment.setArguments(bundle);
        switchFragment(R.id.fragments_user_center, outWebViewFragment, "outWebViewFragment");
    }
}
