/*
 * Feeds a ViewPager with caller-supplied fragments and tab titles, both indexed by page position.
 * A page is rebuilt when its BaseFragment has isNeedFresh set: getItemPosition reports
 * POSITION_NONE so the pager destroys it, and instantiateItem removes the fragment still
 * registered under the pager's tag so the superclass re-adds it from getItem, then clears the
 * flag. getTabView builds a custom tab header from the same title list.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.List;

public class LiveFragmentPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fragmentManager;
    List<Fragment> fragments;
    int[] _arrNeedRefreshPositon;

    private List<String> mFragmentTitles = new ArrayList<>();

    private Context _context;

    public LiveFragmentPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> listTiles, Context context) {
        super(fm);
        fragmentManager = fm;
        fragments = list;
        mFragmentTitles =listTiles;
        this._context=context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {

        // Requires every page to be a BaseFragment whose myPosition equals its index in fragments;
        // the flag is then read from the list entry at that index.
        int position = ((BaseFragment)object).myPosition;
        if(((BaseFragment)fragments.get(position)).isNeedFresh)
            return  POSITION_NONE;//重绘、更新
        else
            return POSITION_UNCHANGED;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Rebuilds the tag FragmentPagerAdapter gives its fragments, "android:switcher:" +
        // container id + ":" + item id, where the default item id is the position.
        String name = makeMyFragmentName(container.getId(), getItemId(position));
        Fragment fragment = fragmentManager.findFragmentByTag(name);

        if((fragment != null) && (((BaseFragment)fragments.get(position)).isNeedFresh)) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commit();
            // Runs the removal immediately, so the lookup by tag in super.instantiateItem misses
            // and it adds the fragment from getItem again instead of reattaching the old one.
            fragmentManager.executePendingTransactions();

            ((BaseFragment)fragments.get(position)).isNeedFresh = false;
        }

        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    private static String makeMyFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mFragmentTitles.get(position);
    }

    public View getTabView(int position) {
        // Inflated with no parent, so the layout's root layout parameters are not applied until
        // the tab layout adds it.
        View view = LayoutInflater.from(_context).inflate(R.layout.item_header, null);

        TextView tv = (TextView) view.findViewById(R.id.tv_header);
        tv.setText(mFragmentTitles.get(position));

        // The font is created from the app's assets on every call, once per tab.
        Typeface custom_font = Typeface.createFromAsset(_context.getAssets(),  "fonts/SourceHanSerifCN-Medium.otf");
        tv.setTypeface(custom_font);

        return view;
    }

}
