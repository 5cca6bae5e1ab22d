/*
 * Shows a themed list of service categories, each row holding a grid of service links, loaded from
 * a remote API when the device is online and from the local database otherwise. onCreate builds
 * the DAOs and views, then find() either starts ServiceSortTask or fills the shared sort list from
 * the cache; both paths feed MySortAdapter, which builds a SerGridView over each category's links.
 * A successful fetch deletes the cached categories and links of type value 7, stores the new ones
 * and refreshes the list. Tapping a link opens WebServiceActivity with a token appended, or first
 * sends the user to LoginActivity and resumes in onActivityResult, or fetches columns with
 * GetColumnTask and opens ModeNewActivity with them.
 */
package com.raltetix.news.xingsharb.page;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.ModeNewActivity;
import com.raltetix.news.xingsharb.app.WebServiceActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyList;
import com.raltetix.news.xingsharb.data.ClassifyRelation;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.db.dao.ClassifyRelationDao;
import com.raltetix.news.xingsharb.db.dao.ServiceArticleTypeDao;
import com.raltetix.news.xingsharb.db.dao.ServiceLinkDao;
import com.raltetix.news.xingsharb.net.data.ClassifyParam;
import com.raltetix.news.xingsharb.newparam.ServiceSortParam;
import com.raltetix.news.xingsharb.pullto.PullToRefreshLayout;
import com.raltetix.news.xingsharb.result.ServiceArticleType;
import com.raltetix.news.xingsharb.result.ServiceLink;
import com.raltetix.news.xingsharb.result.ServiceSortResult;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.DefineGirdView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the service tab; all network, cache and click handling below is done by its inner
 * classes, which share the fields declared here.
 */
