/*
 * Shows launch-screen ad images in a swipeable pager with a dot indicator and a seconds countdown,
 * then opens DefaultGen. onCreate binds the views, wires the skip button and calls loadData.
 * loadData uses ad entries already held by LaunchManger, or else requests them over HTTP; the
 * Handler passes the reply back to wrapData. wrapData turns each entry into a five-slot list,
 * builds the image pages and dots, and starts the timer. Timer expiry, the skip button and a tap
 * on an ad that has a link each start DefaultGen and finish this screen.
 */
package com.raltetix.news.xingsharb.Gen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.manager.LaunchManger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.Site.SiteAdContentCollections;
import sense.support.v1.DataProvider.Site.SiteAdContentData;
import sense.support.v1.DataProvider.Site.SiteAdContentDataOperateType;
import sense.support.v1.Tools.HttpClientStatus;

// 启动页广告轮显
public class StartFlipPicGen extends BaseGen {

    private LinearLayout pointsLayout;

    /**
     * Built by fillCirclePoint only when there are at least two images; with zero or one image it
     * stays null.
     */
    private ImageView[] pointViews;



    private ViewPager picBoxPager;



    // 当前广告图视图集合
    private ArrayList<View> picImgList;

    private ImageView skipBtn;


    /**
     * Field initializers run in order, so this is 3 when the timer below is built, giving a 3000
     * ms countdown; each tick then lowers it.
     */
    private int timeRemain = 3;

    private TextView timeText;

