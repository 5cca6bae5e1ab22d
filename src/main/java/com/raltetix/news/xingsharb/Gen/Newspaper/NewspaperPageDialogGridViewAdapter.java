/*
 * Builds SimpleGridView cells, one per newspaper page, each showing the page name with its number
 * in parentheses. A ViewHolder is kept in the view tag, so a reused view skips inflation and
 * sizing. A null collection yields no cells. The cell width is taken from the context cast to
 * BaseGen, so the context must be a BaseGen activity.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.SimpleGridView;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Newspaper.NewspaperPage;
import sense.support.v1.DataProvider.Newspaper.NewspaperPageCollections;
import sense.support.v1.Tools.FormatObject;

public class NewspaperPageDialogGridViewAdapter implements SimpleGridView.SimpleGridAdapterInterFace {

    private Context _context;

    private int _resource;
    private NewspaperPageCollections _newspaperPageCollections;

    public NewspaperPageDialogGridViewAdapter(Context context, int resource,NewspaperPageCollections newspaperPageCollections) {
        _context = context;
        _resource=resource;
        _newspaperPageCollections=newspaperPageCollections;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return LoadData(position,view,parent);
    }

    @Override
    public int getCount() {
        // A null collection counts as an empty grid.
        if(_newspaperPageCollections==null){
            return 0;
        }
        return _newspaperPageCollections.size();
    }


    private View LoadData(int position,
                          View convertView,
                          ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        // Inflation and label sizing happen only when there is no recycled view.
        if (view == null) {
            view = LayoutInflater.from(_context).inflate(
                    _resource, null);
            holder = new ViewHolder();
            holder.tvNewspaperPageName  = (TextView) view
                    .findViewById(R.id.newspaper_page_name);

            //动态修改label的宽和高
            ViewGroup.LayoutParams labelParams = holder.tvNewspaperPageName.getLayoutParams();
            // Gives three columns after 20 dp of spacing. For example, with SCREEN_WIDTH 1080 and
            // 20 dp converting to 60, the width is (1080 - 60) / 3 = 340. The cast throws
            // ClassCastException if the context is not a BaseGen.
            labelParams.width=(int)(((float) ((BaseGen) _context).SCREEN_WIDTH - FormatObject.DipToPx(_context,20) )/3.0f);
            labelParams.height = FormatObject.DipToPx(_context,50);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NewspaperPage newspaperPage = _newspaperPageCollections.get(position);



        // A page named Front with number 1 shows as "Front(1)".
        holder.tvNewspaperPageName.setText(newspaperPage.getNewspaperPageName()+"("+newspaperPage.getNewspaperPageNo()+")");


        return view;
    }


    static class ViewHolder {
        TextView tvNewspaperPageName;
    }




}
