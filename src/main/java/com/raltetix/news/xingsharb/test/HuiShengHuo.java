/*
 * Fetches pages of merchant subject products, 15 at a time, on a background task and collects them
 * in xian_city_girdview. A load starts from a pull on the refresh header, or when scrolling stops
 * with the last row visible. mCurrentPageIndex is shared by HotCommentTask's constructor and
 * doInBackground, so each load asks for the page after the last one requested. A refresh resets
 * the index and clears the list, while a scroll load adds items to the end. getfeedbacktask holds
 * the latest task of either kind, and getLoadCondition uses it to hold back scroll loads while
 * that task is running.
 */
package com.raltetix.news.xingsharb.test;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.tcparam.TeSmailResult;
import com.raltetix.news.xingsharb.tcparam.TeSmailparam;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇生活
 */

public class HuiShengHuo extends BaseActivity {
    private HotCommentTask getfeedbacktask;
    private MyRefreshListView listview;
    private MoreFooter mFooter;
    private int mCurrentPageIndex;

    /**
     * Filled on the background thread in doInBackground and read in onPostExecute.
     */
    private List<TeSmailResult.Data.tesmailgirdview> xian_city_girdview = new ArrayList<TeSmailResult.Data.tesmailgirdview>();

    /*
     * 加载显示的View
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.huishenghuo);
        listview = (MyRefreshListView) findViewById(R.id.list_view);
        mFooter = new MoreFooter(this);
        find();
    }

    private void find() {
        // Listeners are attached first so they are in place when instantLoad runs.
        initListView();
        listview.instantLoad(this);

    }

    private void initListView() {
        listview.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                updateList();

            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Fires once scrolling stops with the last adapter row visible: with 16 adapter rows,
            // a last visible position of 15 gives 15 + 1 == 16 and a load starts.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 判断拉到最底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() + 1 == view.getAdapter()
                        .getCount()) {
                    // 判断当前线程是否已经完成
                    if (getLoadCondition()) {
                        if (listview.getFooterViewsCount() > 0) {
                            getfeedbacktask = new HotCommentTask(false);
                            getfeedbacktask.execute();
                        }

                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }

            // True when no task has been created yet, or the latest task is pending or finished. A
            // running refresh task also blocks scroll loads, since both kinds are stored in
            // getfeedbacktask.
            private boolean getLoadCondition() {
                if (getfeedbacktask == null) {
                    return true;
                }
                if (getfeedbacktask != null
                        && getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The refresh task replaces getfeedbacktask, so scroll loads wait until it finishes.
     */
    protected void updateList() {
        getfeedbacktask = new HotCommentTask(true);
        getfeedbacktask.execute();

    }

    private class HotCommentTask extends AsyncTask<Boolean, Void, Boolean> {
        private boolean isHeader;
        private int backcode;

        /**
         * The constructor runs before execute, so resetting the index here makes the following
         * doInBackground request page 1.
         */
        public HotCommentTask(boolean header) {
            isHeader = header;
            if (isHeader)
                mCurrentPageIndex = 0;
        }

        @Override
        protected void onPreExecute() {
            if (!isHeader) {
                // The footer shows its loading state only for scroll loads.
                mFooter.loading();
            }
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Toast.makeText(HuiShengHuo.this.getApplicationContext(), xian_city_girdview.size() + ">>",
                    Toast.LENGTH_SHORT).show();
            if (result) {

            }
            // Only refresh loads call onRefreshHeaderComplete.
            if (isHeader) {

                listview.onRefreshHeaderComplete();
            }
        }





        @Override
        protected Boolean doInBackground(Boolean... params) {
            JSONAccessor mJsonAccessor = new JSONAccessor(HuiShengHuo.this, 2);
            TeSmailparam param = new TeSmailparam();
            param.setNewsPaperCodeIdx(Long.parseLong("2986"));
            // Worked example: after a refresh the index is 0, so page 1 is requested and the index
            // becomes 1; the next scroll load asks for page 2 and leaves it at 2.
            param.setPage(mCurrentPageIndex + 1);
            param.setPageSize(15);
            param.setSubId(1);
            // The index goes up before the request is made, whatever its outcome.
            mCurrentPageIndex = mCurrentPageIndex + 1;
            TeSmailResult result;
            Boolean success = false;
            result = mJsonAccessor
                    .execute("http://cmsapiv3.example/api/Merchant/GetSujectsDatail", param,
                            TeSmailResult.class);
            // A null result returns false and leaves the list as it was, even for a refresh.
            if (result != null) {
                if (isHeader) {
                    xian_city_girdview.clear();
                }
                int code = result.getCode();

                // Items are added only when the code is 0 and the page holds products. Because &&
                // short-circuits, getData() is not called for a non-zero code. Any non-null result
                // counts as success, whatever its code.
                if (code == 0 && result.getData().getSubjectProducts().size() > 0) {
                    xian_city_girdview.addAll(result.getData().getSubjectProducts());
                }
                success = true;
            }
            return success;
        }
    }

}
