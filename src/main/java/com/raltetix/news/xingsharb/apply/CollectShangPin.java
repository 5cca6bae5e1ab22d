/*
 * Shows the user's favourite products as a paged list whose rows can be swiped to delete.
 * Pull-to-refresh starts a CollectTask that restarts at page one. When scrolling stops at the last
 * row while the footer is attached, a CollectTask loads the next page. Both tasks share
 * productlist, mCurrentPageIndex, mTotalPage and Code with the activity. Swiping a row reveals one
 * item that runs a DeleteTask, which removes the favourite on the server and then from the list.
 * Tapping a row opens its link in DianPuUrlActivity, and a response code in the 40000s sends the
 * user to LoginActivity.
 */
package com.raltetix.news.xingsharb.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.newparam.ShangPinParam;
import com.raltetix.news.xingsharb.result.ProductResult;
import com.raltetix.news.xingsharb.result.ProductResult.Data.ProductData;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.raltetix.news.xingsharb.util.CommonMethod;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.raltetix.news.xingsharb.widget.listview.BaseSwipListAdapter;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenu;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuCreator;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuItem;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏-商品(收藏类型 TypeValue 2)：左滑取消收藏
 */
public class CollectShangPin extends BaseActivity {

    /**
     * The latest load task, kept so the scroll handler can skip starting another page load while
     * this one is RUNNING.
     */
    private CollectTask getfeedbacktask;
    private SwipeMenuListView listview;
    private MyProductAdapter adapter;
    private List<ProductData> productlist = new ArrayList<ProductData>();
    /**
     * Total pages from the last successful load; it is compared with mCurrentPageIndex to decide
     * whether the footer stays.
     */
    private long mTotalPage;//总页数
    private MoreFooter mFooter;
    /**
     * Result code of the last load that got a response; a request that returns null leaves the
     * earlier value in place.
     */
    private int Code;
    /**
     * Number of pages requested so far: 0 before the first request, then raised by one for each
     * request in doInBackground.
     */
    private int mCurrentPageIndex;//当前页
    /**
     * The empty-state header currently added to the list, if any; a refresh removes it before new
     * data arrives.
     */
    private View noContent;//刷新没内容时加载的view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ret_dianpu);
        listview = (SwipeMenuListView) findViewById(R.id.list_view);
        mFooter = new MoreFooter(this);
        adapter = new MyProductAdapter();
        listview.setAdapter(adapter);
        listview.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(CommonMethod.dp2px(90, CollectShangPin.this));
                deleteItem.setTitle("取消收藏");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // Only this one item is created, so it is always at index 0.
                menu.addMenuItem(deleteItem);
            }
        });
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row object is captured now, so DeleteTask removes that exact object even if
                // positions shift before it finishes.
                if (index == 0) {
                    new DeleteTask(productlist.get(position), position).execute();
                }
                return false;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                ProductData data = (ProductData) arg0.getItemAtPosition(position);
                Intent itens = new Intent(CollectShangPin.this, DianPuUrlActivity.class);
                itens.putExtra("INTENT_LINK_URL", data.getUrl());
                itens.putExtra("Image", data.getImage());
                itens.putExtra("Title", data.getName());
                // The goods ID is sent as a string extra, while the URL, image and name are passed
                // as given.
                itens.putExtra("GoodsID", String.valueOf(data.getIdx()));
                startActivity(itens);
            }
        });
        listview.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                getfeedbacktask = new CollectTask(true);
                getfeedbacktask.execute();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling has stopped, the last adapter item is
                // visible, no load is running and the footer is still attached. The footer is
                // removed once all pages are loaded, and that ends paging.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()
                        && (getfeedbacktask == null || getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING)
                        && listview.getFooterViewsCount() > 0) {
                    getfeedbacktask = new CollectTask(false);
                    getfeedbacktask.execute();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listview.instantLoad(this);
    }

    //数据加载
    private class CollectTask extends AsyncTask<Boolean, Void, Boolean> {
        /**
         * True only for a refresh that got a response. onPostExecute then empties productlist
         * before appending, so a refresh that got no response keeps the old rows.
         */
        private boolean clear; // 列表在UI线程（onPostExecute）中更新
        /**
         * Rows from this response; null when the page was empty or failed, in which case nothing
         * is appended.
         */
        private List<ProductData> rows;
        private boolean isHeader;

        /**
         * The constructor runs on the UI thread, so a refresh resets paging and drops the
         * empty-state header before the request begins.
         */
        public CollectTask(boolean ishead) {
            this.isHeader = ishead;
            if (isHeader) {
                mCurrentPageIndex = 0;
                if (noContent != null)
                    listview.removeHeaderView(noContent);
            }
        }

        @Override
        protected void onPreExecute() {
            // Only page loads show the footer spinner; a refresh uses the pull header's own
            // indicator.
            if (!isHeader) {
                mFooter.loading();
            }
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            JSONAccessor mAccessor = new JSONAccessor(CollectShangPin.this, 2);
            ShangPinParam Param = new ShangPinParam();
            Param.setToken(AppContents.getUserInfo().getSessionId());
            // Requests page mCurrentPageIndex + 1 with 15 rows per page. The index is raised even
            // if the call fails: after a refresh, for example, the first request asks for page 1
            // and leaves the index at 1.
            Param.setPage(mCurrentPageIndex + 1);
            Param.setPageSize(15);
            mCurrentPageIndex++;
            ProductResult Result = mAccessor.execute("http://cmsapiv3.newsapp.example/api/Merchant/QueryFavoriteProducts", Param, ProductResult.class);
            // Three outcomes: true for code 0 with rows, false when there is no response at all,
            // and null when a response came back with a non-zero code or an empty page.
            Boolean b = null;
            if (Result != null) {
                if (isHeader) {
                    clear = true;
                }
                Code = Result.getCode();
                if (Code == 0 && Result.getData().getData().size() > 0) {
                    rows = Result.getData().getData();
                    mTotalPage = Result.getData().getAllPage();
                    b = true;
                }
            } else {
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (clear) productlist.clear();
            if (rows != null) productlist.addAll(rows);
            // Only a true result refreshes the adapter here. A null or false result falls through
            // to the re-login check, and then to the empty-state header, which is added only when
            // the device is online and this was the first page.
            if (result != null && result) {
                adapter.notifyDataSetChanged();
            } else if (Code / 10000 == 4) {
                Toast.makeText(CollectShangPin.this, "请重新登录", Toast.LENGTH_SHORT).show();
                Intent it = new Intent(CollectShangPin.this, LoginActivity.class);
                startActivityForResult(it, 100);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            } else if (NetUtils.isConnected(CollectShangPin.this) && mCurrentPageIndex == 1) {
                adapter.notifyDataSetChanged();
                noContent = NoContentView.getView(CollectShangPin.this);
                listview.addHeaderView(noContent);
            }
            // Ends the pull-to-refresh animation only for refresh tasks.
            if (isHeader) {
                listview.onRefreshHeaderComplete();
            }
            // With 3 total pages, the footer stays after pages 1 and 2 and is removed after page
            // 3. mTotalPage is 0 until a load succeeds, so a first load without rows removes the
            // footer and paging stops.
            if (mCurrentPageIndex >= mTotalPage) {
                listview.removeFooterView(mFooter);
            } else {
                // Adds the footer only when none is attached, so repeated loads do not stack
                // footers.
                if (listview.getFooterViewsCount() == 0)
                    listview.addFooterView(mFooter);
                mFooter.reset();
            }
            if (!NetUtils.isConnected(CollectShangPin.this))
                MyToast.showToast(CollectShangPin.this, "网络不给力！").show();
        }
    }

    /**
     * Adapter over productlist whose item IDs are simply the positions.
     */
    private class MyProductAdapter extends BaseSwipListAdapter {

        @Override
        public int getCount() {
            return productlist.size();
        }

        @Override
        public ProductData getItem(int position) {
            return productlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view and inflates a new one only when none is given.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.square_shop_item, parent, false);
            }
            ProductData data = getItem(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.shop_icon);
            // Resets the icon to the default image first, so a recycled row does not show the
            // previous product's picture while Glide loads the new one.
            icon.setImageResource(R.drawable.default_image);
            Glide.with(CollectShangPin.this).load(data.getImage()).crossFade().into(icon);
            ((TextView) convertView.findViewById(R.id.shop_name)).setText(data.getName());
            ((TextView) convertView.findViewById(R.id.shop_address)).setText(data.getAddress());
            return convertView;
        }
    }

    /**
     * Removes one favourite product on the server and, if that succeeds, from the local list.
     */
    private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {
        private int position;
        private ProductData data;

        public DeleteTask(ProductData data, int position) {
            this.position = position;
            this.data = data;
        }

        @Override
        protected CollectResult doInBackground(Integer... params) {
            CollectJsonParam param = new CollectJsonParam();
            // Favourite type 2 is products, the type this screen lists.
            param.setTypeValue(2L);
            param.setTypeIndex(String.valueOf(data.getIdx()));//收藏的id
            param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setDeviceKey(getDeviceId_2());
            JSONAccessor accessor = new JSONAccessor(CollectShangPin.this, 1);
            return accessor.execute("http://cmswebv3.newsapp.example/api/Article/DeleteCollection", param, CollectResult.class);
        }

        @Override
        protected void onPostExecute(CollectResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getResult()) {
                    // Removes the row by object, not by the saved position, so the right row goes
                    // even if the list changed in the meantime. If that empties the list, the
                    // empty-state header is added.
                    productlist.remove(data);
                    adapter.notifyDataSetChanged();
                    if (productlist.size() == 0) {
                        noContent = NoContentView.getView(CollectShangPin.this);
                        listview.addHeaderView(noContent);
                    }
                }
                // The server's message is shown whether or not the deletion succeeded; a null
                // response shows nothing.
                Toast.makeText(CollectShangPin.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the telephony device ID that is sent as DeviceKey, or a fixed fallback string when
     * the manager reports none.
     */
    private String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        if (tm.getDeviceId() != null) {
            deviceId = tm.getDeviceId();
        } else
            deviceId = "000000000000000";
        return deviceId;
    }
}
