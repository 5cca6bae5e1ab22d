/*
 * Shows a grid of area columns, lets the user pick one, stores the pick as the default area
 * address preference and closes. onCreate builds the views and starts LoadClientAmpColumnData.
 * That method uses the column list cached on the application object, or fetches it over HTTP
 * through a Handler when the cache is missing. Both paths run dealWithData, set load flag 0, hide
 * the progress layout and call showChannel. showChannel binds the reordered display list and then
 * marks the stored choice. The click listener indexes that same display list by grid position.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Control.SimpleGridView;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.ClientColumn.ClientColumn;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;

public class SubscribListGen extends BaseGen {
    private ImageView backBtn;
    private SimpleGridView channelGridView;
    private TextView titleTxt;
    private TextView submitBtn;

    private SubscribChannelListAdapter subscribListGridViewAdapter;

    /**
     * ampClientColumnCollections is the list as cached or loaded. clientColumnCollectionsForShow
     * is a separate collection built from it, so reordering for display does not change the order
     * of the cached list.
     */
    private ClientColumnCollections ampClientColumnCollections;
    private ClientColumnCollections clientColumnCollectionsForShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFrameMainContentView();
        initView();
        initListener();
        initParamData();

        // Only one load task is tracked. Flag 0 turns true when the cache is used, or when the
        // request finishes or fails.
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();

        LoadData();
    }

    private void initView() {
        //透明状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);

        LayoutInflater topBarInflater = LayoutInflater.from(this);
        View topBarView = topBarInflater.inflate(R.layout.subscrib_channel_list_top_bar, null);
        topBarLayout.addView(topBarView);

        LayoutInflater bodyInflater = LayoutInflater.from(this);
        View bodyView = bodyInflater.inflate(R.layout.subscrib_channel_list, null);
        bodyLayout.addView(bodyView);

        bottomBarLayout.setVisibility(View.GONE);

        backBtn = (ImageView) findViewById(R.id.back_btn);
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        submitBtn.setText("自动定位");
        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("区县订阅");
        channelGridView = (SimpleGridView) findViewById(R.id.channel_grid_view);
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clicking this does no locating itself: it resets every tagged cell, stores an empty
        // default area address and closes the screen.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear
                clearChoice(channelGridView);
                // initConfig treats an empty string as "no stored choice".
                SetDefaultAreaAddressPreferences("");
                finish();
            }
        });
    }

    private void LoadData() {
        LoadClientAmpColumnData();
    }

    private void LoadClientAmpColumnData() {
        ampClientColumnCollections = ((AppApplication) getApplicationContext()).getAmpClientColumnCollections();
        // A null cache and an empty cache both trigger a request. The handler writes the result
        // back to the application object, so later openings of this screen skip the network.
        if (ampClientColumnCollections == null || ampClientColumnCollections.size() <= 0) {
            String configSiteUrl = getString(R.string.config_site_url);
            Site site = new Site();
            // Integer.parseInt throws NumberFormatException if config_site_id is not numeric.
            site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            site.setSiteUrl(configSiteUrl);

            AmpClientColumnByChannelsHandler clientColumnByChannelsHandler = new AmpClientColumnByChannelsHandler();
            ClientColumnData clientColumnData = new ClientColumnData(clientColumnByChannelsHandler);
            clientColumnData.setSite(site);
            clientColumnData.setType(2);
            clientColumnData.GetDataFromHttp(ClientColumnDataOperateType.GetListBySite, true);
        } else {
            dealWithData();
            setCompleteFlag(0, true);
            hiddenProgressLayout();
            showChannel();
        }
    }

    private class AmpClientColumnByChannelsHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {

            // msg.what is read as an ordinal of HttpClientStatus; a value outside the enum's range
            // throws ArrayIndexOutOfBoundsException. The Handler is created during onCreate, so it
            // is bound to the main thread's looper and can touch views here.
            HttpClientStatus errorCode = HttpClientStatus.values()[msg.what];

            switch (errorCode) {
                case START_GET:

                    break;
                case FINISH_GET:

                    // The loaded list replaces the cache on the application object before it is
                    // reordered, so the cached copy keeps the server order.
                    ampClientColumnCollections = (ClientColumnCollections) msg.obj;
                    ((AppApplication) getApplicationContext()).setAmpClientColumnCollections(ampClientColumnCollections);
                    dealWithData();
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    showChannel();
                    break;
                // On failure no adapter is set, so the grid stays empty and only the toast reports
                // the problem.
                case ERROR_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    Toast.makeText(SubscribListGen.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }

        }
    }

    /**
     * Example: names [A, 湘阴X, B] are copied, then the match at index 1 is removed, leaving [A, B].
     * Two empty placeholders are inserted at the front, giving ["", "", A, B], and the match is
     * inserted before them, giving [湘阴X, "", "", A, B]. If no name matches, the copy keeps the
     * original order and has no placeholders.
     */
    private void dealWithData() {
        clientColumnCollectionsForShow = new ClientColumnCollections();

        for (int i = 0; i < ampClientColumnCollections.size(); i++) {
            clientColumnCollectionsForShow.add(ampClientColumnCollections.get(i));
        }

        // Move the first column starting with "湘阴" to the front, followed by two empty placeholders
        for (int i = 0; i < clientColumnCollectionsForShow.size(); i++) {
            // StringUtils.isNull guards startsWith against a null column name.
            String clientColNameTemp = clientColumnCollectionsForShow.get(i).getClientColumnName();
            if (!StringUtils.isNull(clientColNameTemp) &&
                    clientColNameTemp.startsWith("湘阴")) {
                // Removing inside the index loop works only because the loop breaks right after,
                // so only the first match is moved.
                clientColumnCollectionsForShow.remove(i);
                // Each placeholder is inserted at index 0, so both end up before the original
                // items. The moved column is added in front of them afterwards.
                for (int j=0; j<2; j++) {
                    ClientColumn empConlumnTemp = new ClientColumn();
                    empConlumnTemp.setClientColumnName("");
                    clientColumnCollectionsForShow.add(0, empConlumnTemp);
                }
                // The moved entry is a new ClientColumn that carries only the name, so the
                // original column's id and other fields are not kept in the display list.
                ClientColumn conlumnTemp = new ClientColumn();
                conlumnTemp.setClientColumnName(clientColNameTemp);
                clientColumnCollectionsForShow.add(0, conlumnTemp);

                break;
            }
        }
    }

    private void showChannel() {
        subscribListGridViewAdapter = new SubscribChannelListAdapter(this, R.layout.subscrib_channel_list_item, clientColumnCollectionsForShow);
        channelGridView.setAdapter(subscribListGridViewAdapter);
        channelGridView.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each grid cell must be a LinearLayout whose first child is a TextView; any other
                // layout throws ClassCastException here.
                LinearLayout linearLayout = (LinearLayout) view;
                TextView textView = (TextView) linearLayout.getChildAt(0);
                // Cells with empty text, such as the two placeholders, ignore clicks and leave the
                // screen open.
                if (StringUtils.isNull(textView.getText())) {
                    return;
                }

                // Tapping an unselected cell clears every other selection and stores this cell's
                // column name. Tapping the selected cell clears the stored name. In both cases the
                // screen then closes.
                if (!textView.isSelected()) {
                    clearChoice(channelGridView);
                    selectTextView(textView);
                    // The position indexes clientColumnCollectionsForShow, so grid positions must
                    // follow the order that dealWithData produced.
                    SetDefaultAreaAddressPreferences(clientColumnCollectionsForShow.get(position).getClientColumnName());
                } else {
                    unSelectTextView(textView);
                    SetDefaultAreaAddressPreferences("");
                }

                finish();
            }
        });

        initConfig();
    }

    /**
     * Runs right after the adapter is set. If no view has a tag equal to the stored name,
     * findViewWithTag returns null and selectTextView does nothing.
     */
    private void initConfig() {
        String defaultAreaAddress = GetDefaultAreaAddressPreferences();
        if (!"".equals(defaultAreaAddress)) {
            TextView textView = (TextView)channelGridView.findViewWithTag(defaultAreaAddress);
            selectTextView(textView);
        }
    }

    /**
     * Null-tolerant, so callers can pass a failed lookup directly. Selection is kept both in the
     * view's selected state and in its background and text color.
     */
    private void selectTextView(TextView textView) {
        if (textView != null) {
            textView.setSelected(true);
            textView.setBackgroundResource(R.drawable.subscrib_list_item_text_select);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private void unSelectTextView(TextView textView) {
        if (textView != null) {
            textView.setSelected(false);
            textView.setBackgroundResource(R.drawable.subscrib_list_item_text_unselect);
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Walks the whole view tree depth-first. Only TextViews with a non-empty tag are reset, so
     * untagged text, such as cells whose tag is missing or empty, keeps its look.
     */
    public void clearChoice(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof  ViewGroup) {
                clearChoice((ViewGroup) child);
            } else if (child instanceof TextView && child.getTag() != null
                    && child.getTag().toString().length() > 0) {
                unSelectTextView((TextView) child);
            }
        }
    }

    private void initParamData() {
    }


}
