/*
 * Renders the category column: each row shows a class name, with the row at currentItem on a white
 * background and the rest on light grey. currentItem starts at 0, matching AttentionListGen, which
 * fills in the first category's accounts before any tap. Row views are reused through a ViewHolder
 * kept in the tag.
 */
package com.raltetix.news.xingsharb.Gen.Attention;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;

class AttentionTypeAdapter extends ArrayAdapter<AttentionTypeData>
{
	private Context _context;
	private int _resource;
	/**
	 * Index of the highlighted row; it is not checked against the list size.
	 */
	private int currentItem=0;
	private ArrayList<AttentionTypeData> type_data;
	
	public AttentionTypeAdapter(Context context, int resource,ArrayList<AttentionTypeData> type_data)
	{
		super(context, resource,type_data);
        _context=context;
        _resource=resource;
        this.type_data=type_data;
	}
	
	static class ViewHolder
	{
		LinearLayout ll_attention_type;
		TextView tv_attention_type;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		return LoadData(position, convertView, parent);
	}
	
	private View LoadData(int position, View convertView, ViewGroup parent)
	{
		View v=convertView;
		ViewHolder holder;
		if (v==null)
		{
			LayoutInflater vi=LayoutInflater.from(_context);
			v=vi.inflate(_resource, parent, false);
			
			holder=new ViewHolder();
			holder.ll_attention_type=(LinearLayout)v.findViewById(R.id.ll_attention_type);
			holder.tv_attention_type=(TextView)v.findViewById(R.id.tv_attention_type);
			v.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)v.getTag();
		}
		String attention_type=type_data.get(position).getWeixinArticleSpiderClassName();
		holder.tv_attention_type.setText(attention_type);
	    // Both branches set the background, because a recycled row may still carry the other
	    // colour.
	    if(position==currentItem)
	    {
	    	holder.ll_attention_type.setBackgroundColor(Color.WHITE);
	    }
	    else
	    {
		    holder.ll_attention_type.setBackgroundColor(Color.parseColor("#f0f0f0"));
	    }
	    return v;
	}
	
	/**
	 * Only stores the index, so the caller must call notifyDataSetChanged to redraw the
	 * backgrounds.
	 */
	public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
