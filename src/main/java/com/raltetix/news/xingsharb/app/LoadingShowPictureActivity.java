/*
 * Shows the photos of one news item in a full-screen gallery, with a counter, caption and title
 * over them. Setup binds the views, attaches the adapter and starts a background task that fetches
 * content for the path in the "mabouturl" extra. The task fills the photo list and content list
 * that the adapter and the selection listener both read, then notifies the adapter on the UI
 * thread. Each gallery view shows a default image until the cache loader delivers the real photo.
 * The delete button and the back key both return to the main tab screen with an update-check flag
 * set.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.data.BaseNewsContent;
import com.raltetix.news.xingsharb.data.News;
import com.raltetix.news.xingsharb.data.NewsContent;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.db.dao.NewsDetailDao;
import com.raltetix.news.xingsharb.db.dao.NewsPhotoDao;
import com.raltetix.news.xingsharb.db.dao.NewsPhotoRelationDao;
import com.raltetix.news.xingsharb.net.StaticAccessor;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.raltetix.news.xingsharb.view.PhotoImageView;
import com.raltetix.news.xingsharb.view.PhotosGallery;
import com.totyu.lib.util.FileUtils;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadingShowPictureActivity extends BaseActivity {

    /**
     * Path appended to the fixed host when fetching; read from the "mabouturl" extra, so it is
     * null if the extra is absent.
     */
    private String mAboutUrl;

    private ImageView mImageViewDelete;
    private ImageView mImageViewCollect;
    private ImageView mImageViewShare;
    private ImageView mImageViewDownload;
    private TextView mTextTitle;
    private TextView mTextInfo;
    private TextView mTextHowmach;
    private LinearLayout mLyoutLy;
    private LinearLayout mLyoutLyl;
    private PhotosGallery mMygalleay;

    private String mNewsId;
    private int mNewsPosition;
    /**
     * Local cache file path of the photo in focus, built from the cache directory plus a file name
     * derived from the image URL; rewritten both on selection and in getView.
     */
    private String mPhotoUrl;

    PhotoImageView mPhotoImageView;
    private NewsPhotoDao mNewsPhotoDao;
    private NewsDetailDao mNewsDetailDao;
    private boolean mNewsIsCollect;
    private long mColumnId;
    private String mColumnName;
    private String mNewsTitle;
    private NewsPhotoRelationDao mNewsPhotoRelationDao;
    private NewsContent mNewsContents;

    private final String NEWS_ID = "NewsId";
    private final String ID = "Id";
    private CacheImageLoader mCacheImageLoader = new CacheImageLoader(this);
    private List<NewsContent> mNewsContentList = new ArrayList<NewsContent>();
    private List<NewsPhoto> mNewsPhotoList = new ArrayList<NewsPhoto>();
    private MyGalleryAdapter mAdapter;
    private List<News> mNewsDataList = new ArrayList<News>();
    /**
     * True while the overlay controls are visible; each tap on the gallery flips it.
     */
    private Boolean mMygalleayFlg = true;
    private boolean mUpSuccessFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picturesfordetails_layout);
        find();
        initView();
        // The gallery gets the display height minus the status bar, e.g. a 1920 display with a 75
        // status bar leaves 1845.
        mMygalleay.setScreenSize(Settings.DISPLAY_WIDTH, Settings.DISPLAY_HEIGHT - Settings.STATUS_BAR_HEIGHT);
    }

    public void find() {
        mAboutUrl = getIntent().getStringExtra("mabouturl");
        mImageViewDelete = (ImageView)findViewById(R.id.picturesfordetails_delete);
        mImageViewCollect = (ImageView)findViewById(R.id.picturesfordetails_collect);
        mImageViewShare = (ImageView)findViewById(R.id.picturesfordetails_share);
        mImageViewDownload = (ImageView)findViewById(R.id.picturesfordetails_download);
        mTextTitle = (TextView)findViewById(R.id.picturesfordetails_title);
        mTextInfo = (TextView)findViewById(R.id.picturesfordetails_info);
        mTextHowmach = (TextView)findViewById(R.id.picturesfordetails_howmach);
        mLyoutLy = (LinearLayout)findViewById(R.id.ly);
        mLyoutLyl = (LinearLayout)findViewById(R.id.ly1);
        mMygalleay = (PhotosGallery)findViewById(R.id.picturesfordetails_gallery);
        // The adapter is attached before the task starts, so onPostExecute always has an adapter
        // to notify.
        mAdapter = new MyGalleryAdapter(this);
        mMygalleay.setAdapter(mAdapter);
        // Runs inside find(), so the fetch is already under way when initView() runs.
        new GetNewsPhotoContentTask().execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaves the same way as the delete button: opens the main tab screen asking it to check
        // for updates, then finishes this screen.
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(LoadingShowPictureActivity.this, TransactionMainTabAct.class);
            intent.putExtra("INTENT_CHECK_UPDATE", true);
            startActivity(intent);
            finish();
        }
        // Returns false for every key, including back.
        return false;
    }

    public void initView() {
        mLyoutLy.setVisibility(View.INVISIBLE);
        // Uses the list size at this moment; the fetch is asynchronous, so the total can read 0
        // until a selection rewrites the counter.
        mTextHowmach.setText("1/" + mNewsPhotoList.size());
        mMygalleay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position is zero-based, so the third of five photos shows "3/5".
                mTextHowmach.setText((position + 1) + "/" + mNewsPhotoList.size());
                mTextInfo.setText(mNewsPhotoList.get(position).getDescription());
                mPhotoUrl = Settings.CACHE_PATH + File.separator + FileUtils.getFileFullNameByUrl(mNewsPhotoList.get(position).getImageSrc());
                // The title always comes from the first content entry; a successful fetch adds one
                // entry together with its photos.
                mTextTitle.setText(mNewsContentList.get(0).getTitle());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // A tap on the picture toggles the overlay controls
        mMygalleay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Hides or shows the control bar, title, counter and delete button together;
                // mLyoutLy is left as initView set it.
                if (mMygalleayFlg) {
                    mMygalleayFlg = false;
                    mLyoutLyl.setVisibility(View.GONE);
                    mTextTitle.setVisibility(View.GONE);
                    mTextHowmach.setVisibility(View.GONE);
                    mImageViewDelete.setVisibility(View.GONE);
                } else {
                    mMygalleayFlg = true;
                    mLyoutLyl.setVisibility(View.VISIBLE);
                    mTextTitle.setVisibility(View.VISIBLE);
                    mTextHowmach.setVisibility(View.VISIBLE);
                    mImageViewDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        mImageViewDelete.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(LoadingShowPictureActivity.this, TransactionMainTabAct.class);
                intent.putExtra("INTENT_CHECK_UPDATE", true);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Fetches the news content off the UI thread and appends its photos to the shared list, then
     * refreshes the gallery on the UI thread.
     */
    class GetNewsPhotoContentTask extends AsyncTask<Void, Void, BaseNewsContent> {
        @Override
        protected BaseNewsContent doInBackground(Void... params) {
            StaticAccessor apiAccessor = new StaticAccessor(LoadingShowPictureActivity.this);
            StringBuilder urlStringBuilder = new StringBuilder();
            urlStringBuilder.append("http://news-cms.example").append(mAboutUrl);

            // A null result leaves both lists unchanged, and onPostExecute still runs.
            mNewsContents = apiAccessor.execute(urlStringBuilder.toString(),
                    new Object(), NewsContent.class);
            if (null != mNewsContents) {
                mNewsPhotoList.addAll(mNewsContents.getListMobilePhoto());
               mNewsContentList.add(mNewsContents);

                return mNewsContents;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(BaseNewsContent result) {
            super.onPostExecute(result);
            // Makes the gallery query getCount() again so the newly added photos appear; this runs
            // for null results as well.
            mAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Backed directly by mNewsPhotoList, with each item's id equal to its position.
     */
    class MyGalleryAdapter extends BaseAdapter {

        private Context context;

        public MyGalleryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mNewsPhotoList.size();
        }

        @Override
        public Object getItem(int pos) {
            return mNewsPhotoList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {

            mPhotoImageView = null;
            // The cache path is only refreshed when the view being built is the selected one, so
            // views made for neighbouring photos leave it alone.
            if (null != mNewsPhotoList && mNewsPhotoList.size() > 0 && pos == mMygalleay.getSelectedItemPosition()) {

                mPhotoUrl = Settings.CACHE_PATH + File.separator
                        + FileUtils.getFileFullNameByUrl(mNewsPhotoList.get(pos)
                                .getImageSrc());

            }

            // A recycled view is reused; a new one is sized to the gallery's screen dimensions and
            // fills its parent.
            if (convertView == null) {
                mPhotoImageView = new PhotoImageView(context, mMygalleay.getScreenWidth(),
                        mMygalleay.getScreenHeight());
                mPhotoImageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
                        Gallery.LayoutParams.FILL_PARENT));
            } else {
                mPhotoImageView = (PhotoImageView)convertView;
            }
            // The default image goes in first so a recycled view does not keep showing its
            // previous photo while the new one loads.
            mPhotoImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.default_image));

            // The listener receives the target view back and sets the loaded bitmap on it, not on
            // the shared field, which a later getView call may have reassigned.
            mCacheImageLoader.loadImage(mNewsPhotoList.get(pos)
                    .getImageSrc(), mPhotoImageView, false, new ImageLoader.OnLoadListener() {

                @Override
                public void onLoad(Bitmap bitmap, View targetView) {
                    ((PhotoImageView)targetView).setImageBitmap(bitmap);
                }
            });

            // mPhotoImageView is a shared field reassigned on every call; the returned view is the
            // one for this position.
            return mPhotoImageView;
        }
    }
}
