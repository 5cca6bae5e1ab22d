/*
 * Shows a services screen with two parts: a looping image gallery of top articles with indicator
 * dots, and a grid of service links below it. One background request fills both. onInitView binds
 * the views, wires the listeners and starts GetServiceTask. Its doInBackground fills
 * mTopArticleList and mServicesList, and its onPostExecute refreshes both adapters and builds the
 * dots. A tap opens a service list, a web page with the session token appended, or an article
 * screen. When a link needs login and no session exists, the login screen is started for a result.
 * The pending URL or article is kept in a field so onActivityResult can resume the navigation
 * under request code 0 or 100.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.GetServiceResult;
import com.raltetix.news.xingsharb.data.Service;
import com.raltetix.news.xingsharb.net.data.GetServiceParam;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.raltetix.news.xingsharb.view.TitleBar;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment {

    private static final String TAG = "ServiceFragment";
    private SlidingActivity mMainActivity;
    private TitleBar mTitleBar;
    private MyGalleryAdapter mMyGalleryAdapter;
    private MyGridViewAdapter mMyGridViewAdapter;
    private TextView mTopServiceTittle;
    private RelativeLayout mPhotoTitleLayout;
    private LinearLayout mPointPhotoLayout;
    private MyGallery mMyGallery;
    private LinearLayout mLogoLayout;
    private GridView mGridView;
    private CacheImageLoader mCacheImageLoader;
    /**
     * Backing list for the gallery, replaced by GetServiceTask; gallery positions are mapped onto
     * it by remainder.
     */
    private List<Article> mTopArticleList = new ArrayList<Article>();
    /**
     * One dot per top article, rebuilt by getPointImage; dot i stands for article i.
     */
    private List<ImageView> mPointImageList = new ArrayList<ImageView>();
    private List<Service> mServicesList = new ArrayList<Service>();
    /**
     * Grid link kept when login was required, reopened by onActivityResult for request code 0.
     */
    private String serviceUrl;
    /**
     * Article whose URL contains #IsLogin, kept while the login screen opened with request code
     * 100 is showing.
     */
    private Article mVoteArticle;
    private String alink_url;
    private String blink_url ;
    private String link_url;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Navigation resumes only for result code 6. Request 100 reopens the article saved by
        // gotoWebNewsActivity, and request 0 reopens the grid link saved by the grid click
        // handler.
        if (requestCode == 100 && 6 == resultCode) {
            Intent intent = new Intent();
            intent.setClass(mMainActivity, WebNewsHasCommentActivity.class);
            intent.putExtra("INTENT_COLUMN_NAME", "");
            intent.putExtra("INTENT_COLUMN_ID", 0L);
            intent.putExtra("EXTRA_MODULE_ID", R.id.service_module);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", mVoteArticle);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if(requestCode == 0 && 6 ==resultCode ){
            Intent intent = new Intent(mMainActivity, WebServiceActivity.class);
            // A URL containing #IsLogin is passed unchanged. Any other URL gets the session id
            // appended with &, e.g. "page?x=1" becomes "page?x=1&Token=" plus the session id.
            if(serviceUrl.contains("#IsLogin")&&serviceUrl.indexOf("#IsLogin")!=-1){
                intent.putExtra("INTENT_LINK_URL", serviceUrl);
            }else {
                intent.putExtra("INTENT_LINK_URL", serviceUrl + "&Token=" + AppContents.getUserInfo().getSessionId());
            }
            startActivity(intent);

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SlidingActivity, or the cast throws ClassCastException. mMainActivity
        // is then used for intents, image loading, dot sizing and addIgnoredView.
        mMainActivity = (SlidingActivity) activity;
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.service_layout, container, false);
        // Views must be bound before initViews dereferences them. The task is started last because
        // onPostExecute notifies the adapters that initViews creates.
        findViews(view);
        initViews();
        new GetServiceTask().execute();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mMyGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // The auto-advance timer is started only when there is more than one article to move
        // between.
        if (mTopArticleList != null && mTopArticleList.size() > 1) {
            mMyGallery.startTimer();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        mMyGallery.stopTimer();
        super.onPause();
    }

    private void findViews(View view) {
        mTitleBar = (TitleBar) view.findViewById(R.id.title_bar);
        mMyGallery = (MyGallery) view.findViewById(R.id.service_gallery);
        mGridView = (GridView) view.findViewById(R.id.service_gridview);
        mTopServiceTittle = (TextView) view.findViewById(R.id.news_name_text);
        mPointPhotoLayout = (LinearLayout) view.findViewById(R.id.point_image_layout);
        mLogoLayout = (LinearLayout)view.findViewById(R.id.logo_layout);
        mPhotoTitleLayout = (RelativeLayout) view.findViewById(R.id.photo_title_layout);
    }

    private void initViews() {
        mTitleBar.setTitle(R.string.service);
        mMyGridViewAdapter = new MyGridViewAdapter();
        mGridView.setAdapter(mMyGridViewAdapter);
        mCacheImageLoader = new CacheImageLoader(mMainActivity);

        mMyGalleryAdapter = new MyGalleryAdapter();
        mMyGallery.setAdapter(mMyGalleryAdapter);
        mMyGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With several articles the gallery reports up to 500 positions, and the remainder
                // maps each one back, e.g. position 251 with 4 articles selects article 3.
                if (position >= mTopArticleList.size()) {
                    position = position % mTopArticleList.size();
                }
                mTopServiceTittle.setText(mTopArticleList.get(position).getTitle());
                // Marks the one dot whose index equals the article index as selected and all
                // others as unselected.
                for (int i = 0; i < mPointImageList.size(); i++) {
                    if (i == position) {
                        mPointImageList.get(i).setBackgroundResource(R.drawable.point_selected);
                    } else {
                        mPointImageList.get(i).setBackgroundResource(R.drawable.point_unselected);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mMyGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= mTopArticleList.size()) {
                    position = position % mTopArticleList.size();
                }
                gotoNextActivity(mTopArticleList.get(position));
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Service  mService =(Service) parent.getItemAtPosition(position);
                int sid = mService.getId();
                String serviceName = mService.getDetail();
                String  Url = mService.getUrl();
                // There are four routes. isUrl "false" opens the service list with the id and
                // detail text. A URL containing IsLogin needs a session. Any other URL gets the
                // session id as Token, preceded by ? when it has no query string yet and by &
                // otherwise.
                if (mService.getIsUrl().equals("false")){
                    Intent intent = new Intent(mMainActivity, ServiceListActivity.class);
                    intent.putExtra("INTENT_SERVICE_ID", sid);
                    intent.putExtra("INTENT_SERVICE_NAME",serviceName);
                    startActivity(intent);

                }else if (Url.indexOf("IsLogin")!=-1){
                    // isLogin(0) starts the login screen when no session exists, so the URL is
                    // stored here for onActivityResult to reopen.
                    boolean isLogin = isLogin(0);
                    if (isLogin){
                        Intent intent = new Intent(mMainActivity, WebServiceActivity.class);
                        if(Url.contains("#IsLogin")&&Url.indexOf("#IsLogin")!=-1){
                            intent.putExtra("INTENT_LINK_URL",Url);
                        }else {
                            intent.putExtra("INTENT_LINK_URL", Url + "&Token=" + AppContents.getUserInfo().getSessionId());
                        }
                        startActivity(intent);
                    }else{
                        serviceUrl = Url;
                    }

                }
                else if (Url.indexOf("?")==-1){
                    // No query string yet, so the token starts one, e.g. "page" becomes
                    // "page?Token=" plus the session id.
                    blink_url = Url + "?Token=" + AppContents.getUserInfo().getSessionId();
                    Intent intent = new Intent(mMainActivity, WebServiceActivity.class);
                    intent.putExtra("INTENT_LINK_URL",blink_url);
                    startActivity(intent);
                }
                else  if (Url.indexOf("?")!=-1){
                    link_url = Url + "&Token=" + AppContents.getUserInfo().getSessionId();
                    Intent intent = new Intent(mMainActivity, WebServiceActivity.class);
                    intent.putExtra("INTENT_LINK_URL", link_url);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Routes by article type. Types 1, 4 and 5 open the web article screen, and 3 opens the photo
     * screen. Type 2 passes only the URL, as a video URL, to the comment screen. Any other type
     * does nothing.
     */
    private void gotoNextActivity(Article _article) {
        switch (_article.getType()) {
            case 1:
            case 4:
            case 5:
                gotoWebNewsActivity(_article, false);
                break;
            case 2:
                Intent intent = new Intent();
                intent.setClass(mMainActivity, WebNewsHasCommentActivity.class);
                intent.putExtra("INTENT_VIDEO_URL", _article.getUrl());
                intent.putExtra("EXTRA_MODULE_ID", R.id.service_module);
                startActivity(intent);
                break;
            case 3:
                gotoWebNewsActivity(_article, true);
                break;
        }
    }

    private void gotoWebNewsActivity(Article _article, boolean _isPhoto) {
        // isGo stays true unless login is needed and missing. In that case the article is parked
        // in mVoteArticle, and onActivityResult with request 100 opens the same comment screen
        // later.
        boolean isGo = true;
        Intent intent = new Intent();
        // Photo articles skip the #IsLogin check entirely.
        if (_isPhoto) {
            intent.setClass(mMainActivity, PhotoNewsActivity.class);
        } else {
            if(_article.getUrl().indexOf("#IsLogin")!=-1){
                boolean isLogin = isLogin(100);
                if (isLogin){
                    intent.setClass(mMainActivity, WebNewsHasCommentActivity.class);
                } else {
                    isGo = false;
                    mVoteArticle = _article;
                }
            }else{
                intent.setClass(mMainActivity, WebNewsHasCommentActivity.class);
            }
        }
        if (isGo) {
            intent.putExtra("INTENT_COLUMN_NAME", "");
            intent.putExtra("INTENT_COLUMN_ID", 0L);

            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", _article);
            intent.putExtra("EXTRA_MODULE_ID", R.id.service_module);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Logged in means a non-null, non-empty session id. Otherwise this starts the login screen for
     * a result under the given request code, with a slide-up animation, and returns false so the
     * caller defers its navigation.
     */
    private boolean isLogin(int _requestCode) {
        boolean isLogin;
        if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
            isLogin = true;
        } else {
            Intent it = new Intent(mMainActivity, LoginActivity.class);
            startActivityForResult(it, _requestCode);
            mMainActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * Rebuilds one 8dp dot with 3dp side margins per top article. Clearing first keeps the list
     * and the layout in step on repeated loads. The first dot starts selected because the initial
     * gallery selection is a multiple of the article count, which maps to article 0.
     */
    private void getPointImage() {
        mPointImageList.clear();
        mPointPhotoLayout.removeAllViews();

        for (int i = 0; i < mTopArticleList.size(); i++) {
            ImageView pointImage = new ImageView(mMainActivity);
            int imageHeightAndWidth = DensityUtils.dp2px(mMainActivity, 8);
            int imageMargins = DensityUtils.dp2px(mMainActivity, 3);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageHeightAndWidth, imageHeightAndWidth);
            layoutParams.setMargins(imageMargins, 0, imageMargins, 0);
            if (i == 0) {
                pointImage.setBackgroundResource(R.drawable.point_selected);
            } else {
                pointImage.setBackgroundResource(R.drawable.point_unselected);
            }
            pointImage.setScaleType(ImageView.ScaleType.CENTER);
            pointImage.setLayoutParams(layoutParams);
            mPointPhotoLayout.addView(pointImage);
            mPointImageList.add(pointImage);
        }
    }

    /**
     * Loads the top articles and service links off the UI thread, showing the logo layout and
     * hiding the gallery and its title while the request runs.
     */
    private class GetServiceTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLogoLayoutVisiblity(true);
            mMyGallery.setVisibility(View.GONE);
            mPhotoTitleLayout.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The result is true whenever a response object arrives, even if both lists are empty.
            // Each list is replaced only when the response carries a non-empty one, so earlier
            // data otherwise stays.
            boolean result = false;
            GetServiceParam param = new GetServiceParam();
            JSONAccessor mJsonAccessor = new JSONAccessor(mMainActivity, 2);
            GetServiceResult result2 = mJsonAccessor.execute("http://cms.example/api/ServiceLinkApi/GetService",param, GetServiceResult.class);
            if(result2 != null) {
                if (result2.getArticle()!=null && result2.getArticle().size() > 0){
                    mTopArticleList.clear();
                    mTopArticleList.addAll(result2.getArticle());
                }
                if (result2.getServiceLink() != null && result2.getServiceLink().size() > 0) {
                    mServicesList.clear();
                    mServicesList.addAll(result2.getServiceLink());
                    for (Service n : mServicesList) {
                        LogHelper.d(TAG, n.toString()+">__________");
                    }
                }
                result = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            setLogoLayoutVisiblity(false);
            // On a failed request both lists and views keep their previous state; only the logo is
            // hidden.
            if(result) {
                mMyGalleryAdapter.notifyDataSetChanged();
                // The gallery and title appear only when at least one article exists, and the
                // gallery is registered with the host through addIgnoredView.
                if (mTopArticleList != null && mTopArticleList.size() > 0) {
                    mMyGallery.setVisibility(View.VISIBLE);
                    mPhotoTitleLayout.setVisibility(View.VISIBLE);
                    mMainActivity.addIgnoredView(mMyGallery);
                    if (mTopArticleList.size() > 1) {
                        // Starts near the middle of the 500 virtual items so the user can scroll
                        // either way. For example, with 3 articles 250 - 250 % 3 = 249, which maps
                        // to article 0.
                        mMyGallery.setSelection(250 - 250 % mTopArticleList.size());    // 大量数据才有系列的效果
                    } else {
                        mMyGallery.setSelection(0);
                    }
                    getPointImage();
                }
                mMyGridViewAdapter.notifyDataSetChanged();
            }
        }

        private void setLogoLayoutVisiblity(boolean isVisibility){
            mLogoLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Grid adapter over mServicesList whose item ids are the service ids, so the click handler
     * gets a Service from getItemAtPosition.
     */
    private class MyGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mServicesList.size();
        }

        @Override
        public Service getItem(int position) {
            return mServicesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mServicesList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles cells through a ViewHolder stored as the view tag, so findViewById runs
            // only when a cell is first inflated.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater(getArguments()).inflate(R.layout.service_gridview_item, parent, false);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.service_icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.service_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Service data = getItem(position);
            viewHolder.name.setText(data.getDetail());
            if(data.getImageFile() != null && data.getImageFile().contains("http://")) {
                mCacheImageLoader.loadImage(data.getImageFile(), viewHolder.icon, true, new ImageLoader.OnLoadListener() {
                    @Override
                    public void onLoad(Bitmap bitmap, View targetView) {
                        targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                });
            }else {
                mCacheImageLoader.loadImage(data.getImageFile(), viewHolder.icon, false, new ImageLoader.OnLoadListener() {
                    @Override
                    public void onLoad(Bitmap bitmap, View targetView) {
                        targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView icon;
            TextView name;
        }

    }

    /**
     * Fakes an endless loop. With two or more articles it reports 500 items and maps each position
     * back by remainder. One article gives a single item, and none gives an empty gallery.
     */
    private class MyGalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mTopArticleList != null && mTopArticleList.size()>1) {
                return 500;
            } else if(mTopArticleList != null && mTopArticleList.size() == 1){
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the article index rather than the article, e.g. position 7 with 3 articles
            // gives 1, and getView parses it back to an int.
            if(position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0) {
                position %=  mTopArticleList.size();
            }
            return position;
        }

        @Override
        public long getItemId(int position) {
            if(position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0) {
                position %=  mTopArticleList.size();
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.service_gallery_item, parent, false);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.topservice_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Article topService = mTopArticleList.get(Integer.parseInt(getItem(position).toString()));
            // A recycled cell is reset to the default image before loading, so the previous
            // article's picture is not shown while the new one arrives.
            viewHolder.imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_image));
            mCacheImageLoader.loadImage(topService.getImgSrc(), viewHolder.imageView, false, new ImageLoader.OnLoadListener() {
                @Override
                public void onLoad(Bitmap bitmap, View targetView) {
                    ImageView imageView = (ImageView) targetView;
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
        }
    }
}
