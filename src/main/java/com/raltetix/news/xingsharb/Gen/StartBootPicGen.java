/*
 * Shows the boot advertisement images in a swipeable ViewPager with dot indicators, then moves on
 * to DefaultGen. loadData first takes the ad list cached on AppApplication; only when that list is
 * null or empty does loadBootAdData request it, and BootAdHandler stores the result back on the
 * application before filling the pager. Both paths turn each ad into a five-entry row in
 * picImgInfoList and then call fillPicBox followed by fillIndicateLayout. selectIndex, kept
 * current by the page-change listener, lets goToClick decide whether a tap leaves the screen; a
 * failed request goes straight to DefaultGen.
 */
package com.raltetix.news.xingsharb.Gen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.Site.SiteAdContentCollections;
import sense.support.v1.DataProvider.Site.SiteAdContentData;
import sense.support.v1.DataProvider.Site.SiteAdContentDataOperateType;
import sense.support.v1.Tools.HttpClientStatus;

public class StartBootPicGen extends BaseGen {

    private ViewPager picBoxPager;

    /**
     * Each row holds, in order: ad title, picture path, site id string, ad content id and ad url;
     * fillPicBox reads only index 1.
     */
    private List<List> picImgInfoList = new ArrayList<List>();
    private ArrayList<View> picImgList;

    private SiteAdContentCollections bootAdPicCollections;

    private ViewGroup pointsLayout;

    /**
     * Created only when there are two or more pictures, so it stays null for a single picture.
     */
    private ImageView[] pointViews;

