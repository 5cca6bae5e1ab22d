/*
 * Binds each Search in a SearchCollections list to a row that shows its title and its show date as
 * yyyy-MM-dd. ArrayAdapter keeps the very list passed in, so adding to it or clearing it and then
 * calling notifyDataSetChanged refreshes the rows. getView delegates to LoadData, which reuses
 * recycled rows through a ViewHolder.
 */
package com.raltetix.news.xingsharb.Gen.Search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Search.Search;
import sense.support.v1.DataProvider.Search.SearchCollections;
import sense.support.v1.Tools.DateTimeHelper;

/**
 * 搜索列表页适配器
 */
public class SearchListAdapter extends ArrayAdapter<Search>
{

    private SearchCollections _searchCollections;
    private Context _context;
    private int _resource;
    private boolean mBusy = false;

    public SearchListAdapter(Context context, int resource, SearchCollections searchver)
    {
        super(context, resource, searchver);

        _context = context;
        _resource = resource;
        _searchCollections = searchver;

    }

    /**
     * 设置滚动标志，当为true表明正在滚动
     *
     * @param b
     */
    public void setFlagBusy(boolean b)
    {
        mBusy = b;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        return LoadData(position, convertView, parent);
    }

    /**
     * A row is inflated only when none is recycled. Its two TextViews are looked up once and
     * cached in the view's tag, so recycled rows skip findViewById and only get new text.
     */
    private View LoadData(int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(_context).inflate(_resource, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.tvSearchTitle = (TextView) convertView.findViewById(R.id.search_title);
            viewHolder.tvSearchTime = (TextView) convertView.findViewById(R.id.search_time);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Search ite = _searchCollections.get(position);

        viewHolder.tvSearchTitle.setText(ite.getTitle());
        String dateTime = DateTimeHelper.FormatToString(_searchCollections.get(position).getShowDate(), "yyyy-MM-dd");
        viewHolder.tvSearchTime.setText(dateTime);

        return convertView;

    }

    static class ViewHolder
    {
        TextView tvSearchTitle;
        TextView tvSearchTime;
    }
}
