package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;

import sense.support.v1.DataProvider.Newspaper.NewspaperArticle;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleCollections;
import sense.support.v1.DataProvider.Newspaper.NewspaperPageCollections;

public class NewspaperCatalogExpandableAdapter extends BaseExpandableListAdapter
{
	private Context _context;
	private NewspaperPageCollections _groupNewspaperPageCollections;
	private ArrayList<NewspaperArticleCollections> _childArrayListArticleCollections;
	private ExpandableListView _paramExpandableListView;

	public NewspaperCatalogExpandableAdapter(Context context, NewspaperPageCollections paramGroupNewspaperPageCollections,
			ArrayList<NewspaperArticleCollections> paramChildArrayListArticleCollections, ExpandableListView paramExpandableListView)
	{
		_context = context;
		_groupNewspaperPageCollections = paramGroupNewspaperPageCollections;
		_childArrayListArticleCollections = paramChildArrayListArticleCollections;
		_paramExpandableListView = paramExpandableListView;
	}

	@Override
	public int getGroupCount()
	{
		return _groupNewspaperPageCollections.size();
	}

	@Override
	public int getChildrenCount(int arg0)
	{
		if (_childArrayListArticleCollections.get(arg0).size() == 0)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}

	@Override
	public Object getGroup(int arg0)
	{
		return this._groupNewspaperPageCollections.get(arg0);
	}

	@Override
	public Object getChild(int arg0, int arg1)
	{
		return this._childArrayListArticleCollections.get(arg0).get(arg1);
	}

	@Override
	public long getGroupId(int arg0)
	{
		return arg0;
	}

	@Override
	public long getChildId(int arg0, int arg1)
	{
		return arg1;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3)
	{
		View groupView = LayoutInflater.from(_context).inflate(R.layout.newspapaer_catalog_group, null);

		TextView groupTextView = (TextView) groupView.findViewById(R.id.group_text);

		String articleType = _groupNewspaperPageCollections.get(arg0).getNewspaperPageName();
		groupTextView.setText(_groupNewspaperPageCollections.get(arg0).getNewspaperPageNo() + " " + articleType);

		return groupView;
	}

	@Override
	public View getChildView(int arg0, int arg1, boolean arg2, View arg3, ViewGroup arg4)
	{
		return getTheChildView(arg0, arg1, _childArrayListArticleCollections.get(arg0).size());
	}

	public View getTheChildView(final int paramGroupPosition, int paramChildPosition, int paramChildCount)
	{
		View childView = LayoutInflater.from(_context).inflate(R.layout.newspapaer_catalog_group_child, null);
		LinearLayout childLayout = (LinearLayout) childView.findViewById(R.id.child_layout);

		for (int i = 0; i < paramChildCount; i++)
		{

			final String currentChildTitle = _childArrayListArticleCollections.get(paramGroupPosition).get(i).getNewspaperArticleTitle();
			final int paramId = _childArrayListArticleCollections.get(paramGroupPosition).get(i).getNewspaperArticleId();
			
			ViewGroup childItemView = 
					(ViewGroup) LayoutInflater.from(_context).inflate(R.layout.newspapaer_catalog_group_child_item, null);

			TextView txt = (TextView) childItemView.findViewById(R.id.item_title);
			txt.setText(currentChildTitle);
			
			final NewspaperArticle newspaperArticle = 
					_childArrayListArticleCollections.get(paramGroupPosition).get(i);

			txt.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					Intent intent = new Intent();
					((AppApplication) _context.getApplicationContext()).setCurrentNewspaperArticle(newspaperArticle);
					Bundle bundle = new Bundle();
					bundle.putInt("tableId", paramId);
					bundle.putInt("pageIndex", paramGroupPosition+1);
					intent.putExtras(bundle);

					intent.setClass(_context, NewspaperArticleDetailGen.class);
					_context.startActivity(intent);
				}
			});

			childLayout.addView(childItemView);
		}
		return childView;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1)
	{
		return false;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}
}
