/*
 * Lists the logged-in user's favorites page by page, with pull-to-refresh. Without a logged-in
 * user it forwards to UserLoginGen, passing its own class name, and closes. Otherwise each load
 * builds a request from the configured site, the user, PageIndex and PageSize. refreshType tells
 * the handler how to merge the result: 1 creates the adapter for the first page, 2 replaces the
 * list after a header refresh, and 3 appends the next page. A long press asks for confirmation,
 * then deletes the favorite through UserFavoriteClass and drops it from the shown list.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserFavorite;
import sense.support.v1.DataProvider.User.UserFavoriteCollections;
import sense.support.v1.DataProvider.User.UserFavoriteData;
import sense.support.v1.DataProvider.User.UserFavoriteDataOperateType;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * 我的收藏
 */
public class UserFavoriteListGen extends BaseGen {
    private ImageView backBtn;
    private TextView titleTxt;

    private ListView listViewOfUserFavoriteList;
    UserFavoriteListAdapter userFavoriteListAdapter;
    UserFavoriteCollections userFavoriteCollections;
    private ImageView content_list_empty_icon;

    private User user;
    /**
     * PageSize and PageIndex stay 0 until onCreate sets them to 10 and 1 for a logged-in user.
     */
    int PageSize = 0;
    int PageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFrameMainContentView();
        UserData userData = new UserData(null);
        // The user is read from local storage; a null user or a userId of 0 or less counts as not
        // logged in.
        user = userData.GetUserFromSharedPreferences(this);
        //如果用户未登录则跳转到登录页
        if (user == null || user.getUserId() <= 0) {
            Intent intent = new Intent(this, UserLoginGen.class);
            Bundle bundle = new Bundle();
            // Passes this class's name, so the login page knows which screen sent it.
            bundle.putString("sourceClassName", this.getClass().getName());
            intent.putExtras(bundle);
            startActivity(intent);
            // Calling finish right after startActivity removes this screen, so going back from
            // login does not return to an empty list.
            finish();
        } else {
            initView();
            initListener();
            // The single completion slot must exist before the progress layout is shown and before
            // the handler sets index 0.
            loadCompleteFlagArr = new Boolean[]{false};
            displayProgressLayout();
            // refreshType 1 means first load: the handler creates the adapter instead of merging
            // into an existing list.
            refreshType = 1;
            PageSize = 10;
            PageIndex = 1;
            LoadData();
        }
    }

    private void initView() {
        LayoutInflater localLayoutInflater = LayoutInflater.from(this);
        topBarLayout.addView(localLayoutInflater.inflate(R.layout.user_top_nav_bar, null));
        bodyLayout.addView(localLayoutInflater.inflate(R.layout.user_comment_list, null));
        bottomBarLayout.setVisibility(View.GONE);
        // The pull view and the list come from user_comment_list, inflated into bodyLayout just
        // above, so these lookups must follow the addView calls.
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.comment_list_pull_refresh_view);
        listViewOfUserFavoriteList = (ListView) findViewById(R.id.comment_list_view);
        content_list_empty_icon = (ImageView) findViewById(R.id.content_list_empty_icon);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        titleTxt.setText("我的收藏");
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull reloads from page 1, and the handler replaces the list contents.
                refreshType = 2;
                PageIndex = 1;
                loadCompleteFlagArr = new Boolean[]{false};
                LoadData();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshType = 3;
                // A footer pull requests the next page: after a first load at page 1, pages 2, 3
                // and so on follow, each appended by the handler.
                PageIndex++;
                // A fresh flag array resets completion for the new request.
                loadCompleteFlagArr = new Boolean[]{false};
                LoadData();
            }
        });
    }

    private void LoadData() {
        Site localSite = new Site();
        // Integer.parseInt throws if config_site_id is not a decimal integer.
        localSite.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        localSite.setSiteUrl(getString(R.string.config_site_url));

        UserFavoriteData userFavoriteData = new UserFavoriteData(new UserFavoriteListHandler());
        userFavoriteData.setSite(localSite);
        userFavoriteData.setUser(user);
        userFavoriteData.setPageIndex(PageIndex);
        userFavoriteData.setPageSize(PageSize);
        userFavoriteData.GetDataFromHttp(UserFavoriteDataOperateType.List);
    }

    private class UserFavoriteListHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is read as an HttpClientStatus ordinal; only FINISH_GET is acted on, and
            // any other status changes nothing here.
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus) {
                case FINISH_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    switch (refreshType) {
                        case 1:
                            userFavoriteCollections = (UserFavoriteCollections) msg.obj;
                            showListViewOfUserFavoriteList();
                            break;
                        case 2:
                            // Keeps the collection object the adapter already holds, clearing and
                            // refilling it, so notifyDataSetChanged is enough to redraw.
                            userFavoriteCollections.clear();
                            userFavoriteCollections.addAll((UserFavoriteCollections) msg.obj);
                            userFavoriteListAdapter.notifyDataSetChanged();
                            hiddenHeaderRefreshLayout();
                            break;
                        case 3:
                            // Appends the new page after the items already shown, so the adapter's
                            // list grows in place.
                            userFavoriteCollections.addAll((UserFavoriteCollections) msg.obj);
                            userFavoriteListAdapter.notifyDataSetChanged();
                            hiddenFooterRefreshLayout();
                            break;
                    }
                    // Checked after every successful load: the empty icon shows only when the
                    // collection holds no favorites.
                    content_list_empty_icon.setVisibility(userFavoriteCollections.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    private void showListViewOfUserFavoriteList() {
        // The adapter is created once, on the first load; later loads change
        // userFavoriteCollections in place and only notify this adapter.
        userFavoriteListAdapter = new UserFavoriteListAdapter(this, R.layout.user_favorite_list_item, userFavoriteCollections);
        listViewOfUserFavoriteList.setAdapter(userFavoriteListAdapter);

        listViewOfUserFavoriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter at the clicked position, and its table type
                // and id are passed to StartActivityByUserFavoriteTableType to choose the screen
                // to open.
                UserFavorite userFavorite = (UserFavorite) parent.getAdapter().getItem(position);
                StartActivityByUserFavoriteTableType(UserFavoriteListGen.this, userFavorite.getTableType(), userFavorite.getTableId());
            }
        });

        //长按删除收藏
        listViewOfUserFavoriteList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Declared final so the dialog's listener can still use the pressed favorite after
                // this method returns.
                final UserFavorite userFavorite = (UserFavorite) parent.getAdapter().getItem(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(UserFavoriteListGen.this);
                builder.setTitle("提示");
                builder.setMessage("确认删除该收藏吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserFavoriteClass userFavoriteClass = new UserFavoriteClass(UserFavoriteListGen.this, userFavorite);
                        // The favorite is removed from the shown list right after the delete call,
                        // without waiting for any result from it.
                        userFavoriteClass.DeleteByTableTypeAndTableId();
                        userFavoriteCollections.remove(userFavorite);
                        userFavoriteListAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so no item click follows.
                return true;
            }
        });
    }
}
