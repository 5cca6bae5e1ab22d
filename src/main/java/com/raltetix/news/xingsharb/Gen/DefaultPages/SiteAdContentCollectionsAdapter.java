/*
 * Binds a list of site ads to RecyclerView rows, each showing the ad title in a serif asset font
 * and its picture through GlideWrapper.loadRoundImg. Tapping a row opens the ad URL in
 * OutWebViewGen with the title as "name" and the link as "url". The adapter reads the list it was
 * given, so that list must be non-null, and changes to it show only after the adapter is notified.
 */
package com.raltetix.news.xingsharb.Gen.DefaultPages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;

import sense.support.v1.DataProvider.Site.SiteAdContent;

public class SiteAdContentCollectionsAdapter extends RecyclerView.Adapter<SiteAdContentCollectionsAdapter.SiteAdContentCollectionsViewHolder>{
    private Context context;
    private ArrayList<SiteAdContent> siteAdContents ;

    public SiteAdContentCollectionsAdapter(Context context, ArrayList<SiteAdContent> siteAdContents){
        this.context = context;
        this.siteAdContents = siteAdContents;
    }

    @Override
    public SiteAdContentCollectionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.site_ad_content_collections_item,parent,false);
        SiteAdContentCollectionsViewHolder viewHolder = new SiteAdContentCollectionsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SiteAdContentCollectionsViewHolder holder, int position) {
        final SiteAdContent siteAdContent = siteAdContents.get(position);
        // The font file is loaded from assets on each bind, and the picture path is always
        // appended to config_site_url, so it must be a site-relative path.
        holder.tv_site_ad_content_collections_item_name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf"));
        holder.tv_site_ad_content_collections_item_name.setText(siteAdContent.getSiteAdContentTitle());
        GlideWrapper.loadRoundImg(context,context.getString(R.string.config_site_url)+siteAdContent.getTitlePicUploadFilePath(),holder.iv_site_ad_content_collections_item_img,10);
        // A new click listener is set on each bind, so a recycled row opens its current ad and not
        // the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OutWebViewGen.class);
                Bundle bundle = new Bundle();
                bundle.putString("name",siteAdContent.getSiteAdContentTitle());
                bundle.putString("url",siteAdContent.getSiteAdUrl());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return siteAdContents.size();
    }

    /**
     * Caches the image and title views, found once per inflated row, so binding skips
     * findViewById.
     */
    class SiteAdContentCollectionsViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_site_ad_content_collections_item_img;
        private TextView tv_site_ad_content_collections_item_name;

        public SiteAdContentCollectionsViewHolder(View itemView) {
            super(itemView);
            iv_site_ad_content_collections_item_img = (ImageView)itemView.findViewById(R.id.iv_site_ad_content_collections_item_img);
            tv_site_ad_content_collections_item_name = (TextView)itemView.findViewById(R.id.tv_site_ad_content_collections_item_name);
        }
    }
}
