/*
 * Builds a headline carousel for a list of top articles. initView inflates a layout holding a
 * MyGallery and a dot GridView, attaches two inner adapters and listeners, and returns the view,
 * or null when there is no context or no article. Both adapters read the shared mTopArticleList
 * and the mGallery field; TopArticleAdapter folds each gallery position back onto the list with
 * modulo, and DotGridAdapter lights the dot matching the selected position. Selection changes
 * redraw the dots, and clicks open the article's detail screen.
 */
package com.raltetix.news.xingsharb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.bumptech.glide.Glide;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryAdapter
{

	private TopArticleAdapter mTopArticleAdapter;
	private DotGridAdapter mDotGridAdapter;
	private List<Article> mTopArticleList = new ArrayList<Article>();
	private GridView mDotGrid;
	private MyGallery mGallery;
	private Context context;
	private AheadNews2Application application;
	private LayoutInflater inflater;
	private String column_name;
	private Long column_getId;

	/**
	 * The list is kept by reference, so both adapters see any later change made to it by the
	 * caller.
	 */
	public MyGalleryAdapter(List<Article> mTopArticleList, Context _context, LayoutInflater inflater, String column_name, Long column_getId)
	{
		this.mTopArticleList = mTopArticleList;
		this.context = _context;
		this.inflater = inflater;
		this.column_name = column_name;
		this.column_getId = column_getId;
	}

	public View initView()
	{
		application = new AheadNews2Application();
		View mHeadline = null;
		if (context == null)
		{
			return null;
		}
		// With no articles nothing is inflated and the caller receives null instead of a view.
		if (mTopArticleList == null || mTopArticleList.size() == 0)
		{
			return null;
		}
		mHeadline = inflater.inflate(R.layout.news_headline, null);
		mGallery = (MyGallery) mHeadline.findViewById(R.id.headline_gallery);
		mDotGrid = (GridView) mHeadline.findViewById(R.id.dot_grid);
		mTopArticleAdapter = new TopArticleAdapter();
		mDotGridAdapter = new DotGridAdapter();
		mGallery.setAdapter(mTopArticleAdapter);// 先设适配器，否则它会把下面的选中位置重置为0

		if (mHeadline != null)
		{
			mTopArticleAdapter.notifyDataSetChanged();
			// Starting at 2500 rounded down to a multiple of the list size lands mid-range on an
			// index that maps to article 0; with 3 articles, 2500 - 2500 % 3 = 2499, and 2499 % 3
			// = 0, leaving about 2500 positions of swipe room each way.
			if (mTopArticleList.size() > 1)
			{
				// 滑动到中间位置，取整后相当于第一张
				mGallery.setSelection(2500 - 2500 % mTopArticleList.size());
				mGallery.startTimer();
			}
			else
			{
				mGallery.setSelection(0);// 设置滚动到第一页
				mGallery.stopTimer();
			}
			updateDotGrid();
		}
		// Each new selection redraws the dots so the lit one follows the gallery.
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				mDotGridAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}

		});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Gallery positions run up to 4999, so they are folded onto the list; with 3
				// articles, position 2501 becomes 2501 % 3 = 2.
				if (position >= mTopArticleList.size())
				{
					position = position % mTopArticleList.size();
				}
				Article article = mTopArticleList.get(position);
				if (article != null)
				{
					// 二次封装跳转到详细页
					SkipNewsDetail skipnewsdetail = new SkipNewsDetail(mTopArticleList.get(position), context, column_name, column_getId);
					skipnewsdetail.skipNewsDetailActivity();
				}
			}
		});
		mDotGrid.setAdapter(mDotGridAdapter);
		return mHeadline;
	}

	private class DotGridAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// One dot per article, and none when the list is null or empty.
			return mTopArticleList != null && mTopArticleList.size() > 0 ? mTopArticleList.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				// New dots are 8 dp squares, the same size updateDotGrid uses when it computes the
				// grid width.
				convertView = new ImageView(context);
				int w = DensityUtils.dp2px(context, 8);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(w, w);
				convertView.setLayoutParams(lp);

			}
			// The dot whose index equals the selected position modulo the list size is lit; with 3
			// articles and selection 2501, dot 2 is lit.
			if (mGallery.getSelectedItemPosition() % mTopArticleList.size() == position)
			{
				convertView.setBackgroundResource(R.drawable.point_selected);
			}
			else
			{
				convertView.setBackgroundResource(R.drawable.point_unselected);
			}
			return convertView;
		}

	}

	private class TopArticleAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// Two or more articles report 5000 virtual items so the gallery can be swiped far in
			// both directions; a single article gives one item, which cannot scroll.
			if (mTopArticleList != null && mTopArticleList.size() > 1)
			{
				// 无限滑动 重置数量
				return 5000;
			}
			else if (mTopArticleList != null && mTopArticleList.size() == 1)
			{
				// 置顶只有一个的时候，就返回一个
				return 1;
			}
			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the folded list index as an Integer rather than an Article; positions
			// already below the list size pass through unchanged.
			if (position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0)
			{
				position = position % mTopArticleList.size();
			}
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			if (position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0)
			{
				position = position % mTopArticleList.size();
			}
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.news_headline_item, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.headline_image);
				holder.text = (TextView) convertView.findViewById(R.id.headline_text);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			LogHelper.e("index===", String.valueOf(position));
			if (mTopArticleList != null && mTopArticleList.size() > 0)
			{
				// Parses the folded index back from getItem so it can be used with the list.
				int mposition = Integer.parseInt(this.getItem(position).toString());
				Article data = mTopArticleList.get(mposition);
				// 给条目的标题赋值
				holder.text.setText(data.getTitle());
				// The placeholder is set first so a recycled view does not keep showing the
				// previous article's image while Glide loads.
				holder.image.setImageResource(R.drawable.default_image);
				Glide.with(context.getApplicationContext()).load("http://media-cms.example" + data.getImgSrc()).crossFade().into(holder.image);

			}
			return convertView;
		}

		private class ViewHolder
		{
			public ImageView image;
			public TextView text;
		}
	}

	/**
	 * 更新圆点
	 */
	private void updateDotGrid()
	{
		// Width is n dots of 8 dp plus n - 1 gaps of 7 dp; for 3 articles that is 24 + 14 = 38 dp,
		// and the cast requires the grid's parent to be a FrameLayout.
		mDotGrid.setNumColumns(mDotGridAdapter.getCount());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDotGrid.getLayoutParams();
		params.width = mDotGridAdapter.getCount() * DensityUtils.dp2px(context, 8) + (mDotGridAdapter.getCount() - 1)
				* DensityUtils.dp2px(context, 7);
		mDotGrid.setLayoutParams(params);
		mDotGridAdapter.notifyDataSetChanged();
	}
}
