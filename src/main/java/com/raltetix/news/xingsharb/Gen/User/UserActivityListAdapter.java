/*
 * Binds each Activity in an ActivityCollections to a list row showing its title and first title
 * picture. getView inflates a row only when no recycled view is offered, and keeps its child
 * lookups in a ViewHolder stored as the row's tag. Image paths without a scheme get the configured
 * site URL prepended before GlideWrapper loads them.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Activity.Activity;
import sense.support.v1.DataProvider.Activity.ActivityCollections;

public class UserActivityListAdapter extends ArrayAdapter<Activity> {
    private Context _context;
    private int _resource;
    /**
     * This is the same collection handed to ArrayAdapter, which keeps the list reference. A caller
     * that edits it and then calls notifyDataSetChanged sees the change in the rows.
     */
    private ActivityCollections _userActivityCollections;

    /**
     * Caches the two child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvUserActivityTitle;
        ImageView ivUserActivityTitlePic;
    }

    public UserActivityListAdapter(Context context, int resource, ActivityCollections userActivityCollections) {
        super(context, resource, userActivityCollections);
        _context = context;
        _resource = resource;
        _userActivityCollections = userActivityCollections;
    }

    public void setFlagBusy(boolean busy) {
        mBusy = busy;
    }
    private boolean mBusy = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return LoadData(position, convertView, parent);
    }

    private View LoadData(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView add the row itself while still
            // applying the parent's layout parameters.
            convertView = LayoutInflater.from(_context).inflate(_resource, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.tvUserActivityTitle = (TextView) convertView.findViewById(R.id.user_activity_title);
            viewHolder.ivUserActivityTitlePic = (ImageView) convertView.findViewById(R.id.user_activity_title_pic_1);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries the ViewHolder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Activity userActivity = _userActivityCollections.get(position);

        viewHolder.tvUserActivityTitle.setText(userActivity.getActivityTitle());

        String imgUrl  = _userActivityCollections.get(position).getTitlePic1UploadFileMobilePath();
        if(imgUrl != null && !imgUrl.equals("")) {
            if (!imgUrl.contains("http://") && !imgUrl.contains("https://")) {
                imgUrl = _context.getString(R.string.config_site_url) + imgUrl;
            }
            if (!mBusy) {
                GlideWrapper.load(_context, imgUrl, viewHolder.ivUserActivityTitlePic);
            } else {
                GlideWrapper.load(_context, imgUrl, viewHolder.ivUserActivityTitlePic);
            }
        }

        return convertView;
    }
}
