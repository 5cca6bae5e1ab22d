/*
 * Pages over a fixed list of fragments and can swap in a fresh list entry. getItemPosition always
 * returns POSITION_NONE, so every notifyDataSetChanged makes the pager instantiate each page
 * again. instantiateItem then checks that entry's isNeedFresh flag. When the flag is set, it
 * removes the fragment the manager held, adds the list entry under the same tag in the pager's
 * container, and clears the flag.
 */
package com.raltetix.news.xingsharb.Gen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class DefaultGenFragmentPagerAdapter extends FragmentPagerAdapter {

    FragmentManager fragmentManager;
    List<Fragment> fragments;

    DefaultGenFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {

        super(fm);
        fragmentManager = fm;
        fragments = fragmentList;
    }
    
    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        
        Fragment fragment = (Fragment) super.instantiateItem( container, position);
        String tag = fragment.getTag();
        // The cast requires every list entry to be a BaseFragment.
        if(((BaseFragment)fragments.get(position)).isNeedFresh){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = fragments.get(position);
            ft.add(container.getId(), fragment, tag);
            ft.commit();
            ((BaseFragment) fragment).isNeedFresh = false;
        }
        return fragment;
    }
    
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
