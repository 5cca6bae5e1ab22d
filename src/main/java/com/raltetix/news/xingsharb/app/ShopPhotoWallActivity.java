/*
 * Shows a shop's photos in two columns, fetched from the server in pages of 15 on a background
 * task. The first page loads in onCreate. Each later page loads when a finger lifts with the
 * scroll view at its bottom, while pages remain and no request is in flight. Each photo starts as
 * a placeholder and is resized to at most half the screen width once its bitmap arrives. Tapping
 * any photo opens RelatedPicturesActivity with every photo added so far.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.net.data.GetShopPhotoListParam;
import com.raltetix.news.xingsharb.net.data.GetShopPhotoListResult;
import com.raltetix.news.xingsharb.net.data.GetShopPhotoListResult.Data.ShopPhoto;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.raltetix.news.xingsharb.view.TitleBar;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShopPhotoWallActivity extends SlipRightActivity {
    private TitleBar mTitleBar;
    private ScrollView mScrollView;
    private LinearLayout imageLayout01;
    private LinearLayout imageLayout02;
    private CacheImageLoader mCacheImageLoader;
    /**
     * Set from each successful response; it stays 0 until the first page returns, which blocks
     * scroll-triggered loads until then.
     */
    private int mTotalPage;
    private int mCurrentPage = 1;
    /**
     * Guards against starting a second page request from repeated touches; it is cleared in
     * onPostExecute.
     */
    private boolean mLoading;
    /**
     * Sent as the request type: 1 or 2 from the imageflags extra, otherwise it keeps the default
     * 0.
     */
    private int imagetype;

    /**
     * Accumulates a NewsPhoto for every photo placed, in order, across all pages; the whole list
     * is handed to the picture viewer.
     */
    private List<NewsPhoto> mNewsPhotoList = new ArrayList<NewsPhoto>();
    private int mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_wall_layout);
        mShopId = getIntent().getIntExtra("INTENT_SHOP_ID", -1);
       int imageflags = getIntent().getIntExtra("imageflags",-1);
        if (imageflags==1)
        {
            imagetype=1;
        }
        else if (imageflags==2){imagetype=2;}
        mCacheImageLoader = new CacheImageLoader(this);
        findViews();
        initViews();
        new GetShopPhotoListTask().execute();
    }

    private void findViews() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mScrollView = (ScrollView) findViewById(R.id.photo_scroll);
        imageLayout01 = (LinearLayout) findViewById(R.id.photo_container_1);
        imageLayout02 = (LinearLayout) findViewById(R.id.photo_container_2);
    }

    private void initViews() {
        mTitleBar.setTitle(R.string.photo_wall);
        mTitleBar.setOnBackClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The bottom is reached when the content height is at most scrollY plus the
                    // viewport height. For example, 2000 <= 1200 + 800 triggers a load. Returning
                    // false lets the ScrollView still handle the touch.
                    if ((mScrollView.getChildAt(0).getMeasuredHeight() <= mScrollView.getScrollY()
                            + mScrollView.getHeight()) && (mCurrentPage + 1 <= mTotalPage)) {
                        if (!mLoading) {
                            mLoading = true;
                            // The page number is advanced before the task starts, because
                            // doInBackground reads mCurrentPage.
                            mCurrentPage += 1;
                            new GetShopPhotoListTask().execute();
                        }
                    }
                    break;
                default:
                }
                return false;
            }
        });
    }

    /**
     * Treats the bitmap's pixel size as dp and converts it, then scales it down to fit a column of
     * half the screen minus 10dp. For example, on a 1080px screen at density 3, a 400x300 bitmap
     * becomes 1200x900; the column is 540-30=510, so the scale is 0.425 and the result is 510x383.
     * A smaller image keeps its converted size.
     */
    private LinearLayout.LayoutParams getParams(int iw, int ih) {
        // 原图的大小
        int w = DensityUtils.dp2px(ShopPhotoWallActivity.this, iw);
        int h = DensityUtils.dp2px(ShopPhotoWallActivity.this, ih);
        // 横向间距 因为是两列
        int dp10 = DensityUtils.dp2px(ShopPhotoWallActivity.this, 10);
        // 屏幕大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        LinearLayout.LayoutParams params;
        if (w > (screenWidth / 2 - dp10)) {
            // 缩放倍数
            float scale = (float) (screenWidth / 2 - dp10) / (w * 1.0f);
            int width = (int) (w * scale + 0.5f);
            int height = (int) (h * scale + 0.5f);
            params = new LinearLayout.LayoutParams(width, height);
        } else {
            params = new LinearLayout.LayoutParams(w, h);
        }

        // Each photo gets a 15dp gap below it and is centred in its column.
        params.bottomMargin = DensityUtils.dp2px(this, 15);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Records the photo in mNewsPhotoList before its bitmap loads, so the list order matches
     * placement order. Even indexes go to the first column and odd ones to the second. The index
     * restarts at 0 for each page, so a page of 15 puts 8 photos left and 7 right.
     */
    private ImageView getSettedImage(int index, final ShopPhoto data) {
        final NewsPhoto newsPhoto = new NewsPhoto();
        newsPhoto.setImageSrc(data.getImage());
        newsPhoto.setDescription(data.getDetail());
        mNewsPhotoList.add(newsPhoto);

        ImageView photo = new ImageView(this);
        // The default image shows until the loader delivers a bitmap. A null bitmap leaves the
        // placeholder with its default layout.
        photo.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.default_image));
        mCacheImageLoader.loadImage(data.getImage(), photo, true, new ImageLoader.OnLoadListener() {

            @Override
            public void onLoad(Bitmap p_bitmap, View p_view) {
                if (p_bitmap == null) {
                    return;
                }
                ((ImageView) p_view).setImageBitmap(p_bitmap);
                ((ImageView) p_view).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) p_view).setLayoutParams(getParams(p_bitmap.getWidth(), p_bitmap.getHeight()));
            }
        });

        if (index % 2 == 0) {
            imageLayout01.addView(photo);
        } else {
            imageLayout02.addView(photo);
        }

        photo.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                Intent it = new Intent();
                it.setClass(ShopPhotoWallActivity.this, RelatedPicturesActivity.class);
                // The cast holds because the field is created as an ArrayList.
                it.putParcelableArrayListExtra("INTENT_LIST_TUPIAN", (ArrayList<NewsPhoto>) mNewsPhotoList);
                startActivity(it);
            }

        });
        return photo;
    }

    private class GetShopPhotoListTask extends AsyncTask<Void, Void, List<ShopPhoto>> {

        @Override
        protected List<ShopPhoto> doInBackground(Void... params) {
            // Reads mShopId, imagetype and mCurrentPage on the worker thread. A null result
            // returns null and leaves mTotalPage unchanged.
            List<ShopPhoto> list = null;
            JSONAccessor accessor = new JSONAccessor(ShopPhotoWallActivity.this, 2);
            GetShopPhotoListParam param = new GetShopPhotoListParam();
            param.setId(mShopId);
            param.setPageSize(15);
            param.setType(imagetype);
            param.setPage(mCurrentPage);
            GetShopPhotoListResult result = accessor.execute("http://cmsapiv3.example/api/Merchant/QueryShowImages", param,
                    GetShopPhotoListResult.class);
            if (result != null) {
                mTotalPage = result.getData().getAllPage();
                list = result.getData().getData();
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<ShopPhoto> result) {
            super.onPostExecute(result);
            // Cleared whether or not the request succeeded, so a failed page can be retried by
            // scrolling again.
            mLoading = false;
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    getSettedImage(i, result.get(i));
                }
            }
        }
    }
}
