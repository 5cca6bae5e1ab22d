/*
 * Supplies a caller-owned list of fragments and a parallel list of titles to a ViewPager through
 * the state-saving fragment pager adapter. Pages are never reused across data changes.
 */
package com.raltetix.news.xingsharb.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 栏目页的 Fragment 适配器；栏目编辑后整体重建，所以 getItemPosition 返回 POSITION_NONE
 */
public class FragmentPagersAdapter extends FragmentStatePagerAdapter {
    /**
     * Both lists are kept by reference, so caller edits show once notifyDataSetChanged runs.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public FragmentPagersAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Because every page reports itself as gone, the pager drops all current fragments on
        // notifyDataSetChanged and asks getItem for each one again from the current list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list may be null or shorter than the fragments; such positions get a null
        // title instead of an index error.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
