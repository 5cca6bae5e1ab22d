/*
 * Lists the activities the signed-in user has taken part in, fetched page by page from a web API
 * with a page size of 15. Pull-to-refresh runs UpdatepartTask with header true, which resets the
 * page counter in its constructor and replaces the rows. Scrolling to the end while no task is
 * running runs it with header false to append the next page. The task fetches in doInBackground
 * and stores the rows and response code in fields that onPostExecute reads on the UI thread.
 * Tapping a row opens it in one of two web screens, chosen by activity type.
 */
package com.raltetix.news.xingsharb.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.WebActivity;
import com.raltetix.news.xingsharb.app.WebLinkstActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.JsonActmResult;
import com.raltetix.news.xingsharb.newparam.JsonActmResult.Data;
import com.raltetix.news.xingsharb.newparam.RentTaskParam;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PartactFrag extends BaseActivity {
    /**
     * Rows backing ListAdapter; changed only in UpdatepartTask.onPostExecute.
     */
    private List<JsonActmResult.Data> mList = new ArrayList<JsonActmResult.Data>();
    /**
     * Last page requested; a refresh task resets it to 0 and each request increments it first, so
     * numbering starts at 1.
     */
    private int mCurrentPageIndex;
    /**
     * Latest list task, checked by the scroll listener so that page loads do not overlap.
     */
    private UpdatepartTask getTask;
    private MoreFooter mFooter;
    /**
     * Response code of the last request, set on the background thread and read in onPostExecute.
     */
    private int Status_2;
    /**
     * Empty-state header added after a failed or empty first page; a refresh removes it.
     */
    private View noContent;
    private ListAdapter adapter;
    private MyRefreshListView listview;
    private LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partact);
        listview = (MyRefreshListView) findViewById(R.id.part_list);
        mFooter = new MoreFooter(this);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Attaches the adapter and the listeners before instantLoad is called.
     */
    private void initViews() {
        adapter = new ListAdapter();
        listview.setAdapter(adapter);
        initListView();
        listview.instantLoad(this);

    }

    private void initListView() {
        // Type 1 opens WebActivity with the name, Url and Id extras, and type 0 opens
        // WebLinkstActivity with the URL; other types and null items do nothing.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                Data data = (Data) arg0.getItemAtPosition(position);

                if (data != null) {
                    String url = data.getUrl();
                    int type = data.getActivityType();
                    if (type == 1) {
                        Intent intent = new Intent(PartactFrag.this,
                                WebActivity.class);
                        intent.putExtra("name", data.getActivityName());
                        intent.putExtra("Url", data.getUrl());
                        intent.putExtra("Id", data.getActivityID());
                        startActivity(intent);
                    } else if (type == 0) {
                        Intent intent = new Intent(PartactFrag.this,
                                WebLinkstActivity.class);
                        intent.putExtra("INTENT_LINK_URL", data.getUrl());
                        startActivity(intent);
                    }
                }

            }
        });
        listview.setOnRefreshHeaderListener(new OnRefreshListener() {

            @Override
            public void onRefresh(boolean... _isRefresh) {
                updateList();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires only when scrolling stops at the last row, no task is running,
                // and the footer, added after the first load, is present.
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() + 1 == view
                        .getAdapter().getCount() && getLoadCondition()
                        && listview.getFooterViewsCount() > 0) {
                    getTask = new UpdatepartTask(false);
                    getTask.execute();
                }
            }

            // True when no task exists or the last one is pending or finished.
            private boolean getLoadCondition() {
                return getTask == null
                        || getTask.getStatus() != AsyncTask.Status.RUNNING;
            }
        });
    }

    /**
     * Pull-to-refresh entry point: the header task restarts at page 1 and replaces the rows when
     * it finishes.
     */
    protected void updateList() {
        getTask = new UpdatepartTask(true);
        getTask.execute();
    }






    /**
     * Plain adapter over mList; item ids are positions.
     */
    public class ListAdapter extends BaseAdapter {

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer;
            if (convertView == null) {
                holer = new ViewHoler();

                convertView = View.inflate(PartactFrag.this,
                        R.layout.artlisty_view, null);

                holer.image = (ImageView) convertView.findViewById(R.id.img_re);
                holer.textone = (TextView) convertView
                        .findViewById(R.id.ActivityType);
                holer.texttwo = (TextView) convertView
                        .findViewById(R.id.Activityname);
                holer.textird = (TextView) convertView
                        .findViewById(R.id.address_activ);
                convertView.setTag(holer);

            } else {
                holer = (ViewHoler) convertView.getTag();
            }

            Data data = (Data) getItem(position);

            String Image = data.getImage();

            if (Image != null && Image.length() >0) {
                if (Image != null && Image.contains("http://")) {

                    Glide.with(PartactFrag.this.getApplicationContext()).load(Image)
                            .crossFade().into(holer.image);
                } else {
                    Glide.with(PartactFrag.this.getApplicationContext())
                            .load("http://cmsuiv3.news.example" + Image)
                            .crossFade().into(holer.image);
                }
            }

            // Text fields are set even when null, and a TextView shows null as empty text.
            holer.textone.setText(data.getActivityName());
            holer.texttwo.setText(data.getRegistActivityType());
            holer.textird.setText(data.getActivityAddress());

            return convertView;
        }
    }

    /**
     * Holds a row's child views in the row's tag so they are not looked up again.
     */
    class ViewHoler {
        public ImageView image;
        public TextView textone;
        public TextView texttwo;
        public TextView textird;
    }

    /**
     * Fetches one page of participated activities; header true means refresh and false means
     * append.
     */
    private class UpdatepartTask extends AsyncTask<Boolean, Void, Boolean> {

        private boolean isHeader;
		private int backcode;
        private boolean clearList;
        private List<JsonActmResult.Data> loaded;

        /**
         * Runs on the UI thread at construction, so the page reset and the empty-view removal
         * happen before doInBackground increments the page.
         */
        public UpdatepartTask(boolean header) {
            isHeader = header;
            if (isHeader) {
                mCurrentPageIndex = 0;
                if (noContent != null) {
                    listview.removeHeaderView(noContent);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            if (!isHeader) {
                mFooter.loading();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Applies the fetched rows on the UI thread: a refresh clears first and load-more
            // appends, so a refresh that returns 15 rows leaves exactly those 15.
            if (clearList) {
                mList.clear();
            }
            if (loaded != null) {
                mList.addAll(loaded);
            }
            adapter.notifyDataSetChanged();
            if (!NetUtils.isConnected(PartactFrag.this)) {
                MyToast.showToast(PartactFrag.this, "网络不给力！").show();
            }

            // Inside the success branch, Status_2 / 10000 == 4, which is true for 40000 to 49999,
            // opens the login screen; otherwise the adapter is refreshed.
            if (result) {
                if (Status_2 / 10000 == 4 ) {
                    Toast.makeText(PartactFrag.this, "请重新登录", Toast.LENGTH_SHORT).show();
                    Intent it = new Intent(PartactFrag.this,LoginActivity.class);
                    startActivity(it);
                    overridePendingTransition(R.anim.push_up_in,
                            R.anim.push_up_out);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A failed or empty first page while the network is up shows the empty-state
                // header; a failed later page adds nothing.
                if (NetUtils.isConnected(PartactFrag.this)) {
                    if (mCurrentPageIndex == 1) {
                        noContent = NoContentView.getView(PartactFrag.this);
                        listview.addHeaderView(noContent);
                    }
                }
            }

            if (isHeader) {
                listview.onRefreshHeaderComplete();
            } else {
                mFooter.reset();
            }
            // The footer is added once, after the first load, which enables load-more in the
            // scroll listener.
            if (listview.getFooterViewsCount() == 0) {
                listview.addFooterView(mFooter);
            }

        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            Boolean b = false;
            final RentTaskParam Param = new RentTaskParam();
            Param.setNewsPaperGroupId(Integer.parseInt("2986"));
            // The increment happens before the request, so a refresh asks for page 1 and each
            // load-more asks for the next page.
            mCurrentPageIndex++;
            Param.setPageIndex(mCurrentPageIndex);
            Param.setPageSize(15);
            Param.setToken(AppContents.getUserInfo().getSessionId());

            final JSONAccessor mAccessor = new JSONAccessor(
                    PartactFrag.this, 2);

            JsonActmResult commentResult = mAccessor
                    .execute("http://voteapiv3.news.example/api/MyParActivity",
                            Param, JsonActmResult.class);

            // clearList is set only when a response arrived, so a refresh with no response keeps
            // the current rows. Rows are kept only for code 0 with at least one entry, which is
            // also the only case that returns true.
            if (commentResult != null) {
                clearList = isHeader;
                Status_2 = commentResult.getCode();

                if (Status_2 == 0) {

                    if (commentResult.getData().size() > 0) {

                        loaded = commentResult.getData();
                        b = true;
                    }
                }
            }

            return b;

        }
    }
}
