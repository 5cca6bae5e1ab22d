/*
 * Builds a left-side popup menu listing the client columns fetched over HTTP for the configured
 * site, and remembers one column as the default area. The constructor inflates the menu and starts
 * the request. When the handler receives FINISH_GET, it stores the result, and showChannel adds
 * one item and one split line per column and then marks the saved default. Tapping a column name
 * starts a news list screen with the column's ids in the extras, while tapping its toggle writes
 * or clears that name in shared preferences. Closing the popup calls back into the context, which
 * must then be a DefaultGen.
 */
package com.raltetix.news.xingsharb.Control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.Channel.ChannelListPageForDistrictGen;
import com.raltetix.news.xingsharb.Gen.DefaultGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsListMultiGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.ClientColumn.ClientColumn;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class LeftBarCommon implements PopupWindow.OnDismissListener {

    private Context _context;

    private PopupWindow popupWindow;

    private View rootView;
    /**
     * Reused for each item while showChannel runs, so after the loop it holds the last item built.
     */
    private RelativeLayout menuItemLayout;
    private LinearLayout menuLayout;
    private LinearLayout menuItemSplitLine;
    private ScrollView menuScrollView;

    //region 构造器
    public LeftBarCommon(Context context) {
        _context = context;
        // The views must exist before loading starts, because the fetched result is added to
        // menuLayout.
        initView();
        LoadData();
    }

    private void initView() {
        rootView = LayoutInflater.from(_context).inflate(R.layout.left_bar_common, null);
        menuScrollView = (ScrollView) rootView.findViewById(R.id.menu_scroll_view);
        menuLayout = (LinearLayout) rootView.findViewById(R.id.menu_layout);
    }

    private void LoadData() {
        LoadClientColumnData();
    }

    //endregion
    //region 数据加载

    //读取数据
    private ClientColumnCollections clientColumnCollections;

    private void LoadClientColumnData() {
        String siteUrl = _context.getString(R.string.config_site_url);
        Site currentSite = new Site();
        // The site id resource must parse as an int, or construction throws NumberFormatException.
        currentSite.setSiteId(Integer.parseInt(_context.getString(R.string.config_site_id)));
        currentSite.setSiteUrl(siteUrl);

        // The no-argument Handler binds to the calling thread's Looper, so the menu is built on
        // the thread that constructed this object, and that thread must have a Looper.
        ClientColumnByChannelsHandler clientColumnByChannelsHandler = new ClientColumnByChannelsHandler();
        ClientColumnData clientColumnData = new ClientColumnData(clientColumnByChannelsHandler);
        clientColumnData.setSite(currentSite);
        clientColumnData.setType(2);
        clientColumnData.GetDataFromHttp(ClientColumnDataOperateType.GetListBySite, true);
    }

    private class ClientColumnByChannelsHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is read as an HttpClientStatus ordinal, so an out-of-range value throws
            // here.
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus) {
                // Only a finished fetch builds the menu; the start and error cases leave it empty.
                case START_GET:
                    break;
                case FINISH_GET:
                    // msg.obj is expected to be the column collection for the site.
                    clientColumnCollections = (ClientColumnCollections) msg.obj;
                    showChannel();
                    break;
                case ERROR_GET:
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }

        }
    }

    /**
     * Appends items to menuLayout without clearing it, so each FINISH_GET adds another full set.
     */
    private void showChannel() {
        for (int i = 0; i < clientColumnCollections.size(); i++) {
            // Final so that both click listeners below capture this column.
            final ClientColumn clientColumn = clientColumnCollections.get(i);

            // Inflated against menuLayout for its layout params but not attached; it is added
            // explicitly below.
            menuItemLayout = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.left_bar_common_menu_item, menuLayout, false);
            TextView channelName = (TextView) menuItemLayout.findViewById(R.id.channel_name);
            channelName.setText(clientColumn.getClientColumnName());
            channelName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One bundle carries the column fields for whichever screen is opened.
                    Bundle bd = new Bundle();
                    bd.putInt("channel_id", clientColumn.getDocumentNewsChannelId());
                    bd.putString("channel_ids", clientColumn.getDocumentNewsChannelIds());
                    bd.putString("channel_name", clientColumn.getClientColumnName());
                    bd.putInt("pic_slider_channel_id",clientColumn.getPicSliderChannelId());
                    bd.putInt("load_document_news_mode",clientColumn.getLoadDocumentNewsMode());
                    bd.putInt("load_site_id", clientColumn.getLoadSiteId());
                    // A column whose channel id is 100076 opens the district channel list screen,
                    // and every other column opens the multi-list news screen, both with the same
                    // extras.
                    if (clientColumn.getDocumentNewsChannelId() != 100076){
                        Intent intent = new Intent(_context, DocumentNewsListMultiGen.class);
                        intent.putExtras(bd);
                        _context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(_context, ChannelListPageForDistrictGen.class);
                        intent.putExtras(bd);
                        _context.startActivity(intent);
                    }
                }
            });

            TextView defaultSymbol = (TextView) menuItemLayout.findViewById(R.id.channel_default);
            // The tag holds the column name: initConfig finds the toggle by it, and clearChoice
            // uses a non-empty tag to recognise toggles.
            defaultSymbol.setTag(clientColumn.getClientColumnName());
            defaultSymbol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView curTextView = (TextView) view;
                    // Selecting a toggle first resets all the others, so at most one column is
                    // marked and stored. Tapping the marked one clears it and stores the empty
                    // string.
                    if (!curTextView.isSelected()) {
                        clearChoice();
                        selectTextView(curTextView);
                        SetAreaAddressPreferences(clientColumn.getClientColumnName());
                    } else {
                        unSelectTextView(curTextView);
                        SetAreaAddressPreferences("");
                    }
                }
            });
            menuLayout.addView(menuItemLayout);

            // A split line follows every item, so menuLayout's children alternate between item
            // RelativeLayouts and line LinearLayouts.
            menuItemSplitLine = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.default_page_item_split_line, menuLayout, false);
            menuLayout.addView(menuItemSplitLine);
        }
        // Runs after all items exist so that the saved name can be matched against them.
        initConfig();
    }

    /**
     * 初始化默认配置
     */
    private void initConfig() {
        // An empty string means no default is stored.
        String defaultAreaName = GetAreaAddressPreferences();
        if (defaultAreaName != "") {
            // If the saved name matches no current column, findViewWithTag returns null, which
            // selectTextView ignores.
            TextView curTextView = (TextView) menuLayout.findViewWithTag(defaultAreaName);
            selectTextView(curTextView);
        }
    }

    /**
     * 选中
     *
     * @param textView
     */
    private void selectTextView(TextView textView) {
        if (textView != null) {
            // The selected state, label, size and colour change together; unSelectTextView
            // reverses each of them.
            textView.setSelected(true);
            textView.setText("取消默认");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 未选中
     *
     * @param textView
     */
    private void unSelectTextView(TextView textView) {
        if (textView != null) {
            textView.setSelected(false);
            textView.setText("设置默认");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 清除默认
     */
    public void clearChoice() {
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            // Only RelativeLayout children are menu items; split lines are skipped.
            if (menuLayout.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout menuItemLayout = (RelativeLayout) menuLayout.getChildAt(i);
                for (int j = 0; j < menuItemLayout.getChildCount(); j++) {
                    // Every child of an item is cast to TextView, so the item layout must contain
                    // only TextViews.
                    TextView textView = (TextView) menuItemLayout.getChildAt(j);
                    if (textView.getTag() != null && textView.getTag().toString().length() > 0) {
                        unSelectTextView(textView);
                    }
                }
            }
        }
    }

    public String GetAreaAddressPreferences() {
        SharedPreferences mySharedPreferences;
        // The getter and the setter share the DEFAULT_AREA_ADDRESS file and the channel_name key,
        // and a missing key reads as empty.
        mySharedPreferences = _context.getSharedPreferences("DEFAULT_AREA_ADDRESS", Activity.MODE_PRIVATE);
        if (mySharedPreferences != null) {
            return mySharedPreferences.getString("channel_name", "");
        }

        return "";
    }

    public void SetAreaAddressPreferences(String channel_name) {
        SharedPreferences mySharedPreferences;
        mySharedPreferences = _context.getSharedPreferences("DEFAULT_AREA_ADDRESS", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("channel_name", channel_name);
        // commit writes synchronously before returning.
        editor.commit();
    }

    //endregion

    @Override
    public void onDismiss() {
        // Any context other than a DefaultGen makes this cast throw when the popup closes.
        DefaultGen defaultHome = (DefaultGen) _context;
        defaultHome.LoadAmpData();
    }

    /**
     * 显示popWindow
     *
     * @param parent
     */
    public void showPopWindow(int width, int height, View parent, int x, int y) {
        // The popup is built only once, so width and height from later calls are ignored and only
        // the anchor and offsets take effect.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(rootView, width, height);
            popupWindow.setAnimationStyle(R.style.LeftBarPopWindowAnimStyle);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置背景透明
            popupWindow.setFocusable(true);// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
            popupWindow.setOnDismissListener(this);// 设置disimiss监听器
            // With a background set and outside touch enabled, a tap outside closes the popup,
            // which runs onDismiss.
            popupWindow.setOutsideTouchable(true);
        }

        popupWindow.showAsDropDown(parent, x, y);
    }
}
