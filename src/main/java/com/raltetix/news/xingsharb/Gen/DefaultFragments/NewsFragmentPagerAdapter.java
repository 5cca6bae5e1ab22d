/*
 * Feeds the news pages and their titles to a ViewPager and lets the owner force single pages to be
 * rebuilt. Pages flagged isNeedFresh report POSITION_NONE, so notifyDataSetChanged destroys them.
 * instantiateItem then removes the fragment that FragmentPagerAdapter would otherwise reattach by
 * tag, so getItem supplies the new list entry.
 */
package com.raltetix.news.xingsharb.Gen.DefaultFragments;

import android.content.Context;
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
import com.raltetix.news.xingsharb.util.SprfUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    FragmentManager fragmentManager;
    /**
     * Same list object that NewsFragment holds, so a page replaced there is what getItem returns
     * after notifyDataSetChanged.
     */
    List<Fragment> fragments;
    private List<String> mFragmentTitles = new ArrayList<>();
    private TextView textView;
    private Context _context;
    private TextView tv_indicator;

    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> tabs, Context context){
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.mFragmentTitles = tabs;
        this._context = context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The old page's myPosition indexes the current list. If refresh put a flagged page at 2,
        // an old page with myPosition 2 gets POSITION_NONE; unflagged pages get super's
        // POSITION_UNCHANGED.
        int position = ((BaseFragment)object).myPosition;
        if (((BaseFragment)fragments.get(position)).isNeedFresh) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The default getItemId returns the position, so page 2 in a pager with id V is tagged
        // android:switcher:V:2.
        String name = makeMyFragmentName(container.getId(), getItemId(position));// 与 FragmentPagerAdapter 相同的 fragment tag
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // Removing the old fragment synchronously makes the superclass's tag lookup miss, so
            // it calls getItem. Clearing the flag lets later visits reuse the new page.
            if (((BaseFragment)fragments.get(position)).isNeedFresh) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
                fragmentManager.executePendingTransactions();
                ((BaseFragment)fragments.get(position)).isNeedFresh = false;
            }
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

    int[] _arrNeedRefreshPositon;

    public View getTabView(int position) {
        // Inflates a new header on each call; textView and tv_indicator then point at the latest
        // one, which is the view setTextViewColor changes.
        View view = LayoutInflater.from(_context).inflate(R.layout.tl_news_fragment_index_item_header, null);
        textView = (TextView) view.findViewById(R.id.tv_header);
        tv_indicator = (TextView)view.findViewById(R.id.tv_indicator);
        textView.setText(mFragmentTitles.get(position));
        // The "tab_selector" preference holds the indicator's drawable id and defaults to
        // tab_selected.
        tv_indicator.setBackground(_context.getResources().getDrawable(SprfUtil.getInt(_context, "tab_selector", R.drawable.tab_selected)));
        return view;
    }

    public void setTextViewColor(int color) {
        textView.setTextColor(color);
    }
}
