/*
 * Binds a UserFavoriteCollections to list rows that show each favorite's title and picture.
 * getView hands off to LoadData. LoadData reuses recycled rows through a ViewHolder kept in the
 * view's tag, turns a relative upload path into a full URL, and loads the picture with
 * GlideWrapper.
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

import sense.support.v1.DataProvider.User.UserFavorite;
import sense.support.v1.DataProvider.User.UserFavoriteCollections;

public class UserFavoriteListAdapter extends ArrayAdapter<UserFavorite> {

    private boolean mBusy = false;
    private Context _context;
    private int _resource;
    /**
     * The same collection passed to ArrayAdapter's constructor; LoadData reads it directly by
     * position.
     */
    private UserFavoriteCollections _userFavoriteCollections;

    static class ViewHolder {
        ImageView ivUserFavoriteTitlePic;
        TextView tvUserFavoriteTitle;
        TextView tvUserFavoriteTime;
    }

    public UserFavoriteListAdapter(Context context, int listViewItemId, UserFavoriteCollections userFavoriteCollections) {
        super(context, listViewItemId, userFavoriteCollections);

        _context = context;
        _resource = listViewItemId;
        _userFavoriteCollections = userFavoriteCollections;
    }

    public void setFlagBusy(boolean flagBusy) {
        this.mBusy = flagBusy;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return LoadData(position, convertView, parent);
    }

    /**
     * 填充列表项：标题与图片（相对路径补全站点地址）
     */
    private View LoadData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        UserFavorite userFavoriteInfo;

        // Only a newly inflated row looks up its child views. Recycled rows take them from the
        // tag, which avoids findViewById calls while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(_resource, parent, false);

            holder = new ViewHolder();
            holder.tvUserFavoriteTitle = (TextView) convertView.findViewById(R.id.user_favorite_title);
            holder.ivUserFavoriteTitlePic = (ImageView) convertView.findViewById(R.id.user_favorite_title_pic_1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        userFavoriteInfo = _userFavoriteCollections.get(position);

        holder.tvUserFavoriteTitle.setText(userFavoriteInfo.getUserFavoriteTitle());

        String imgUrl = _userFavoriteCollections.get(position).getUploadFilePath();
        // A null or empty path leaves the ImageView untouched.
        if (imgUrl != null && !imgUrl.equals("")) {
            if (!imgUrl.contains("http://") && !imgUrl.contains("https://")) {
                imgUrl = _context.getString(R.string.config_site_url) + imgUrl;
            }

            if (!mBusy) {
                GlideWrapper.load(_context, imgUrl, holder.ivUserFavoriteTitlePic);
            } else {
                GlideWrapper.load(_context, imgUrl, holder.ivUserFavoriteTitlePic);
            }
        }
        return convertView;
    }
}