    /**
     * Index of the page shown; it starts at 0 and changes only in onPageSelected.
     */
    private int selectIndex=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_boot_pic);
        this.initView();
        this.initListener();
        // Views are looked up before loadData because the cached branch fills the pager right
        // away.
        this.loadData();
    }
    private void initView(){

        pointsLayout=(LinearLayout) this.findViewById(R.id.pic_box_points_layout);
        picBoxPager = (ViewPager) this.findViewById(R.id.pic_box_pager);
    }

    private void loadData() {

        SiteAdContentCollections tmpPicCollections = ((AppApplication) this
                .getApplicationContext()).getCurrentBootAdContentCollections();
        this.bootAdPicCollections = tmpPicCollections;

        // A null or empty cached list triggers the request; the pager is then filled later from
        // BootAdHandler instead of here.
        if (this.bootAdPicCollections==null || this.bootAdPicCollections.size()==0 ){
            this.loadBootAdData();
        }else {
            this.picImgInfoList = new ArrayList<List>();
            for (int i = 0; i < this.bootAdPicCollections.size(); i++) {
                List tmpImgObj = new ArrayList();
                tmpImgObj.add(0, this.bootAdPicCollections.get(i)
                        .getSiteAdContentTitle());
                tmpImgObj.add(1, this.bootAdPicCollections.get(i)
                        .getTitlePicUploadFilePath());
                tmpImgObj.add(2, this.getString(R.string.config_site_id));
                tmpImgObj.add(3, this.bootAdPicCollections.get(i)
                        .getSiteAdContentId());
                tmpImgObj.add(4,
                        this.bootAdPicCollections.get(i).getSiteAdUrl());
                this.picImgInfoList.add(tmpImgObj);
            }
            this.fillPicBox();
            this.fillIndicateLayout();
        }
    }
    private void loadBootAdData(){

        // 此站点的String
        String urlString = this.getString(R.string.config_site_url);
        Site current_site = new Site();
        // The site id resource must hold a decimal integer, otherwise Integer.parseInt throws
        // NumberFormatException.
        current_site.setSiteId(Integer.parseInt(this
                .getString(R.string.config_site_id)));
        current_site.setSiteUrl(urlString);
        // The handler is created on the thread running onCreate, so its messages are dispatched on
        // the main thread and may touch views directly.
        @SuppressLint("HandlerLeak")
        BootAdHandler bootAdHandler = new BootAdHandler();
        SiteAdContentData scd = new SiteAdContentData(bootAdHandler);
        scd.setSite(current_site);
        scd.setSiteAdId(371);
        scd.setPageSize(100);
        scd.GetDataFromHttp(SiteAdContentDataOperateType.GetListOfSiteAd);
    }

    private class BootAdHandler extends Handler {

        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is used as an ordinal into HttpClientStatus, so the sender must post values
            // in that enum's declaration order; a value outside its range throws
            // ArrayIndexOutOfBoundsException.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case ERROR_GET:
                    // On a failed request the ads are skipped: DefaultGen is started and this
                    // screen finishes.
                    startActivity(new Intent(StartBootPicGen.this, DefaultGen.class));
                    StartBootPicGen.this.finish();
                    break;
                case FINISH_GET:
                    // Storing the collection on AppApplication lets a later start of this screen
                    // take the cached branch in loadData with no new request.
                    bootAdPicCollections = (SiteAdContentCollections) msg.obj;

                    ((AppApplication) getApplicationContext())
                            .setCurrentBootAdContentCollections(bootAdPicCollections);

                    picImgInfoList = new ArrayList<List>();
                    for (int i = 0; i < bootAdPicCollections.size(); i++) {
                        List tmpImgObj = new ArrayList();
                        tmpImgObj
                                .add(0, bootAdPicCollections.get(i)
                                        .getSiteAdContentTitle());
                        tmpImgObj
                                .add(1, bootAdPicCollections.get(i)
                                        .getTitlePicUploadFilePath());
                        tmpImgObj.add(2, getString(R.string.config_site_id));
                        tmpImgObj
                                .add(3, bootAdPicCollections.get(i)
                                        .getSiteAdContentId());
                        tmpImgObj.add(4, bootAdPicCollections.get(i)
                                .getSiteAdUrl());
                        picImgInfoList.add(tmpImgObj);
                    }
                    StartBootPicGen.this.fillPicBox();
                    StartBootPicGen.this.fillIndicateLayout();
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }

    protected void initListener(){




    }



    private void fillPicBox(){
        this.picImgList= new ArrayList<View>();
        for (int i=0; i< this.picImgInfoList.size(); i++){
            ImageView picImg = new ImageView(this);
            picImg.setScaleType(ImageView.ScaleType.FIT_XY);
            String imageUrl = this.picImgInfoList.get(i).get(1).toString();
            if(!imageUrl.contains("http://") && !imageUrl.contains("https://")){       //相对路径补全站点地址
                imageUrl=this.getString(R.string.config_site_url)+imageUrl;
            }
            // DiskCacheStrategy.DATA keeps the downloaded original bytes in Glide's disk cache, so
            // the same image can come from disk on a later launch.
            RequestOptions options=new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);  //缓存原始数据

            Glide.with(this).load(imageUrl)
                    .apply(options)
                    .into(picImg);

            picImg.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                      StartBootPicGen.this.goToClick();

                }});
            this.picImgList.add(picImg);
        }
        StartPageAdapter startPageAdapter = new StartPageAdapter(picImgList,this);
        picBoxPager.setAdapter(startPageAdapter);
    }

    private void fillIndicateLayout(){
        this.fillCirclePoint();
        // fillCirclePoint must run first, because the listener registered by showPointByPageChange
        // indexes into pointViews.
        this.showPointByPageChange();
    }

    /**
     * Serves the prebuilt views directly: instantiateItem adds the view at a position and returns
     * that same view as the page key, isViewFromObject compares by identity, and destroyItem takes
     * the view out of the container so it can be added again later.
     */
    class StartPageAdapter extends PagerAdapter {

        private List<View> picViewList = null;

        private Context _context=null;

        public StartPageAdapter(List<View> view_list,Context context){
            this.picViewList=view_list;
            this._context=context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.picViewList.get(position));
        }

        @Override
        public int getCount() {

            if (this.picViewList==null){
                return 0;
            }else {
                return this.picViewList.size();
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.picViewList.get(position));
            return this.picViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    // 点击最后一张图片时进入首页
    private void goToClick(){
        // 只有一张图片时没有指示点
        int pic_length=pointViews == null ? picImgList.size() : pointViews.length;
        // Example: with three pictures pic_length is 3, so only a tap while selectIndex is 2
        // leaves; with one picture pointViews is null, pic_length falls back to 1 and the first
        // tap leaves. Taps on earlier pages do nothing.
        if(selectIndex==pic_length-1) {
            Intent in2 = new Intent(StartBootPicGen.this, DefaultGen.class);
            startActivity(in2);
            overridePendingTransition(R.anim.activity_right_in,R.anim.acitivity_left_out); //滑动切换
            StartBootPicGen.this.finish();

        }
    }

    private void fillCirclePoint(){

        // A single picture gets no dots; with more, any existing dots are removed first so a
        // repeated fill does not duplicate them.
        if (this.picImgList.size()>1){
            this.pointsLayout.removeAllViews();
            this.pointViews = new ImageView[this.picImgList.size()];
            for (int i=0; i<this.picImgList.size(); i++){
                ImageView pointImgView = new ImageView(this);
                // Each dot is 40 by 40 pixels with 10 pixels of padding left and right; dot 0
                // starts selected to match the pager's first page and selectIndex 0.
                ViewGroup.LayoutParams tmpParams = new ViewGroup.LayoutParams(40, 40);
                pointImgView.setLayoutParams(tmpParams);
                pointImgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                pointImgView.setPadding(10, 0, 10, 0);
                this.pointViews[i] = pointImgView;
                if (i == 0) {
                    this.pointViews[i]
                            .setImageResource(R.drawable.start_point_selected);
                } else {
                    this.pointViews[i]
                            .setImageResource(R.drawable.start_point_unselected);
                }
                this.pointsLayout.addView(pointViews[i]);
            }
        }
    }

    private void showPointByPageChange(){
        this.picBoxPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // selectIndex is saved before the dots are redrawn, so goToClick sees the page
                // just selected; afterwards only the dot at index shows the selected drawable.
                selectIndex=index;
                for (int i = 0; i < pointViews.length; i++) {
                    if (i == index) {
                        pointViews[i].setImageResource(R.drawable.start_point_selected);
                    } else {
                        pointViews[i].setImageResource(R.drawable.start_point_unselected);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }

}