public class FirsttabActivity extends BaseActivity {
    public static final String TAG = "FirsttabActivity";
    private SharedPreferences settings;
    private String themeColor;
    private ListView listview_sort;
    /**
     * Shared with MySortAdapter by reference, so tasks only clear and add to this list and never
     * replace it; the adapter sees the change once notifyDataSetChanged is called.
     */
    private List<ServiceSortResult.Data> sort = new ArrayList<>();
    private boolean isConnectNet;
    /**
     * Holds a link URL that needed login while the user had no session, so onActivityResult can
     * open it after LoginActivity returns.
     */
    private String serviceUrl;
    private MySortAdapter SortAdapter;
    private ClassifyDao classifyDao;
    private ClassifyRelationDao classifyRelationDao;
    private ServiceLinkDao serviceLinkDao;
    private ServiceArticleTypeDao serviceArticleTypeDao;
    private ClassifyList mClassifys = new ClassifyList();
    /**
     * Set from the tapped link's id; sent as the pidx parameter of GetColumnTask and used as the
     * service id by insertOrUpdate.
     */
    private long mServiceId; //mService对应的ID
    /**
     * ColumnIdlist, namelist and mUrls are parallel lists filled together in GetColumnTask, so
     * index i in each describes the same column.
     */
    private ArrayList<Integer> ColumnIdlist = new ArrayList<>();
    private ArrayList<String> namelist = new ArrayList<>();
    private ArrayList<String> mUrls = new ArrayList<String>();
    private String blink_url;
    private String link_url;
    /**
     * No-content header added when a fetch returns null, kept here so the next fetch can remove it
     * first.
     */
    private View noContent;
    /**
     * Reassigned for every row bound in MySortAdapter.getView, so it refers only to the last bound
     * grid.
     */
    private DefineGirdView ser_grid;
    private FrameLayout titleBg;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 0, the code isLogin(0) uses from a grid click, and result
        // code 6; serviceUrl was stored in that click path and always contains "IsLogin".
        if (requestCode == 0 && 6 == resultCode) {
            Intent intent = new Intent(FirsttabActivity.this, WebServiceActivity.class);
            if (serviceUrl.contains("#IsLogin") && serviceUrl.indexOf("#IsLogin") != -1) {
                intent.putExtra("INTENT_LINK_URL", serviceUrl);
            } else {
                // A URL without the "#IsLogin" marker gets the session token as an extra query
                // parameter, e.g. "x?a=1&IsLogin=1" becomes "x?a=1&IsLogin=1&Token=<sessionId>".
                intent.putExtra("INTENT_LINK_URL", serviceUrl + "&Token=" + AppContents.getUserInfo().getSessionId());
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_view);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE); // 私有参数
        // The theme colour, default "#e76414", tints the status bar, the title background and
        // every category name.
        themeColor = settings.getString("ThemeColor", "#e76414");
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
        // A failing DAO constructor is only printed, so the activity still opens.
        try {
            classifyDao = new ClassifyDao(getHelper());
            classifyRelationDao = new ClassifyRelationDao(getHelper());
            serviceLinkDao = new ServiceLinkDao(getHelper());
            serviceArticleTypeDao = new ServiceArticleTypeDao(getHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // initViews must run before find, because find sets the adapter on listview_sort.
        initViews();
        find();

    }

    /**
     * For each column, inserts or updates the ClassifyInfo row, then always inserts a new relation
     * to _columnId and the current mServiceId; relations use create, not createOrUpdate.
     */
    private void insertOrUpdate(List<ClassifyInfo> classifyList, long _columnId) throws SQLException {
        for (ClassifyInfo info : classifyList) {
            classifyDao.createOrUpdate(info);
            classifyRelationDao.create(new ClassifyRelation(info, _columnId, mServiceId));
        }
    }

    /**
     * AsyncTask.execute returns at once and onPostExecute runs later on the main thread, so
     * SortAdapter is assigned below before ServiceSortTask uses it; the offline path fills sort
     * synchronously before the adapter is built.
     */
    private void find() {
        isConnectNet = NetUtils.isConnected(FirsttabActivity.this);
        if (isConnectNet) {
            new ServiceSortTask().execute();

        } else {
            MyToast.showToast(this, "网络不给力！").show();
            try {
                getLocalData();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        SortAdapter = new MySortAdapter(sort);
        listview_sort.setAdapter(SortAdapter);
    }

    /**
     * A non-null, non-empty session id counts as logged in; otherwise LoginActivity is started for
     * a result with the given request code and false is returned, so the caller must keep whatever
     * it wants to resume.
     */
    private boolean isLogin(int _requestCode) {
        boolean isLogin = false;
        if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
            isLogin = true;
        } else {
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, _requestCode);
            this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        return isLogin;

    }

    /**
     * Rebuilds rows from the cache: each category stored with type value 7 is paired with its
     * links, looked up by category name and type value 7. Rows are appended to sort without
     * clearing it first.
     */
    public void getLocalData() throws SQLException {
        List<ServiceArticleType> list = serviceArticleTypeDao.queryList(7);
        for (int i = 0; i < list.size(); i++) {
            ServiceArticleType type = list.get(i);
            List<ServiceLink> links = serviceLinkDao.queryServiceLinkList(type.getSerTypeName(), 7);
            ServiceSortResult.Data data = new ServiceSortResult.Data(type, links);
            sort.add(data);

        }

    }

    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        listview_sort = (ListView) findViewById(R.id.service_list);
        PullToRefreshLayout mViewPager = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mViewPager.setOnRefreshListener(new MyListener());

    }

    /**
     * Pull-to-refresh callbacks that end the control's animation and, on refresh, refetch
     * categories.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作--加载网络数据
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    isConnectNet = NetUtils.isConnected(FirsttabActivity.this);
                    if (isConnectNet) {
                        new ServiceSortTask().execute();
                    } else {
                        MyToast.showToast(FirsttabActivity.this, "网络不给力！")
                                .show();
                    }
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 上拉加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }.sendEmptyMessageDelayed(0, 100);
        }

    }

    /**
     * Fetches categories with their links, replaces the type value 7 cache with them and updates
     * sort; it is started without URL arguments because the request address is fixed.
     */
    private class ServiceSortTask extends AsyncTask<URL, Void, ServiceSortResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Removes the header left by an earlier failed fetch so repeated failures do not stack
            // headers.
            if (noContent != null)
                listview_sort.removeHeaderView(noContent);
        }

        @Override
        protected ServiceSortResult doInBackground(URL... params) {
            ServiceSortParam Param = new ServiceSortParam();

            // Type value 7 is the same key every cache query and delete in this activity uses.
            Param.setNid(Integer.parseInt("2986"));
            Param.setTypeValue(7);

            JSONAccessor mAccessor = new JSONAccessor(FirsttabActivity.this, 2);

            ServiceSortResult Result = mAccessor.execute("http://api.news.example/api/ServiceLinkApi/GetServiceLinkTypeList", Param, ServiceSortResult.class);

            return Result;

        }

