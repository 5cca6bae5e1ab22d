/*
 * Adapter that fills grid cells with each column's name and icon from a ClientColumnCollections,
 * one cell per column in collection order. The constructor loads the cell font, derives image
 * sizes from the screen width of the hosting BaseGen and prepares a grayscale filter. getView
 * reuses cells through a view holder and loads each icon with Glide.
 */
package com.raltetix.news.xingsharb.Gen.AffairsFragment;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;
import com.bumptech.glide.Glide;

import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.Tools.FormatObject;

public class AffairsGridAdatper extends BaseAdapter {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_3PIC = 1;
    private static final int TYPE_1PIC = 2;
    private static final int TYPE_PURE_TEXT = 3;
    /**
     * Four view types are reported, one more than the highest type constant.
     */
    private static final int TYPE_MAX_COUNT = TYPE_PURE_TEXT + 1;
    LayoutInflater inflater;

    private Typeface typefaceRegular;

    private Context _context;
    private int _resourceNormal;
    private ClientColumnCollections _clientColumnCollections;

    private boolean mBusy = false;
    private ColorMatrixColorFilter grayColorFilter;

    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }

    /**
     * Pixel sizes for one-picture and three-picture images, computed once in the constructor.
     */
    private int width1Pic = 0;
    private int height1Pic = 0;
    private int width3Pic = 0;
    private int height3Pic = 0;


    public AffairsGridAdatper(Context context, int resourceNormal, ClientColumnCollections arrayList) {
        _context = context;
        typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Regular.otf");

        _resourceNormal = resourceNormal;
        _clientColumnCollections = arrayList;
        inflater = LayoutInflater.from(context);
        // The context must be a BaseGen, because SCREEN_WIDTH is read through a cast; any other
        // Context throws ClassCastException.
        float screenWidth = ((BaseGen) _context).SCREEN_WIDTH;
        // Example: on a 1080 px screen with DipToPx returning 60 for 20 and 84 for 28, width1Pic
        // is 1020 and height1Pic is (int)(357 - 0.5) = 356. width3Pic is (int)(996 / 3 - 0.5) =
        // 331, and height3Pic is 331 * 5 / 7 = 236.
        width1Pic = (int) (screenWidth - FormatObject.DipToPx(_context, 20));
        height1Pic = (int) (width1Pic * 0.35 - 0.5);
        width3Pic = (int) ((screenWidth - FormatObject.DipToPx(_context, 28)) / 3 - 0.5f);
        height3Pic = width3Pic * 5 / 7;

        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 removes all colour, which gives the grayscale filter.
        colorMatrix.setSaturation(0);
        grayColorFilter = new ColorMatrixColorFilter(colorMatrix);
    }


    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }


    @Override
    public int getCount() {
        return _clientColumnCollections.size();
    }

    @Override
    public Object getItem(int position) {
        return _clientColumnCollections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when the collection changes.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderNormal viewHolderNormal = null;

        // The colour filter and typeface are chosen only when a cell is inflated, so recycled
        // cells keep the filter picked then even if skin_type changes later.
        if (convertView == null) {

            convertView = inflater.inflate(_resourceNormal, parent, false);
            viewHolderNormal = new ViewHolderNormal();
            viewHolderNormal.tv_affairs_item = (TextView) convertView.findViewById(R.id.tv_affairs_item);
            viewHolderNormal.iv_affairs_item = (ImageView) convertView.findViewById(R.id.iv_affairs_item);
            // skin type 2 shows the icons in grayscale
            if(SprfUtil.getInt(_context, "skin_type", 0)==2) {
                viewHolderNormal.iv_affairs_item.setColorFilter(grayColorFilter);
            } else {
                viewHolderNormal.iv_affairs_item.setColorFilter(null);
            }
            viewHolderNormal.tv_affairs_item.setTypeface(typefaceRegular);
            convertView.setTag(viewHolderNormal);
        } else {
            viewHolderNormal = (ViewHolderNormal) convertView.getTag();
        }
        String clientColumnMenuName = _clientColumnCollections.get(position).getClientColumnName();
        String iconUploadFilePath = _clientColumnCollections.get(position).getIconUploadFilePath();
        viewHolderNormal.tv_affairs_item.setText(clientColumnMenuName);
        Glide.with(_context).load(iconUploadFilePath).into(viewHolderNormal.iv_affairs_item);

        if (iconUploadFilePath != null && !iconUploadFilePath.equals("") && !iconUploadFilePath.contains("http://") && !iconUploadFilePath.contains("https://")) {
            iconUploadFilePath = _context.getString(R.string.config_site_url) + iconUploadFilePath;
        }
        // Glide targets the same ImageView, so this request takes the place of the one started
        // above.
        Glide.with(_context).load(iconUploadFilePath).into(viewHolderNormal.iv_affairs_item);

        return convertView;
    }

    static class ViewHolderNormal {
        TextView tv_affairs_item;
        ImageView iv_affairs_item;
    }


}
