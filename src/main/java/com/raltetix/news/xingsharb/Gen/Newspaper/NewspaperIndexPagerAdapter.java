/*
 * Feeds a ViewPager from a fixed list of prebuilt page views. instantiateItem adds the view at the
 * given position to the container and returns that view as the page key, so the identity test in
 * isViewFromObject matches it, and destroyItem removes the same instance. No pager state is kept:
 * saveState returns null and restoreState ignores its input.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Description:数字报版面翻页适配器
 */
public class NewspaperIndexPagerAdapter extends PagerAdapter {

    private FragmentManager fm;
    private ArrayList<View> pageViews;

    public NewspaperIndexPagerAdapter() {
    }

    public NewspaperIndexPagerAdapter(ArrayList<View> pageViews) {
        this.pageViews = pageViews;
    }



    @Override
    public int getCount() {
        // The list comes from the constructor, and the page count is its size.
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pViewPager = ((ViewPager) container);
        pViewPager.removeView(pageViews.get(position));
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPager pViewPager = ((ViewPager) container);
        // A view can have only one parent. The pager calls destroyItem for positions it drops,
        // which detaches the instance before it is added again.
        pViewPager.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

}
