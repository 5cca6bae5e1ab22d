/*
 * Feeds the custom SimpleGridView with one cell per Activity in the collection, inflating the
 * given layout resource and reusing cells through a ViewHolder kept in the view tag. Each cell
 * shows the activity title and, when there is one, its mobile title picture loaded through
 * GlideWrapper at a size worked out from the screen width.
 */
package com.raltetix.news.xingsharb.Gen.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.SimpleGridView;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Activity.Activity;
import sense.support.v1.DataProvider.Activity.ActivityCollections;
import sense.support.v1.Tools.FormatObject;

/**
 * 已经结束的活动列表Adapter
 */
public class ActivityOfEndGridViewAdapter implements SimpleGridView.SimpleGridAdapterInterFace {
    private Context _context;
    private int _resource;
    private ActivityCollections _activityCollections;

    public ActivityOfEndGridViewAdapter( Context context, int resource, ActivityCollections activityCollections
    ) {
        this._context = context;
        this._resource = resource;
        this._activityCollections = activityCollections;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        return LoadData( position, convertView, parent );

    }

    @Override
    public int getCount() {
        // A null collection counts as empty, so the grid shows no cells instead of failing.
        if ( _activityCollections == null )
            return 0;
        else
            return _activityCollections.size();
    }

    /**
     * Builds or reuses the cell for a position; only a newly inflated cell gets its image size
     * set, since a recycled cell keeps the size it already has.
     */
    private View LoadData( final int position, View convertView, ViewGroup parent ) {
        ViewHolder holder = null;
        if ( convertView == null ) {
            convertView = LayoutInflater.from( _context ).inflate( _resource, null );
            holder = new ViewHolder();
            holder.tvTitleName = ( TextView ) convertView.findViewById( R.id.title_name );
            holder.ivTitleImg = ( ImageView ) convertView.findViewById( R.id.title_img );
            ViewGroup.LayoutParams cur_params = holder.ivTitleImg.getLayoutParams();
            // Two columns share the screen width less 34dp: on a 1080px screen where DipToPx
            // returns 102, (1080 - 102) / 2 = 489, minus 1 gives 488. The context must be a
            // BaseGen or this cast throws.
            cur_params.width = ( ( int ) ( ( ( ( BaseGen ) _context ).SCREEN_WIDTH - FormatObject.DipToPx( _context, 34 ) ) / 2.0f ) - 1 );
            // Keeps a 1.4:1 shape, so 488 / 1.4 = 348.57 is cut to 348.
            cur_params.height = ( int ) ( cur_params.width / 1.4 );
            convertView.setTag( holder );
        }
        else {
            holder = ( ViewHolder ) convertView.getTag();
        }
        Activity item = _activityCollections.get( position );
        holder.tvTitleName.setText( item.getActivityTitle() );
        //活动主图
        String titlePicUrl = _activityCollections.get( position ).getTitlePic1UploadFileMobilePath();
        if ( titlePicUrl != null && !titlePicUrl.equals( "" ) ) {
            // A relative path such as /upload/a.jpg gets the configured site URL put in front of
            // it before loading.
            if ( titlePicUrl.contains( "http://" ) == false ) {
                titlePicUrl = _context.getString( R.string.config_site_url ) + titlePicUrl;
            }
            GlideWrapper.load( _context, titlePicUrl, holder.ivTitleImg );
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitleName;
        ImageView ivTitleImg;
    }
}
