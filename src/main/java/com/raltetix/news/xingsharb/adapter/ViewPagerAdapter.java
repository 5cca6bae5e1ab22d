/*
 * Shows a fixed list of prebuilt views as ViewPager pages, using each view itself as the page key,
 * so isViewFromObject is an identity check.
 */
package com.raltetix.news.xingsharb.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

//自定义的适配器，继承了PagerAdapter
public class ViewPagerAdapter extends PagerAdapter {
    // 界面列表
    private List<View> mPageViews = new ArrayList<View>();
    public ViewPagerAdapter (List<View> pageViews) {
        super();
        mPageViews =pageViews;
    }

    @Override
    public int getCount() {
        return mPageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // getCount equals the list size, so the modulo leaves positions unchanged; with an empty
        // list getCount is 0 and no page is created or removed.
        int realPosition = position % mPageViews.size();
        container.removeView(mPageViews.get(realPosition));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = position % mPageViews.size();
        // addView throws if the view still has a parent; the exception is only printed and the
        // view is still returned as the page key.
        try {
            container.addView(mPageViews.get(realPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPageViews.get(realPosition);
    }
}