    /**
     * Each tick first shows the current value and then decrements it, so the text reads 3, then 2,
     * and so on, while ticks arrive.
     */
    private CountDownTimer timer = new CountDownTimer(timeRemain * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timeText.setText(String.valueOf(timeRemain));
            timeRemain--;
        }
        @Override
        public void onFinish() {
            nextStep();
        }
    };

    /**
     * Shared exit path used by timer expiry and the skip button.
     */
    private void nextStep() {
        // 停止计时，避免倒计时结束后再次跳转
        timer.cancel();
        Intent intent = new Intent(this, DefaultGen.class);
        startActivity(intent);
        // The slide animation is set right after startActivity so it applies to this switch.
        this.overridePendingTransition(R.anim.activity_right_in,
                R.anim.acitivity_left_out);
        // Finishing removes the splash from the back stack, so Back from DefaultGen does not
        // return here.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.start_flip_pic);
        // Order matters: initListener needs skipBtn from initView, and loadData may call wrapData
        // at once, which needs the pager, dot layout and time text.
        initView();
        initListener();
        loadData();
    }


    private void initView() {
        pointsLayout = findViewById(R.id.pic_box_points_layout);
        picBoxPager = findViewById(R.id.pic_box_pager);
        skipBtn = findViewById(R.id.skip_button);

        timeText = findViewById(R.id.time_text);

    }

    protected void initListener(){
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
    }


    private void loadData() {
        // A null or empty cached collection triggers the network request; the countdown only
        // starts in wrapData, so until data arrives the screen waits and only the skip button
        // leaves it.
        SiteAdContentCollections collections = LaunchManger.getInstance().getStartFlipSiteAdContentPicCollections();
        if(collections == null || collections.size()==0){
            LoadAdRollPicData();
        }else{
            wrapData(collections);
        }
    }


    // 获取广告轮显图片
    private void LoadAdRollPicData() {
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        // The site id string resource must be numeric, or parseInt throws here.
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);
        AdRollPicListOfSiteAdHandler sitehandler = new AdRollPicListOfSiteAdHandler(this);
        SiteAdContentData siteAdContentData = new SiteAdContentData(sitehandler);
        siteAdContentData.setSite(site);
        // Requests ad slot 374 with up to 100 entries in one page.
        siteAdContentData.setSiteAdId(374);
        siteAdContentData.setPageSize(100);
        // The reply comes back later through the handler as a Message, not as a return value.
        siteAdContentData.GetDataFromHttp(SiteAdContentDataOperateType.GetListOfSiteAd);
    }



    private void wrapData(SiteAdContentCollections collections){
        // Each inner list uses fixed slots: 0 title, 1 image path, 2 site id string, 3 content id,
        // 4 link URL; fillPicBox reads them by these indexes, so the order must match.
        List<List> bannerList = new ArrayList<>();
        for (int i = 0; i < collections.size(); i++) {
            List item = new ArrayList();
            item.add(0, collections.get(i).getSiteAdContentTitle());
            item.add(1, collections.get(i).getTitlePicUploadFilePath());
            item.add(2, getString(R.string.config_site_id));
            item.add(3, collections.get(i).getSiteAdContentId());
            item.add(4, collections.get(i).getSiteAdUrl());
            bannerList.add(item);
        }
        fillPicBox(bannerList);
        fillIndicateLayout();
        // 开启计时器
        timer.start();
    }



    /*
    填充图片
     */
    private void fillPicBox(List<List> financeCollections) {
        picImgList = new ArrayList<>();
        for (int i = 0; i < financeCollections.size(); i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            String uploadFilePath = financeCollections.get(i).get(1).toString();
            String baseUrl = getString(R.string.config_site_url);
            if(!uploadFilePath.contains("http://") && !uploadFilePath.contains("https://")){
                uploadFilePath = baseUrl + uploadFilePath;
            }
            // DATA caches the downloaded source bytes on disk, so a later launch can show the same
            // ad without fetching it again.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(this).load(uploadFilePath).apply(options).into(image);
            final String name = financeCollections.get(i).get(0).toString();
            // Content id and site id are stored as objects in the slot list and turned back into
            // ints for the Bundle extras.
            final int siteAdContentId =  Integer.valueOf(financeCollections.get(i).get(3).toString());
            final String linkUrl = financeCollections.get(i).get(4).toString();
            final int siteId = Integer.valueOf(financeCollections.get(i).get(2).toString());
            // 广告链接实现
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a link, DefaultGen opens carrying the ad's site id, content id, name
                    // and link; without one, the countdown is hidden and stopped, so the screen
                    // stays until skip is pressed.
                    if (linkUrl != null
                            && linkUrl.length() > 0) {
                        Intent intent = new Intent(StartFlipPicGen.this, DefaultGen.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("siteId", siteId);
                        bundle.putInt("siteAdContentId", siteAdContentId);
                        bundle.putString("name", name);
                        bundle.putString("linkUrl", linkUrl);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        StartFlipPicGen.this.overridePendingTransition(R.anim.activity_right_in,
                                R.anim.acitivity_left_out);
                        timer.cancel();
                        finish();
                    }else{
                        timeText.setVisibility(View.GONE);
                        timer.cancel();
                    }

                }
            });
            picImgList.add(image);
        }

        // The adapter holds the same picImgList instance that the dot code measures.
        StartPageAdapter picPagerAdapter = new StartPageAdapter(picImgList, this);
        picBoxPager.setAdapter(picPagerAdapter);
    }





    /*
    填充图片指示器
     */
    private void fillIndicateLayout() {
        fillCirclePoint();

        showPointByPageChange();
    }

    /*
        填充圆点
     */
    private void fillCirclePoint() {

        // A single image gets no dots, since there is nothing to page between.
        if (picImgList.size() > 1) {
            pointsLayout.removeAllViews();
            pointViews = new ImageView[picImgList.size()];
            for (int i = 0; i < picImgList.size(); i++) {

                ImageView imageView = new ImageView(this);
                // Each dot is 40 by 40 pixels, and the 10-pixel side padding spaces them apart.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, 40);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(10, 0, 10, 0);
                pointViews[i] = imageView;
                if (i == 0) {
                    pointViews[i].setImageResource(R.drawable.start_point_selected);
                } else {
                    pointViews[i].setImageResource(R.drawable.start_point_unselected);
                }

                pointsLayout.addView(pointViews[i]);
            }
        }
    }

    /*
    选中圆点随图片切换
     */
    private void showPointByPageChange() {
        // Keeps the dots in step with the pager by marking only the dot whose index equals the
        // selected page.
        picBoxPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Walks every dot so the previously selected one is reset along with the rest.
                for (int j = 0; j < pointViews.length; j++) {
                    if (j == i)
                        pointViews[j]
                                .setImageResource(R.drawable.start_point_selected);
                    else
                        pointViews[j]
                                .setImageResource(R.drawable.start_point_unselected);
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /*
    图片适配器类
     */
    class StartPageAdapter extends PagerAdapter {
        private Context _context;
        private List<View> picViewList = null;

        public StartPageAdapter(List<View> picViewList, Context context) {
            this.picViewList = picViewList;
            _context = context;
        }

        public int getCount() {
            return picViewList == null ? 0 : picViewList.size();
        }

        /**
         * Pages are the prebuilt image views; the view itself is returned as the page key, which
         * isViewFromObject matches by identity.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(picViewList.get(position));
            return picViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view is only detached from the container; it stays in the list and can be added
            // again when the page comes back.
            container.removeView(picViewList.get(position));
        }
    }




    /**
     * 广告轮显图像集合弱引用
     *
     */
    private static class AdRollPicListOfSiteAdHandler extends Handler {
        /**
         * The weak reference lets a destroyed activity be collected while a request is in flight;
         * replies arriving after that are dropped.
         */
        private final WeakReference<StartFlipPicGen> mActivityWeakReference;

        public AdRollPicListOfSiteAdHandler(StartFlipPicGen activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        /**
         * Overriding dispatchMessage means every message is handled here rather than through
         * handleMessage or a posted callback.
         */
        @Override
        public void dispatchMessage(Message msg) {
            if (msg == null)
                return;
            if (mActivityWeakReference == null
                    || mActivityWeakReference.get() == null) {
                return;
            }

            StartFlipPicGen activity = mActivityWeakReference.get();
            // msg.what is taken as an ordinal of HttpClientStatus; only FINISH_GET acts, and any
            // other status is ignored.
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus) {
                case FINISH_GET:
                    SiteAdContentCollections collections = (SiteAdContentCollections) msg.obj;
                    activity.wrapData(collections);
                    break;
                default:
                    break;

            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling before teardown stops pending ticks and onFinish from touching views or
        // starting DefaultGen after this screen is gone.
        timer.cancel();
        super.onDestroy();
        // LaunchManger's held state is cleared only when its boot flag is set.
        if(LaunchManger.getInstance().isBootFlag()){
            LaunchManger.getInstance().clear();
        }
    }
}
