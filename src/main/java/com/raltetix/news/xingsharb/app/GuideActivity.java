/*
 * Shows a timed carousel of articles before the main tab screen opens. The article list comes in
 * the launching intent; onResume builds one page and one indicator dot per article and starts two
 * timers. mTimer leaves for TransactionMainTabAct once the summed waits of all articles have
 * passed, while pageTimer moves the ViewPager on after the current article's own wait. Both timers
 * post to handler, which runs on the UI thread and also drives the countdown shown on imagetop.
 * Tapping the countdown, dragging past the last page or the overall timeout all lead to
 * gotoMainActivity; tapping a page opens that article instead.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SkipNewsDetail;
import com.raltetix.news.xingsharb.adapter.ViewPagerAdapter;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.db.dao.ArticleDao;
import com.raltetix.news.xingsharb.net.data.GetTouchNewsParam;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.result.GuidArtResult;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.view.CircularProgressBar;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends BaseActivity {
    private ImageView mImageView;
    private Timer mTimer;
    private List<View> mViewlist = new ArrayList<View>();
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private ViewPagerAdapter mAdapter;
    /**
     * Milliseconds between countdown steps: one hundredth of the total display time, set in
     * getdata.
     */
    private int interval;
    private int currentPage;
    /**
     * Id for the next indicator dot; it starts at 0, so on the first build the dot ids equal the
     * page indexes.
     */
    private int realSize;
    private CircularProgressBar imagetop;
    private CacheImageLoader mCacheImageLoader;
    private GuidArtResult gUidResult;
    private List<Article> mArtList = new ArrayList<Article>();
    private Article mArticle;
    private ArticleDao dao;
    private boolean isPush;
    /**
     * Next countdown value posted to handler; it counts down from 100 to 0.
     */
    private int progress = 100;
    /**
     * ViewPager's internal overscroll effects, read by reflection in onCreate; both stay null if
     * that read fails.
     */
    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;
    private Timer pageTimer;
    /**
     * Sum of every article's wait time, added up in onResume and used as the total display time.
     */
    private int newtime;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mCacheImageLoader = new CacheImageLoader(this);
        // Set when the activity was opened from a push; the pushed article in mArticle is then
        // opened on top of the main screen by gotoMainActivity.
        isPush = this.getIntent().getBooleanExtra("INTENT_ISPUSH", false);
        gUidResult = (GuidArtResult) getIntent().getSerializableExtra("GUID_NEWS_LIST");
        if (isPush)
        {
            mArticle = (Article) this.getIntent().getSerializableExtra(
                    "NEWS_DATA_LIST");
        }
        try
        {
            // If the helper throws, dao stays null.
            dao = new ArticleDao(getHelper());
        }
        catch (SQLException e)
        {

        }
        mTimer = new Timer();
        mViewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        mRadioGroup = (RadioGroup) findViewById(R.id.guide_radioGroup);
        imagetop = (CircularProgressBar) findViewById(R.id.loadtop);
        imagetop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Cancel the overall timer so its task cannot call gotoMainActivity again after
                // this tap.
                mTimer.cancel();
                gotoMainActivity();
            }
        });
        // 通过反射取得 ViewPager 的边缘效果，用于判断是否滑过最后一页
        try
        {
            // getDeclaredField throws when the field does not exist, which lands in the catch
            // below and leaves both edges null.
            Field leftEdgeField = mViewPager.getClass().getDeclaredField("mLeftEdge");
            Field rightEdgeField = mViewPager.getClass().getDeclaredField("mRightEdge");
            if (leftEdgeField != null &&
                    rightEdgeField != null)
            {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);

                leftEdge = (EdgeEffectCompat) leftEdgeField.get(mViewPager);
                rightEdge = (EdgeEffectCompat) rightEdgeField.get(mViewPager);
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                currentPage = position;
                // Cancel the pending advance before scheduling one for the new page, so only one
                // page timer is live at a time.
                pageTimer.cancel();
                if (mArtList.get(position) != null)
                {
                    start(mArtList.get(position).getWaitMilliseconds());
                }

                // Dot ids equal page positions, so checking the position highlights the matching
                // dot.
                mRadioGroup.check(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
                // While the right overscroll effect is still running, the user has dragged past
                // the last page, which ends the carousel early; with no edge available this exit
                // is skipped.
                if (rightEdge != null && !rightEdge.isFinished())
                {
                    mTimer.cancel();
                    pageTimer.cancel();
                    gotoMainActivity();
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (gUidResult != null)
        {
            mViewlist.clear();
            mRadioGroup.removeAllViews();
            mArtList.clear();
            for (Article art : gUidResult.getTouchArticleList())
            {
                // For waits of 2000, 3000 and 1000 ms, newtime ends at 6000, so the whole carousel
                // lasts at most 6 s.
                newtime += art.getWaitMilliseconds();
                mArtList.add(art);
            }
            // Needs at least one article, since the first article's wait sets the first page
            // timer.
            getdata(newtime, mArtList.get(0).getWaitMilliseconds());
            imagetop.setVisibility(View.VISIBLE);
            // Cleared so that later resumes do not build the pages a second time.
            gUidResult = null;
        }

    }

    private void getdata(int alltime, int time)
    {
        for (int i = 0; i < mArtList.size(); i++)
        {
            final Article guidart = mArtList.get(i);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.loadstate_layout, null);
            find(view, guidart);
            mViewlist.add(view);
            RadioButton rb = new RadioButton(this);
            // The id is what lets onPageSelected check a dot by page position.
            rb.setId(realSize);
            rb.setBackgroundResource(R.drawable.guide_point);
            // An empty drawable hides the radio circle, so only the guide_point background shows
            // as the dot.
            rb.setButtonDrawable(new BitmapDrawable(getResources()));
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);
            params.leftMargin = 5;
            params.rightMargin = 5;
            rb.setLayoutParams(params);
            mRadioGroup.addView(rb);
            realSize++;
        }
        mTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                gotoMainActivity();
            }
        }, alltime);
        // Integer division: a total of 6000 ms gives 60 ms per step, so the 101 countdown values
        // 100 to 0 take about 6 s; totals under 100 ms give 0 ms steps.
        interval = alltime / 100;
        // Posts 100 first and leaves progress at 99; handler keeps the chain going.
        handler.sendEmptyMessageDelayed(progress--, interval);
        start(time);
        mAdapter = new ViewPagerAdapter(mViewlist);
        mViewPager.setAdapter(mAdapter);
        mRadioGroup.check(0);
    }

    private void start(long time)
    {
        // A new Timer is made for each page, because a cancelled Timer cannot schedule tasks
        // again.
        pageTimer = new Timer();
        pageTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // The value -1 marks a page advance and is never one of the countdown values 100
                // to 0.
                handler.sendEmptyMessage(-1);
            }
        }, time);

    }

    private void find(View view, final Article result)
    {
        // The image URL is the host prefix plus the article's relative image path.
        String url = "http://images.example" + result.getImgSrc();
        mImageView = (ImageView) view.findViewById(R.id.mimageView);
        // An empty path loads nothing and only sets the scale type.
        if ("".equals(result.getImgSrc()) || result.getImgSrc().length() <= 0)
        {
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else
        {
            Glide.with(getApplicationContext()).load(url).crossFade().into(mImageView);
            LogHelper.i("GuideActivity", "GuideActivity的url=" + url);
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mTimer.cancel();
                gotoweb(result);
            }
        });
    }

    private void gotoweb(final Article postArticle)
    {
        // The main screen starts first so that the article detail started by xiugai sits on top of
        // it, and this activity then finishes.
        Intent it = new Intent(this, TransactionMainTabAct.class);
        it.putExtra("INTENT_CHECK_UPDATE", true);
        startActivity(it);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        xiugai(this, postArticle);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    protected void xiugai(final Context _context, final Article _article)
    {
        if (null != _article)
        {
            // Marks the article as read and saves it through dao before its detail screen opens.
            _article.setIsReaded(1);
            try
            {
                dao.update(_article);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            SkipNewsDetail skipNewsDetail = new SkipNewsDetail(_article, _context, "", 0L);
            skipNewsDetail.skipNewsDetailActivity();
        }

    }

    private void gotoMainActivity()
    {
        Intent intent = new Intent(this, TransactionMainTabAct.class);
        intent.putExtra("INTENT_CHECK_UPDATE", true);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // For a push launch, the pushed article opens on top of the main screen.
        if (isPush)
        {
            gotoNextActivity();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        finish();

    }

    @Override
    protected void onDestroy()
    {
        mTimer.cancel();
        if (pageTimer != null) pageTimer.cancel();
        // Drops queued countdown and advance messages so none reach the views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void gotoNextActivity()
    {
        Intent intent = new Intent(GuideActivity.this, WebNewsHasCommentActivity.class);
        intent.putExtra("INTENT_COLUMN_NAME", "");
        intent.putExtra("INTENT_COLUMN_ID", 0L);
        intent.putExtra("EXTRA_MODULE_ID", -1);
        LogHelper.i("GuideActivity", "我有推送并且并且跳转了");
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", mArticle);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Fetches the article list from the server off the UI thread, fills mArtList and adds up the
     * waits in time; onPostExecute then either builds the pages or goes straight to the main
     * screen.
     */
    private class LoadingNewsTaskNew extends AsyncTask<Void, Void, Boolean>
    {
        private int time;


        @Override
        protected Boolean doInBackground(Void... params)
        {
            JSONAccessor access = new JSONAccessor(GuideActivity.this, 2);
            GetTouchNewsParam mgetParam = new GetTouchNewsParam();
            mgetParam.setNid("2986");
            GuidArtResult result = access.execute("http://api.example/api/Article/TouchNewsList", mgetParam, GuidArtResult.class);
            boolean ret = true;
            if (result.getTouchArticleList() != null && result.getTouchArticleList().size() > 0)
            {
                mArtList.clear();
                for (Article art : result.getTouchArticleList())
                {
                    time += art.getWaitMilliseconds();
                    mArtList.add(art);
                }
            }
            else
            {
                ret = false;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            // A null or false result means no articles, so the countdown is hidden and the main
            // screen opens.
            if (result == null || !result)
            {
                imagetop.setVisibility(View.GONE);
                gotoMainActivity();

            }
            else
            {
                mViewlist.clear();
                mRadioGroup.removeAllViews();
                getdata(time, mArtList.get(0).getWaitMilliseconds());
                imagetop.setVisibility(View.VISIBLE);
            }
        }
    }

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == -1)
            {
                // Moves to the next page; onPageSelected then starts the next page timer.
                mViewPager.setCurrentItem(currentPage + 1);
            }
            else
            {
                imagetop.setProgress(msg.what);
                // Sending value 0 leaves progress at -1, so after 0 is shown progress resets to 0
                // and the chain stops.
                if (progress < 0)
                {
                    progress = 0;

                }
                else
                {
                    handler.sendEmptyMessageDelayed(progress--, interval);
                }
                super.handleMessage(msg);
            }


        }
    };
}
