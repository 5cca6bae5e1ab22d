/*
 * Supplies the district image grid to SimpleGridView, with one cell for each entry of the list it
 * is given. The item count is the list size, or 0 when the list is null. Each cell view is
 * inflated once and its ImageView is cached in a ViewHolder stored as the view's tag. Each cell is
 * sized square to a third of the screen width left after 80 dp, and then gets the drawable id
 * stored at index 2 of its entry. The context must be a BaseGen, because the screen width is read
 * from it.
 */
package com.raltetix.news.xingsharb.Gen.Channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.Control.SimpleGridView;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;

import java.util.List;

import sense.support.v1.Tools.FormatObject;

//频道二级区县图片列表自定义列表适配器
public class ChannelListPageForDistrictGridViewAdapter implements SimpleGridView.SimpleGridAdapterInterFace {

	/**
	 * The same list object the activity built, since the constructor assigns it without copying.
	 */
	private List<List> _linkGridList;
	private int _resource;
	private Context _context;
	
	public ChannelListPageForDistrictGridViewAdapter(Context context, int resource,List<List> linkGridList) {
		this._context = context;
		this._resource = resource;
		this._linkGridList = linkGridList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return LoadData(position, convertView, parent);
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid instead of a NullPointerException.
		if (_linkGridList == null)
		{
			return 0;
		}
		return _linkGridList.size();
	}

	//加载网格项
	private View LoadData(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A passed-in view was built here before, so its tag holds a ViewHolder and only the image
		// needs resetting.
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(_resource, null);           
            holder = new ViewHolder();
            
            //获取图片列表图片ImageView
            holder.ivLink = (ImageView) convertView.findViewById(R.id.link_icon);
            
            //按屏幕宽度设置图片尺寸
            ViewGroup.LayoutParams params = holder.ivLink.getLayoutParams();
            // The cast fails with ClassCastException for any context that is not a BaseGen.
            float SCREEN_WIDTH = ((BaseGen) _context).SCREEN_WIDTH;
            // The side length is (screen width minus 80 dp) / 3; on a 1080 px screen where 80 dp
            // comes to 240 px, each side is (1080 − 240) / 3 = 280 px.
            params.width = (int) ((SCREEN_WIDTH - FormatObject.DipToPx(_context,  80f))/3);
            params.height = (int) ((SCREEN_WIDTH - FormatObject.DipToPx(_context, 80f))/3);
            
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
        //获取当前项
        List item = _linkGridList.get(position);
		
        //初始化数据
        holder.ivLink.setImageResource(Integer.valueOf(item.get(2).toString()));
		
		return convertView;
	}
	
	/**
	 * Caches the looked-up ImageView so reused cells skip findViewById.
	 */
	static class ViewHolder {
        ImageView ivLink;
    }
}
