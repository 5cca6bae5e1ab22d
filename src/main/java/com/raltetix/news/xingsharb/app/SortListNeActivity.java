/*
 * Shows a paged list of classified-ad entries for the city and classify id passed in the intent,
 * under a title bar tinted from the saved theme color. SortListTask fetches fifteen rows per page.
 * A pull-to-refresh run restarts at page one and replaces the list, while scrolling to the bottom
 * appends the next page as long as the footer is attached. The task updates pList, the page
 * counters and the footer on the UI thread, and SortListAdapter renders pList. Tapping a row opens
 * SortbyDetailActivity with that row's fields.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.newparam.SortParam;
import com.raltetix.news.xingsharb.result.SortResultData;
import com.raltetix.news.xingsharb.result.SortResultData.Data;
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

public class SortListNeActivity extends BaseActivity {
    private final static String TAG = "SortListNeActivity";
    private MyRefreshListView sorty_list;
    private View noContent;
    private MoreFooter pFooter;
    /**
     * Number of pages loaded so far; the next request asks for this value plus one.
     */
    private int pCurrentPageIndex;
    /**
     * Total pages reported by the last successful response; it stays 0 until one arrives.
     */
    private long pTotalPage;
    List<Data.ListSort> pList = new ArrayList<>();
    private int mCityId;
    private int classifyId;
    private SortListAdapter adapter;
    private String name;
    /**
     * The latest task, kept so the scroll listener does not start a second load while one is
     * running.
     */
    private SortListTask sorttask;
    private FrameLayout titleBg;
    private SharedPreferences settings;
    private String themeColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sortlist_item);
        // Falls back to #e76414 when no theme color is saved. It must be read before initView,
        // which parses it with Color.parseColor.
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        // initView must bind sorty_list before find attaches the adapter and listeners to it.
        initView();
        find();
    }

    private void find() {
        adapter =new SortListAdapter();
        sorty_list.setAdapter(adapter);
        initListView();
        sorty_list.instantLoad(this);
    }

    private void initListView() {
        sorty_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include headers and footers, which carry no row data and return null,
                // so taps on them are ignored.
                Data.ListSort data = (Data.ListSort)parent.getItemAtPosition(position);
                if (data == null) {
                    return;
                }

                Intent intent_detail=new Intent(SortListNeActivity.this,SortbyDetailActivity.class);
                intent_detail.putExtra("sort_url",data.getImage());
                intent_detail.putExtra("sort_title",data.getTitle());
                intent_detail.putExtra("sort_address",data.getAddress());
                intent_detail.putExtra("sort_Phone",data.getPhone());
                intent_detail.putExtra("sort_detail",data.getDetail());
                intent_detail.putExtra("GPS_X",data.getGPS_X());
                intent_detail.putExtra("GPS_Y",data.getGPS_Y());

                startActivity(intent_detail);
            }
        });


        sorty_list.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                updatesecond();
            }
        });


        sorty_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops with the last position visible. The count
                // comes from the list's own adapter, so it includes headers and footers.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount() && getLoadCondition()) {
                    // The footer stays attached only while more pages remain, so once it is
                    // removed, paging stops.
                    if (sorty_list.getFooterViewsCount() > 0) {
                        sorttask = new SortListTask(false);
                        sorttask.execute();
                    }
                }
            }

            // Only a RUNNING task blocks a new load; a null or finished task lets one start.
            private boolean getLoadCondition() {
                return sorttask == null || sorttask.getStatus() != AsyncTask.Status.RUNNING;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /**
     * Refresh entry point: the task's constructor resets the page index and drops any empty-state
     * header before the new request starts.
     */
    protected void updatesecond() {
        sorttask = new SortListTask(true);
        sorttask.execute();
    }

    private void initView() {
        titleBg=(FrameLayout)findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        ImageView back = (ImageView)findViewById(R.id.centback);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortListNeActivity.this.finish();
            }
        });
        sorty_list= (MyRefreshListView) findViewById(R.id.sortylist_view);
        pFooter =new MoreFooter(this);
        mCityId=getIntent().getIntExtra("CityID", 0);
        // The city defaults to 0 and the classify id to 1 when the intent lacks them.
        classifyId=getIntent().getIntExtra("ClassifyId",1);
        name=getIntent().getStringExtra("name");
        TextView title= (TextView)findViewById(R.id.title_textview);
        title.setText(name);
    }

    /**
     * Holds one row's views in that row's tag, so recycled rows skip findViewById.
     */
    class ViewHoler{
        private ImageView sortlist_image;
        public TextView img_title;
        public TextView text_dep;
        public TextView  phone;
    }

    public class SortListAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return pList.size();
        }

        @Override
        public Data.ListSort getItem(int position) {
            return pList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer;

            if(convertView==null){
                holer= new ViewHoler( );

                // Inflates only when no recycled view is offered; otherwise the cached holder is
                // reused and refilled below.
                convertView=View.inflate(getApplicationContext(),R.layout.sortdata_item_list,null);

                holer.sortlist_image=(ImageView) convertView.findViewById(R.id.sortlist_img);

                holer.img_title=(TextView)convertView.findViewById(R.id.listimg_title);

                holer.phone=(TextView)convertView.findViewById(R.id.list_phone);

                holer.text_dep=(TextView)convertView.findViewById(R.id.list_des);

                convertView.setTag(holer);
            }else {
                holer=(ViewHoler)convertView.getTag();

            }

            Data.ListSort data=getItem(position);
            // Glide loads with a cross-fade into the recycled ImageView, replacing the image of
            // the row it showed before.
            Glide.with(getApplicationContext()).load(data.getImage()).crossFade().into(holer.sortlist_image);

            holer.img_title.setText(data.getTitle());

            holer.phone.setText(data.getPhone());
            holer.text_dep.setText(data.getAddress());
            return convertView;
        }
    }

    private class SortListTask extends AsyncTask<Boolean,Void,Boolean> {
        /**
         * Set in doInBackground when a refresh gets any response. onPostExecute then empties pList
         * before adding rows, so a refresh replaces the list, while a refresh with no response
         * keeps the old rows.
         */
        private boolean clear; // 列表在UI线程（onPostExecute）中更新
        private List<Data.ListSort> rows;
        private boolean isHeader;

        /**
         * Runs on the calling UI thread, so a refresh resets pCurrentPageIndex to 0 before
         * doInBackground builds the page number.
         */
        public SortListTask(boolean header) {
            isHeader = header;
            if (isHeader) {
                pCurrentPageIndex = 0;
                if (noContent != null) {
                    sorty_list.removeHeaderView(noContent);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            if (!isHeader) {
                pFooter.loading();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // pList is changed only here on the UI thread, after the fetch, and the adapter is
            // notified afterwards.
            if (clear) pList.clear();
            if (rows != null) pList.addAll(rows);
            if (result) {
                adapter.notifyDataSetChanged();
            } else {
                // With no new rows, the no-content header is added only if the device is online
                // and the list is empty. The next refresh's constructor removes it.
                if (NetUtils.isConnected(SortListNeActivity.this) && pList.size()==0) {
                    noContent = NoContentView.getView(SortListNeActivity.this);
                    sorty_list.addHeaderView(noContent);
                }
            }
            if (isHeader) {
                sorty_list.onRefreshHeaderComplete();
            }
            // Example: with a total of 3 pages, the third successful load sets the index to 3,
            // which meets the total and removes the footer. A first load that fails leaves both at
            // 0, so the footer is removed too.
            if (pCurrentPageIndex >= pTotalPage) {
                sorty_list.removeFooterView(pFooter);
            } else {
                if (sorty_list.getFooterViewsCount() == 0) {
                    sorty_list.addFooterView(pFooter);
                }
                pFooter.reset();
            }
            // The offline toast is checked after every run, whatever the result.
            if (!NetUtils.isConnected(SortListNeActivity.this)) {
                MyToast.showToast(SortListNeActivity.this, "网络不给力！").show();
            }

        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            JSONAccessor mAccessor=new JSONAccessor(SortListNeActivity.this, 2);
            SortParam param=new SortParam();
            param.setNewspaperCodeIdx(Integer.parseInt("2986"));
            param.setCityID(mCityId);
            param.setClassifyId(classifyId);
            // The server pages start at 1: an index of 0 requests page 1.
            param.setPage(pCurrentPageIndex + 1);
            param.setPageSize(15);
            String url = "http://cmsapi.example/api/ClassifiedAds/QueryPage";
            SortResultData Result = mAccessor.execute(url, param, SortResultData.class);
            Boolean hasData = false;
            if (Result != null) {
                if (isHeader) {
                    clear = true;
                }
                int Code = Result.getCode();
                // Only code 0 with at least one row counts as data; rows, total and index are then
                // updated together. An empty page leaves the index unchanged and returns false.
                if (Code == 0&&Result.getData().getData().size()>0) {

                    rows = Result.getData().getData();

                    pTotalPage=Result.getData().getAllPage();

                    pCurrentPageIndex += 1;

                    hasData =true ;
                }
            }
            return hasData;
        }
    }

}