        @Override
        protected void onPostExecute(ServiceSortResult result) {
            super.onPostExecute(result);
            // Cleared even when result is null, so a failed fetch leaves an empty list showing
            // only the no-content header.
            sort.clear();
            if (result != null) {
                try {
                    // Cached links are deleted per cached category name before the categories
                    // themselves, because links are found through those names.
                    List<ServiceArticleType> list = serviceArticleTypeDao.queryList(7);
                    for (int i = 0; i < list.size(); i++) {
                        serviceLinkDao.deleteList(list.get(i).getSerTypeName(), list.get(i).getTypeValue());
                    }
                    serviceArticleTypeDao.deleteList(7);

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                List<ServiceSortResult.Data> data = result.getData();
                for (ServiceSortResult.Data n : data) {
                    List<ServiceLink> Classify = n.getServiceLink();
                    // Categories with no links are neither stored nor shown.
                    if (Classify.size() > 0) {
                        try {
                            serviceArticleTypeDao.create(n.getServiceArticleType());
                            for (int i = 0; i < Classify.size(); i++) {
                                // Each link gets type value 7 and its category's name, the two
                                // keys getLocalData reads links back by.
                                Classify.get(i).setTypeValue(7);
                                Classify.get(i).setSerTypeName(n.getServiceArticleType().getSerTypeName());
                                serviceLinkDao.create(Classify.get(i));
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        sort.add(n);
                    }
                }

                SortAdapter.notifyDataSetChanged();

            } else {

                // Shown as a list header so it can later be removed with removeHeaderView.
                noContent = NoContentView.getView(FirsttabActivity.this); // 无数据提示界面
                listview_sort.addHeaderView(noContent);

            }
        }

    }

    /**
     * Grid adapter for one category's links; each cell shows an icon and a short label.
     */
    private class SerGridView extends BaseAdapter {
        private List<ServiceLink> Classify;

        public SerGridView(List<ServiceLink> all_Classify) {
            Classify = all_Classify;
        }

        @Override
        public int getCount() {
            return Classify.size();
        }

        @Override
        public ServiceLink getItem(int position) {
            return Classify.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells reuse the ViewHolder stored in the view's tag instead of calling
            // findViewById again.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.eveygird_item, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.service_icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.service_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ServiceLink data = getItem(position);
            String s = data.getDetail();
            // Labels are cut to 6 characters, e.g. an 8-character detail keeps its first 6; null
            // or shorter text is shown unchanged.
            if (s != null && s.length() > 6) {
                s = s.substring(0, 6);
            }
            viewHolder.name.setText(s);
            if (data.getImageFile() != null && data.getImageFile().contains("http://")) {
                Glide.with(getApplicationContext()).load(data.getImageFile()).crossFade().into(viewHolder.icon);
            } else {
                Glide
                        .with(getApplicationContext())
                        .load("http://ui.news.example" + data.getImageFile())
                        .crossFade().into(viewHolder.icon);
            }
            return convertView;

        }

        private class ViewHolder {
            ImageView icon;
            TextView name;
        }

    }

    /**
     * List adapter with one row per category: the category name in the theme colour above a grid
     * of its links.
     */
    public class MySortAdapter extends BaseAdapter {
        private List<ServiceSortResult.Data> sort;

        public MySortAdapter(List<ServiceSortResult.Data> sort) {
            this.sort = sort;
        }

        @Override
        public int getCount() {
            return sort.size();
        }

        @Override
        public ServiceSortResult.Data getItem(int position) {
            return sort.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.sortevery, null);
                viewHolder.sortname = (TextView) convertView.findViewById(R.id.name_eveysort);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ServiceSortResult.Data data = getItem(position);
            List<ServiceLink> all_Classify = data.getServiceLink();

            viewHolder.sortname.setText(data.getServiceArticleType().getSerTypeName());
            viewHolder.sortname.setTextColor(Color.parseColor(themeColor));
            // The grid is looked up on every bind rather than kept in the ViewHolder, and it gets
            // a new click listener and adapter each time, so a recycled row always shows the
            // current category's links.
            ser_grid = (DefineGirdView) convertView.findViewById(R.id.ser_gridview);
            ser_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                    // A non-empty URL containing "IsLogin" needs a session; other non-empty URLs
                    // open directly with the token appended; an empty or null URL opens a column
                    // list instead.
                    ServiceLink classify = (ServiceLink) parent.getItemAtPosition(position);
                    String Url = classify.getUrl();
                    if (Url != null && Url.length() > 0) {
                        if (Url.indexOf("IsLogin") != -1) {
                            boolean isLogin = isLogin(0);
                            if (isLogin) {
                                Intent intent = new Intent(FirsttabActivity.this, WebServiceActivity.class);
                                intent.putExtra("title", classify.getDetail());
                                // A URL carrying "#IsLogin" is passed unchanged; otherwise the
                                // token is added with "&", e.g. "p?IsLogin=1" becomes
                                // "p?IsLogin=1&Token=<sessionId>".
                                if (Url.contains("#IsLogin") && Url.indexOf("#IsLogin") != -1) {
                                    intent.putExtra("INTENT_LINK_URL", Url);
                                } else {
                                    intent.putExtra("INTENT_LINK_URL", Url + "&Token=" + AppContents.getUserInfo().getSessionId());
                                }
                                startActivity(intent);
                            } else {
                                // Not logged in: isLogin has already started LoginActivity, and
                                // this URL waits for onActivityResult.
                                serviceUrl = Url;
                            }

                        } else {
                            // The separator depends on whether a query string exists: "page"
                            // becomes "page?Token=<id>" and "page?a=1" becomes
                            // "page?a=1&Token=<id>"; with a null session id, string concatenation
                            // inserts the text "null".
                            if (Url.indexOf("?") == -1) {
                                blink_url = Url + "?Token=" + AppContents.getUserInfo().getSessionId();

                                Intent intent = new Intent(FirsttabActivity.this, WebServiceActivity.class);
                                intent.putExtra("title", classify.getDetail());
                                intent.putExtra("INTENT_LINK_URL", blink_url);
                                startActivity(intent);
                            } else {
                                if (Url.indexOf("?") != -1) {
                                    link_url = Url + "&Token=" + AppContents.getUserInfo().getSessionId();

                                    Intent intent = new Intent(FirsttabActivity.this, WebServiceActivity.class);
                                    intent.putExtra("title", classify.getDetail());
                                    intent.putExtra("INTENT_LINK_URL", link_url);
                                    startActivity(intent);
                                }
                            }
                        }

                    } else {
                        // The link id is kept in mServiceId and passed as pidx, with 7 as the type
                        // id.
                        mServiceId = Long.parseLong(String.valueOf(classify.getId()));

                        new GetColumnTask("http://api.news.example/api/Article/Classify", classify.getDetail()).execute(7L, mServiceId);
                    }
                }
            });
            // A new grid adapter over this category's link list is made on every bind.
            SerGridView sergird = new SerGridView(all_Classify);
            ser_grid.setAdapter(sergird);
            return convertView;

        }

        private class ViewHolder {
            public TextView sortname;
        }

    }

    /**
     * 获取栏目
     */
    private class GetColumnTask extends AsyncTask<Long, Void, List<ClassifyInfo>> {
        private String mUrl;
        private String title;

        public GetColumnTask(String mUrl, String title) {
            this.mUrl = mUrl;
            this.title = title;
        }

        /**
         * params[0] is the type id and is required; a second value is sent as pidx. Any exception
         * is printed and null is returned.
         */
        @Override
        protected List<ClassifyInfo> doInBackground(Long... params) {
            List<ClassifyInfo> classifyList = null;
            try {
                JSONAccessor accessor = new JSONAccessor(FirsttabActivity.this, 2);
                long typeId = params[0];
                ClassifyParam param = new ClassifyParam();
                param.setNid("2986");
                param.setTypeId(String.valueOf(typeId));
                if (params.length > 1) {
                    param.setPidx(String.valueOf(params[1]));
                }
                classifyList = accessor.execute(mUrl, param, ClassifyList.class);
                if (classifyList != null && classifyList != null) {
                    classifyList.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return classifyList;
        }

        @Override
        protected void onPostExecute(List<ClassifyInfo> result) {

            // The three lists are cleared on every result, so a null or empty result still starts
            // ModeNewActivity, with empty lists.
            namelist.clear();
            ColumnIdlist.clear();
            mUrls.clear();
            if (result != null && result.size() > 0) {
                for (ClassifyInfo n : result) {
                    String name = n.getName();
                    namelist.add(name);

                    // Ids are cast to int because the extra is sent as an Integer list.
                    int Id = (int) n.getId();
                    ColumnIdlist.add(Id);
                    LogHelper.d(TAG, name);

                    String url = n.getUrl();
                    mUrls.add(url);
                }
                // mClassifys is replaced only when the result is non-empty.
                mClassifys.clear();
                mClassifys.addAll(result);

            }
            // The title is the tapped link's detail text, and flag 7 matches the type value used
            // for the request.
            Intent intent = new Intent(FirsttabActivity.this, ModeNewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("flag", 7);
            intent.putStringArrayListExtra("namelist", namelist);
            intent.putIntegerArrayListExtra("ColumnIdlist", ColumnIdlist);
            intent.putStringArrayListExtra("mUrls", mUrls);
            startActivity(intent);

        }
    }
}
