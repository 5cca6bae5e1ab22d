/*
 * Fills each row of the followable-accounts list from an Attention item: nickname, intro text, an
 * avatar fetched by Glide, and a subscribe toggle styled by whether the item's spider id is in
 * tableId. Inflated rows are reused through a ViewHolder kept in the view tag. The item list and
 * tableId are the same objects AttentionListGen edits, so its changes appear only after it calls
 * notifyDataSetChanged.
 */
package com.raltetix.news.xingsharb.Gen.Attention;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import sense.support.v1.DataProvider.Attention.Attention;
import sense.support.v1.DataProvider.Attention.AttentionCollections;

class AttentionContentAdapter extends ArrayAdapter<Attention>
{
	private Context _context;
	private int _resource;
	private AttentionCollections attentionCollections;
	/**
	 * Spider ids the user follows. The constructor and setTableId replace it, so the empty list
	 * created here is only held until then.
	 */
	private ArrayList<Integer> tableId=new ArrayList<Integer>();
	
	public AttentionContentAdapter(Context context, int resource,AttentionCollections attentionCollections,ArrayList<Integer> tableId)
	{
		super(context, resource,attentionCollections);
        _context=context;
        _resource=resource;
        this.attentionCollections=attentionCollections;
        this.tableId=tableId;
	}
	
	static class ViewHolder
	{
		ImageView iv_attention_content_icon;
		TextView tv_attention_content_go;
		TextView tv_attention_content;
		TextView tv_attention_content_intro;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		return LoadData(position, convertView, parent);
	}
	
	/**
	 * Child views are inflated and looked up only when convertView is null. A recycled row already
	 * carries its holder in its tag, so the findViewById lookups run once per row view.
	 */
	private View LoadData(int position, View convertView, ViewGroup parent)
	{
		View v=convertView;
		ViewHolder holder;
		if (v==null)
		{
			LayoutInflater vi=LayoutInflater.from(_context);
			v=vi.inflate(_resource, parent, false);
			
			holder=new ViewHolder();
			holder.iv_attention_content_icon= (ImageView)v.findViewById(R.id.iv_attention_content_icon);
			holder.tv_attention_content_go=(TextView)v.findViewById(R.id.tv_attention_content_go);
			holder.tv_attention_content=(TextView)v.findViewById(R.id.tv_attention_content);
			holder.tv_attention_content_intro=(TextView)v.findViewById(R.id.tv_attention_content_intro);
			v.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)v.getTag();
		}
		
		final Attention attention_content=attentionCollections.get(position);
		holder.tv_attention_content.setText(attention_content.getWeixinNikeName());
		holder.tv_attention_content_intro.setText(attention_content.getWeixinArticleSpiderIntro());
		Glide.with(_context).load(attention_content.getWeixinAvatarUploadFilePath()).into(holder.iv_attention_content_icon);
		
		//是否被关注
		int gone=0;
		for (int i=0;i<tableId.size();i++){
			if (tableId.get(i)==attention_content.getWeixinArticleSpiderId()){
				gone=1;
			}
		}
		if (gone==1){
			holder.tv_attention_content_go.setText("已订阅");
			holder.tv_attention_content_go.setTextColor(Color.GRAY);
			holder.tv_attention_content_go.setBackgroundResource(R.drawable.attention_gone);
		}else{
			holder.tv_attention_content_go.setText("订阅");
			holder.tv_attention_content_go.setTextColor(Color.RED);
			holder.tv_attention_content_go.setBackgroundResource(R.drawable.attention_go);
		}
		
	   return v;
	}
	
	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged to redraw the rows.
	 */
	public void setTableId(ArrayList<Integer> tableId){
		this.tableId=tableId;
	}
}
