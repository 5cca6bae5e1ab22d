/*
 * Supplies counted items by position, creates item views, then binds items to them.
 */
package com.obsatec.advertswitcher;

import android.view.View;

public interface IAdvertAdapter<T> {
    int getCount();

    T getItem(int position);

    View makeView();

    void bindView(View convertView, T item);
}
