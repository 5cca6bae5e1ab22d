package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Newspaper.NewspaperArticle;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleCollections;

public class NewspaperArticleListAdapter extends ArrayAdapter<NewspaperArticle> {

    //当前真实的上下文
    private Context _context;

    //显示的子项布局id
    private int _resource;

    //需要适配的子项数据
    private NewspaperArticleCollections _newspaperArticleCollections;

    //是否是滚动状态
    private boolean mBusy = false;

    private Typeface typeface;

    public void setFlagBusy(boolean flagBusy) {
        this.mBusy = flagBusy;
    }

    public NewspaperArticleListAdapter(Context context, int resource, NewspaperArticleCollections newspaperArticleCollection) {
        // The collection is also handed to ArrayAdapter, which takes its row count from it.
        super(context, resource, newspaperArticleCollection);
        _context = context;
        _resource = resource;
        _newspaperArticleCollections = newspaperArticleCollection;
        // Loaded once per adapter rather than once per row.
        typeface = Typeface.createFromAsset(_context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return LoadData(position, convertView, parent);
    }

    private View LoadData(int position, View convertView, ViewGroup parent) {

        View rowItem;
        ViewHolder viewHolder;
        // A recycled row reuses the ViewHolder in its tag and skips inflation and view lookups.
        if (convertView == null) {
            rowItem = LayoutInflater.from(_context).inflate(_resource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvArticleTitle = (TextView) rowItem.findViewById(R.id.article_title);
            viewHolder.ivArticleTitlePic1 = (ImageView) rowItem.findViewById(R.id.article_title_pic_1);
            rowItem.setTag(viewHolder);
        } else {
            rowItem = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NewspaperArticle newspaperArticle = _newspaperArticleCollections.get(position);

        //设置文本
        viewHolder.tvArticleTitle.setTypeface(typeface);
        viewHolder.tvArticleTitle.setText(newspaperArticle.getNewspaperArticleTitle());

        String titlePic1UploadFilePath = _newspaperArticleCollections.get(position).getTitlePic1UploadFilePath();

        if (titlePic1UploadFilePath != null && !titlePic1UploadFilePath.equals("")) {
            // The scheme test uses contains, so a scheme anywhere in the string counts.
            // "/up/a.jpg" gets the share base URL prepended, while a full https address is used
            // unchanged.
            if (!titlePic1UploadFilePath.contains("http://") && !titlePic1UploadFilePath.contains("https://")) {
                titlePic1UploadFilePath = _context.getString(R.string.config_cswb_share_url) + titlePic1UploadFilePath;
            }
            // Visibility is set in both branches because a recycled row may carry the state of the
            // article it showed before.
            viewHolder.ivArticleTitlePic1.setVisibility(View.VISIBLE);
            if (!mBusy) {
                GlideWrapper.load(_context, titlePic1UploadFilePath, viewHolder.ivArticleTitlePic1);
            } else {
                GlideWrapper.load(_context, titlePic1UploadFilePath, viewHolder.ivArticleTitlePic1);

            }
        } else {
            viewHolder.ivArticleTitlePic1.setVisibility(View.GONE);
        }
        return rowItem;
    }

    static class ViewHolder {
        TextView tvArticleTitle;
        ImageView ivArticleTitlePic1;

    }
}
