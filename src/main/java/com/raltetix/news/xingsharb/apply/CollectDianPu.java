/*
 * Shows the signed-in user's favourite shops as a paged, swipeable list and lets the user remove
 * one. CollectTask fetches one page of 15 rows on a background thread. Its onPostExecute merges
 * the rows into productlist, which MyProductAdapter renders, and shows or hides the load-more
 * footer. A pull-to-refresh restarts from page 1. Scrolling to the bottom fetches the next page.
 * Swiping a row and tapping its single menu item runs DeleteTask, which removes that shop from the
 * list once the server confirms. mCurrentPageIndex, mTotalPage, Code and productlist are shared
 * between the two tasks and the UI callbacks.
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollectDianPu extends BaseActivity {

    /**
     * The most recent page-load task; the scroll listener checks it so that only one load runs at
     * a time.
     */
    private CollectTask getfeedbacktask;
    private SwipeMenuListView listview;
    private MyProductAdapter adapter;
    /**
     * Backing list for the adapter; it is only changed in onPostExecute callbacks, which run on
     * the UI thread.
     */
    private List<ProductResult.Data.ProductData> productlist = new ArrayList<ProductData>();
    /**
     * Set only when a page comes back with rows; until then it stays 0, so any finished load with
     * no rows removes the footer.
     */
    private long mTotalPage;//总页数
    private MoreFooter mFooter;
    /**
     * Result code of the last page request, written in doInBackground and read in onPostExecute; a
     * value whose division by 10000 gives 4 is treated as needing a fresh login.
     */
    private int Code;
    /**
     * Reset to 0 when a refresh task is built and incremented in doInBackground before the
     * request, so after page n has been requested it holds n.
     */
    private int mCurrentPageIndex;//当前页
    private View noContent;//刷新没内容时加载的view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ret_dianpu);
        initView();
        find();
    }

    private void initView() {
        listview = (SwipeMenuListView) findViewById(R.id.list_view);
        mFooter = new MoreFooter(this);

    }

    private void find() {
        adapter = new MyProductAdapter();
        listview.setAdapter(adapter);
        // Registers the swipe menu and its handlers before initListView adds the click, refresh
        // and scroll listeners; instantLoad runs last, once the adapter and all listeners are in
        // place.
        CancelCollection();
        initListView();
        listview.instantLoad(this);
    }


    //取消收藏
    private void CancelCollection() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Every row gets the same single item, so it is always at menu index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(CommonMethod.dp2px(90, CollectDianPu.this));
                deleteItem.setTitle("取消收藏");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }

        };
        // set creator
        listview.setMenuCreator(creator);
        // step 2. listener item click event
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Captured before the switch; the DeleteTask removes this object rather than the
                // index, so later list changes do not shift which shop goes.
                ProductData data = productlist.get(position);

                switch (index) {
                    case 0:
                        // delete
                        delete(data, position);

                        break;
                }
                // Returning false is the value passed back from the handler; the delete itself
                // runs asynchronously.
                return false;
            }
        });

        // set SwipeListener
        listview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // set MenuStateChangeListener
        listview.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

        // test item long click
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Shows the row position in a short toast; returning false leaves the event
                // unconsumed.
                Toast.makeText(getApplicationContext(), position + " long click", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }

    //删除收藏
    private void delete(ProductData data, int position) {
        try {
            // Only starts the request; the list is updated in DeleteTask.onPostExecute after the
            // server replies.
            new DeleteTask(data, position).execute();
        } catch (Exception e) {
        }
    }

    private void initListView() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Uses the AdapterView's position lookup, and the cast assumes the tapped row is a
                // shop row from the adapter.
                ProductData data = (ProductData) arg0.getItemAtPosition(position);
                Intent itens = new Intent(CollectDianPu.this, DianPuUrlActivity.class);
                itens.putExtra("INTENT_LINK_URL", data.getUrl());
                itens.putExtra("Image", data.getImage());
                itens.putExtra("Title", data.getName());
                startActivity(itens);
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
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Fires only when scrolling stops with the last adapter row visible; for example,
                // with a count of 16, the last visible position must be 15.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() + 1 == view
                        .getAdapter().getCount()) {
                    if (getLoadCondition()) {
                        // The footer is attached only while more pages remain, so its presence is
                        // the "has more" check.
                        if (listview.getFooterViewsCount() > 0) {
                            getfeedbacktask = new CollectTask(false);
                            getfeedbacktask.execute();
                        }
                    }
                }
            }

            private boolean getLoadCondition() {
                // A finished or not-yet-started task allows a new load; a running one blocks
                // duplicate page requests.
                return (getfeedbacktask == null || getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected void updateList() {
        // The constructor runs here on the UI thread, so the page index reset and header removal
        // happen before doInBackground reads the index.
        getfeedbacktask = new CollectTask(true);
        getfeedbacktask.execute();
    }

    //数据加载
    private class CollectTask extends AsyncTask<Boolean, Void, Boolean> {
        /**
         * Set in doInBackground only for refresh tasks that got a response, so productlist is
         * cleared and refilled in the same UI-thread step.
         */
        private boolean clear; // 列表在UI线程（onPostExecute）中更新
        private List<ProductResult.Data.ProductData> rows;
        private boolean isHeader;
        private int backcode;

        public CollectTask(boolean ishead) {
            this.isHeader = ishead;
            if (isHeader) {
                // Back to 0 so doInBackground asks for page 1.
                mCurrentPageIndex = 0;
                if (noContent != null)
                    listview.removeHeaderView(noContent);
            }
        }

        @Override
        protected void onPreExecute() {
            // Refreshes use the list's own header indicator; only page-append loads show the
            // footer's loading state.
            if (!isHeader) {
                mFooter.loading();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Clearing before adding means a refresh replaces the list, while a next-page load
            // (clear stays false) appends.
            if (clear) productlist.clear();
            if (rows != null) productlist.addAll(rows);

            // True covers both a page with rows and a login-required code; false (no response) and
            // null (empty page or another code) take the else branch.
            if (result != null && result) {
                if (Code/10000 == 4) {
                    Toast.makeText(CollectDianPu.this, "请重新登录", Toast.LENGTH_SHORT).show();
                    Intent it = new Intent(CollectDianPu.this, LoginActivity.class);
                    // Opens the login screen for request code 100 with a slide-up animation.
                    startActivityForResult(it, 100);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (NetUtils.isConnected(CollectDianPu.this)) {
                    // Only the first page can add the empty-state header, and only when the device
                    // is online.
                    if (mCurrentPageIndex == 1) {
                        noContent = NoContentView.getView(CollectDianPu.this);
                        listview.addHeaderView(noContent);
                    }
                }
            }

            if (isHeader) {
                listview.onRefreshHeaderComplete();
            }
            // For example, with 3 pages in total the footer stays after pages 1 and 2 and is
            // removed once the index reaches 3.
            if (mCurrentPageIndex >= mTotalPage) {
                listview.removeFooterView(mFooter);
            } else {
                // Added only if absent, so repeated loads never stack a second footer.
                if (listview.getFooterViewsCount() == 0)
                    listview.addFooterView(mFooter);
                mFooter.reset();
            }

            if (!NetUtils.isConnected(CollectDianPu.this))
                MyToast.showToast(CollectDianPu.this, "网络不给力！").show();

        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            JSONAccessor mAccessor = new JSONAccessor(CollectDianPu.this, 2);
            ShangPinParam Param = new ShangPinParam();
            // Reads the session id from the stored user info on the background thread.
            Param.setToken(AppContents.getUserInfo().getSessionId());
            // Pages on the server start at 1, while the index counts pages already requested.
            Param.setPage(mCurrentPageIndex + 1);
            Param.setPageSize(15);
            mCurrentPageIndex++;
            ProductResult Result = mAccessor.execute("http://cmsapiv3.newsapp.example/api/Merchant/QueryFavoriteMerchants", Param, ProductResult.class);//传递参数跟拿回参数


            Boolean b = null;//表示flag标志
            // A null Result leads to false and so to the no-content handling. A response with code
            // 0 and an empty page returns null.
            if (Result != null) {
                if (isHeader) {
                    clear = true;
                }
                // For example, a code of 40001 gives 40001/10000 = 4 by integer division, which
                // the UI treats as an expired login.
                Code = Result.getCode();
                if (Code == 0) {
                    if (Result.getData().getData().size() > 0) {
                        rows = Result.getData().getData();
                        mTotalPage = Result.getData().getAllPage();
                        b = true;
                    }
                } else if (Code/10000 == 4) {
                    b = true;
                }
            } else {
                b = false;
            }
            return b;
        }
    }

    private class MyProductAdapter extends BaseSwipListAdapter {

        @Override
        public int getCount() {
            return productlist.size();
        }

        @Override
        public ProductResult.Data.ProductData getItem(int position) {
            return productlist.get(position);
        }

        @Override
        public boolean getSwipEnableByPosition(int position) {
            // Every row can be swiped to reveal the remove item.
            return true;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: the holder is created and tagged once per inflated view,
            // then fetched from the tag on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.square_shop_item,
                        parent, false);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.shop_icon);
                holder.name = (TextView) convertView
                        .findViewById(R.id.shop_name);
                holder.score = (RatingBar) convertView.findViewById(R.id.shop_score);
                holder.consumption = (TextView) convertView.findViewById(R.id.shop_consumption);
                holder.dicountFlg = (ImageView) convertView.findViewById(R.id.discount_img);
                holder.recommendFlg = (ImageView) convertView.findViewById(R.id.recommend_img);
                holder.shopaddress = (TextView) convertView.findViewById(R.id.shop_address);
                holder.distance = (TextView) convertView
                        .findViewById(R.id.shop_distance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ProductData data = getItem(position);
            // The placeholder is set first so a recycled row does not show the previous shop's
            // image while Glide loads.
            holder.icon.setImageResource(R.drawable.default_image);
            Glide.with(CollectDianPu.this)
                    .load(data.getImage())
                    .crossFade()
                    .into(holder.icon);

            double reDistance = data.getDistance();
            // Values above 100 are shown divided by 1000 to one decimal with the R.string.qianmi
            // suffix. For example, 2340 gives 2.34, which shows as 2.3. A value of 100 or less
            // shows "<" plus R.string.baimi.
            if (reDistance / 100 > 1) {
                double getredist = reDistance / 1000;
                holder.distance.setText(changeDouble(getredist) + getResources().getString(R.string.qianmi));
            } else {
                holder.distance.setText("<" + getResources().getString(R.string.baimi));
            }
            holder.shopaddress.setText(data.getAddress());
            holder.name.setText(data.getName());
            // The grade is applied as the rating bar's raw progress value.
            holder.score.setProgress(data.getGrade());
            if (data.getAvgConsumption() <= 0) {
                holder.consumption.setText("");
            } else {
                // The average is rounded to the nearest whole number before being appended to the
                // label.
                holder.consumption.setText(getString(R.string.consumption) + Math.round(data.getAvgConsumption()));
            }

            if (data.getImageIco().contains(",")) {
                holder.dicountFlg.setVisibility(View.VISIBLE);
                holder.recommendFlg.setVisibility(View.VISIBLE);
            }

            // Each flag is set to visible or gone on every bind so recycled rows do not keep
            // another shop's icons; for example, "1,2" shows both and "2" shows only the recommend
            // flag.
            if (data.getImageIco().contains("1")) {
                holder.dicountFlg.setVisibility(View.VISIBLE);
            } else {
                holder.dicountFlg.setVisibility(View.GONE);

            }

            if (data.getImageIco().contains("2")) {
                holder.recommendFlg.setVisibility(View.VISIBLE);
            } else {
                holder.recommendFlg.setVisibility(View.GONE);

            }


            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView name;
            TextView consumption;
            RatingBar score;
            ImageView dicountFlg;
            ImageView recommendFlg;
            public TextView distance;
            TextView shopaddress;
        }
    }

    /**
     * Sends one remove-favourite request for a single shop and updates the list on the UI thread
     * when it returns.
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
            // Fixed type value sent with the shop's idx, the user id, the session token and the
            // device key.
            param.setTypeValue(1L);
            param.setTypeIndex(String.valueOf(data.getIdx()));//收藏的id
            param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setDeviceKey(getDeviceId_2());
            JSONAccessor accessor = new JSONAccessor(CollectDianPu.this, 1);
            CollectResult JsonResult = accessor.execute("http://cmswebv3.newsapp.example/api/Article/DeleteCollection", param, CollectResult.class);
            return JsonResult;
        }

        @Override
        protected void onPostExecute(CollectResult result) {
            super.onPostExecute(result);
            // A null result, such as when no response came back, leaves the list unchanged and
            // shows nothing.
            if (result != null) {
                if (result.getResult()) {
                    // Removes by object, so the right shop is removed even if the list has been
                    // reordered or reloaded since the swipe.
                    productlist.remove(data);
                    adapter.notifyDataSetChanged();
                    // Removing the last shop shows the empty-state header.
                    if (productlist.size() == 0) {
                        noContent = NoContentView.getView(CollectDianPu.this);
                        listview.addHeaderView(noContent);
                    }
                    Toast.makeText(CollectDianPu.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {//取消收藏失败
                    Toast.makeText(CollectDianPu.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    //小数点位数的更改方法
    public double changeDouble(Double dou) {
        // Locale.US fixes the decimal separator as a dot, so parseDouble can read the formatted
        // text on any device locale; for example, 2.34 becomes "2.3" and then 2.3.
        NumberFormat nf = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(Double.parseDouble(nf.format(dou)));
    }

    private String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        // Falls back to a fixed string when the telephony service returns no device id.
        if (tm.getDeviceId() != null) {
            deviceId = tm.getDeviceId();
        } else
            deviceId = "000000000000000";
        return deviceId;
    }
}
