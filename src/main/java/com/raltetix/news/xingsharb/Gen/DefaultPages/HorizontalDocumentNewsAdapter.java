/*
 * Fills a RecyclerView with news rows, each showing a picture, title, channel name, month-day date
 * and read count. Both fonts are loaded once in the constructor and reused for every row. A flag
 * chosen at construction selects rounded or plain picture loading. Tapping a row opens the in-app
 * detail screen when there is no direct URL, or the web view screen otherwise.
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

import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.FormatShowUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.Tools.StringUtils;

/**
 * 横向新闻列表适配器
 */
public class HorizontalDocumentNewsAdapter extends RecyclerView.Adapter<HorizontalDocumentNewsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<DocumentNews> documentNewslist;
    /**
     * Loaded once per adapter so binding rows does not reread font assets.
     */
    private Typeface typefaceBold;
    private Typeface typefaceMedium;
    /**
     * Defaults to rounded pictures when the two-argument constructor is used.
     */
    private Boolean isRoundImg = true;

    HorizontalDocumentNewsAdapter(Context context, ArrayList<DocumentNews> documentNewslist) {
        this.context = context;
        this.documentNewslist = documentNewslist;
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
    }

    /**
     * isRoundImg must not be null, because it is unboxed in the if test during binding.
     */
    HorizontalDocumentNewsAdapter(Context context, ArrayList<DocumentNews> documentNewslist, Boolean isRoundImg) {
        this.isRoundImg = isRoundImg;
        this.context = context;
        this.documentNewslist = documentNewslist;
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_document_news_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's item.
        final DocumentNews documentNews = documentNewslist.get(position);
        holder.tv_title.setTypeface(typefaceMedium);
        holder.tv_source.setTypeface(typefaceMedium);
        holder.tv_time.setTypeface(typefaceMedium);
        holder.tv_watch.setTypeface(typefaceMedium);
        holder.tv_title.setText(documentNews.getDocumentNewsTitle());
        if (isRoundImg){
            // The site URL from resources is prefixed to the item's picture path. Rounded loading
            // is passed a corner value of 10.
            GlideWrapper.loadRoundImg(context,context.getString(R.string.config_site_url) + documentNews.getTitlePic1UploadFileMobilePath(),holder.iv_pic,10);
        }else {
            GlideWrapper.load(context,context.getString(R.string.config_site_url) + documentNews.getTitlePic1UploadFileMobilePath(),holder.iv_pic);
        }
        holder.tv_source.setText(documentNews.getChannelName());
        // Only month and day are shown, using the "MM-dd" pattern.
        String time = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(),"MM-dd");
        holder.tv_time.setText(time);
        int watch = documentNews.getHit();
        String watch_tv = null;
        // Counts below 10000 are shown as they are, for example 9999 gives "9999阅读".
        if (watch < 10000){
            watch_tv = watch + "阅读";
        }else {
            // Larger counts are scaled to units of 10000 with one decimal: 12500 gives 1.25,
            // rounded half up to 1.3, shown as "1.3w阅读"; 20000 gives "2.0w阅读", because the double
            // keeps its ".0".
            watch_tv = formatDouble(watch / 10000.0, 1) + "w阅读";
        }
        holder.tv_watch.setText(watch_tv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a direct URL open the detail screen by id under "tableId"; others
                // open the web view with "name" and "url".
                if (StringUtils.isNull(documentNews.getDirectUrl())){
                    Intent intent = new Intent(context, DocumentNewsDetailGen.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tableId", documentNews.getDocumentNewsId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, OutWebViewGen.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", documentNews.getDocumentNewsTitle());
                    bundle.putString("url", documentNews.getDirectUrl());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return documentNewslist.size();
    }

    //保留位数
    private static double formatDouble(double d,int i) {
        // Built from the exact binary value of the double, so the rounding works on that value
        // rather than on its printed form.
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(i, BigDecimal.ROUND_HALF_UP);// ROUND_HALF_UP表示四舍五入,可以选择其他舍值方式,例如去尾，等等.
        // Turning back into a double keeps at least one decimal digit when concatenated, which is
        // why whole values print as "2.0".
        return bd.doubleValue();
    }

    // Holds the views of a row
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        private TextView tv_title,tv_source,tv_time,tv_watch;

        public ViewHolder(View view) {
            super(view);
            // Child views are looked up once per holder, so onBindViewHolder only sets their
            // contents.
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_source = (TextView) view.findViewById(R.id.tv_source);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_watch = (TextView) view.findViewById(R.id.tv_watch);
        }
    }
}
