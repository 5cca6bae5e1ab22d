/*
 * Opens a screen that hosts one OutWebViewFragment showing the site's user card list page.
 * onCreate builds the page URL from config_site_url plus a fixed path, and passes it with a
 * display name in the fragment's arguments. switchFragment then places the fragment in the
 * fragments_user_center container under the tag defaultFragments1.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewFragment;
import com.raltetix.news.xingsharb.R;

public class UserCardIndexGen extends BaseGen {
    private LinearLayout fragments_user_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_card_index);
        fragments_user_center = (LinearLayout)findViewById(R.id.fragments_user_center);
        BaseFragment outWebViewFragmentDefaule = new OutWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", getString(R.string.config_site_url) + "/default.php?mod=user_card&a=list");
        bundle.putString("name", "卡劵");

        // Arguments have to be attached before the fragment is added, because Android rejects
        // setArguments once a fragment's state is saved.
        outWebViewFragmentDefaule.setArguments(bundle);
        switchFragment(R.id.fragments_user_center, outWebViewFragmentDefaule, "defaultFragments1");
    }
}
