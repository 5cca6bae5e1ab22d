/*
 * Expandable list adapter for the newspaper catalog: each group is a page from the page
 * collection, and the article collection at the same index holds that page's articles. The two
 * lists are matched by index, so the article list needs at least as many entries as there are
 * pages. A group with articles reports exactly one child, and that child view stacks one tappable
 * title row per article. Tapping a row stores the article in AppApplication and opens
 * NewspaperArticleDetailGen.
 */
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
	/**
	 * Indexed in parallel with _groupNewspaperPageCollections: entry i holds the articles of page
	 * i.
	 */
	private ArrayList<NewspaperArticleCollections> _childArrayListArticleCollections;
	private ExpandableListView _expandableListView;

	public NewspaperCatalogExpandableAdapter(Context context, NewspaperPageCollections paramGroupNewspaperPageCollections,
			ArrayList<NewspaperArticleCollections> paramChildArrayListArticleCollections, ExpandableListView paramExpandableListView)
	{
		_context = context;
		_groupNewspaperPageCollections = paramGroupNewspaperPageCollections;
		_childArrayListArticleCollections = paramChildArrayListArticleCollections;
		_expandableListView = paramExpandableListView;
	}

	@Override
	public int getGroupCount()
	{
		return _groupNewspaperPageCollections.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// All of a page's articles are drawn inside one child view, so the count is 0 or 1 rather
		// than the article count; for example, a page with 5 articles reports 1.
		if (_childArrayListArticleCollections.get(groupPosition).size() == 0)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return this._groupNewspaperPageCollections.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// With at most one child per group, childPosition is 0 here, so this returns the page's
		// first article.
		return this._childArrayListArticleCollections.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// convertView is not reused; a new group row is inflated on every call.
		View groupView = LayoutInflater.from(_context).inflate(R.layout.newspapaer_catalog_group, null);

		TextView groupTextView = (TextView) groupView.findViewById(R.id.group_text);

		String pageName = _groupNewspaperPageCollections.get(groupPosition).getNewspaperPageName();
		// The label is the page number, a space, then the page name; for example, 3 and "Sports"
		// give "3 Sports".
		groupTextView.setText(_groupNewspaperPageCollections.get(groupPosition).getNewspaperPageNo() + " " + pageName);

		return groupView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Passes the page's full article count, so the single child view holds every article.
		return getTheChildView(groupPosition, childPosition, _childArrayListArticleCollections.get(groupPosition).size());
	}

	public View getTheChildView(final int groupPosition, int childPosition, int childCount)
	{
		View childView = LayoutInflater.from(_context).inflate(R.layout.newspapaer_catalog_group_child, null);
		LinearLayout childLayout = (LinearLayout) childView.findViewById(R.id.child_layout);

		// Adds one row per article to child_layout, in collection order.
		for (int i = 0; i < childCount; i++)
		{

			final String currentChildTitle = _childArrayListArticleCollections.get(groupPosition).get(i).getNewspaperArticleTitle();
			final int newspaperArticleId = _childArrayListArticleCollections.get(groupPosition).get(i).getNewspaperArticleId();
			
			ViewGroup childItemView = 
					(ViewGroup) LayoutInflater.from(_context).inflate(R.layout.newspapaer_catalog_group_child_item, null);

			TextView txt = (TextView) childItemView.findViewById(R.id.item_title);
			txt.setText(currentChildTitle);
			
			final NewspaperArticle newspaperArticle = 
					_childArrayListArticleCollections.get(groupPosition).get(i);

			txt.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					Intent intent = new Intent();
					((AppApplication) _context.getApplicationContext()).setCurrentNewspaperArticle(newspaperArticle);
					Bundle bundle = new Bundle();
					bundle.putInt("tableId", newspaperArticleId);
					// Group positions start at 0, so the detail screen gets a 1-based page index;
					// for example, the first page sends 1.
					bundle.putInt("pageIndex", groupPosition+1);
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
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Child taps are handled by each title's own click listener rather than by the list's
		// child selection.
		return false;
	}

	@Override
	public boolean hasStableIds()
	{
		// The ids are plain positions, which shift whenever the data changes.
		return false;
	}
}
