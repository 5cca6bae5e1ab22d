/*
 * Builds a screen of client columns grouped by their flag, optionally topped by a picture
 * carousel. onCreateView inflates the layout, reads channel ids from the arguments, shows a
 * progress layout and starts two HTTP loads: slides for the slider channel and the client column
 * list. Each load replies through its own Handler, which marks its slot in loadCompleteFlagArr (0
 * for slides, 1 for columns) and calls hiddenProgressLayout. Either reply can arrive first, so the
 * column and slide handlers each check whether the other's data already exists before attaching
 * the carousel header, keeping it at the top of the container. Tapping a grid cell posts an
 * AttentionEvent with that column's id on the default EventBus.
 */
package com.raltetix.news.xingsharb.Gen.AffairsFragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.HorizontalRollPicNormal;
import com.raltetix.news.xingsharb.Gen.Attention.AttentionEvent;
import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.view.MyGridView;
import com.raltetix.news.xingsharb.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.ClientColumn.ClientColumn;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnDataOperateType;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.PicSlider.PicSlider;
import sense.support.v1.DataProvider.PicSlider.PicSliderCollections;
import sense.support.v1.DataProvider.PicSlider.PicSliderData;
import sense.support.v1.DataProvider.PicSlider.PicSliderDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class AffairsGridListFragment extends BaseFragment {

    //图片轮播
    private View horizontalRollPicView;
    /**
     * Created in rollPics from picBoxInfoList once slides arrive, and bound to the already
     * inflated horizontalRollPicView.
     */
    private HorizontalRollPicNormal horizontalRollPicNormal;
    private Typeface typefaceMedium;

    int PageIndex;
    private int loadSiteId;
    private int PageSize;
    private int picSliderChannelId;
    private int channelId;
    private int loadDocumentNewsMode;
    private int documentNewsChannelId;
    private String documentNewsChannelIds;
    private Context _context;

    //文档新闻集合
    DocumentNewsCollections documentNewsCollections;

    //图片轮播集合
    private PicSliderCollections picSliderCollections;

    //客户端栏目集合
    private ClientColumnCollections clientColumnCollections;

    //存储请求过来的图片列表数据
    private List<List> picBoxInfoList;

    //栏目网格容器
    private LinearLayout lv_affairs_grid_list_view;

    //适配器
    AffairsGridAdatper affairsGridAdatper;

    //栏目组
    private ArrayList<Integer> classFlagList = new ArrayList<Integer>();

    /**
     * Overwrites the slider channel and news settings with fixed values, then starts the header
     * refresh on pullGridToRefreshView; this method sends no request of its own.
     */
    public void refresh()
    {
        picSliderChannelId = 100795;
        loadDocumentNewsMode = 0;
        documentNewsChannelId = 100039;
        documentNewsChannelIds = "";
        pullGridToRefreshView.headerRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured first because initView, both loaders and the grid adapters use it; getActivity
        // returns null while the fragment is detached.
        _context = getActivity();
        typefaceMedium = Typeface.createFromAsset(_context.getAssets(),
                "fonts/SourceHanSerifCN-Medium.otf");
        setFrameMainContentView(inflater, container, savedInstanceState);
        initView(inflater);

        // Must run before the loaders, which read the picSliderChannelId set here.
        initParamData();

        // Slot 0 tracks the slide request and slot 1 the column request; each handler sets its own
        // slot to true on both success and error.
        loadCompleteFlagArr = new Boolean[2];
        loadCompleteFlagArr[0] = false;
        loadCompleteFlagArr[1] = false;


        displayProgressLayout();

        // Both Handlers are created on this thread, so their replies are processed one at a time,
        // in whichever order they arrive.
        LoadPicSliderData();

        LoadAffairsListData();
        return rootView;
    }

    private void initView(LayoutInflater inflater) {

        topBarLayout.setVisibility(View.GONE);

        bodyLayout.addView(inflater.inflate(R.layout.affairs_grid_layout, null));

        bottomBarLayout.setVisibility(View.GONE);

        lv_affairs_grid_list_view = (LinearLayout) rootView.findViewById(R.id.lv_affairs_grid_list_view);
        // Inflated with attachToRoot false so the carousel header stays detached until a handler
        // knows slides exist.
        horizontalRollPicView = LayoutInflater.from(_context).inflate(R.layout.affairs_grid_header_view,
                lv_affairs_grid_list_view, false);
    }

    private void initParamData() {
        refreshType = 1;
        PageSize = 30;
        PageIndex = 1;
        // getArguments() must be non-null; an absent key reads as 0, and a slider channel of 0
        // skips the carousel entirely.
        picSliderChannelId = getArguments().getInt("PicSliderChannelId");
        channelId = getArguments().getInt("ChannelId");
        loadDocumentNewsMode = 0;
    }

    //获得图片列表
    private void LoadPicSliderData() {
        if(picSliderChannelId > 0){
            String siteURL = _context.getString(R.string.config_site_url);
            Site site = new Site();
            // The site id comes from a string resource; parseInt throws NumberFormatException if
            // it is not a plain integer.
            site.setSiteId(Integer.parseInt( _context.getString(R.string.config_site_id)));
            site.setSiteUrl(siteURL);
            Channel channel = new Channel();
            channel.setChannelId(picSliderChannelId);

            PicSliderByChannelHandler picSliderByChannelHandler = new PicSliderByChannelHandler();
            PicSliderData picSliderData = new PicSliderData(
                    picSliderByChannelHandler);
            picSliderData.setSite(site);
            picSliderData.setChannel(channel);
            // Only the first page of up to 20 slides is requested.
            picSliderData.setPageIndex(1);
            picSliderData.setPageSize(20);
            picSliderData.GetDataFromHttp(
                    PicSliderDataOperateType.GetListByChannel, true);
        }else{
            // No request will answer for slot 0 here, so it is marked complete immediately.
            setCompleteFlag(0, true);
            hiddenProgressLayout();
        }
    }

    //根据加载下来的图片数据进行轮播图形成
    private void rollPics() {
        horizontalRollPicNormal = new HorizontalRollPicNormal(_context,
                horizontalRollPicView, picBoxInfoList, "autoRoll");
    }

    //显示轮播图及按分组排列的栏目网格
    private void showListViewOfDocumentNewsList() {

        if (lv_affairs_grid_list_view == null) {
            lv_affairs_grid_list_view = (LinearLayout) rootView.findViewById(R.id.lv_affairs_grid_list_view);
        }
        // The header goes first only if slides already arrived; otherwise
        // PicSliderByChannelHandler inserts it at index 0 later.
        if(picSliderChannelId > 0 && null != picBoxInfoList && picBoxInfoList.size() > 0){
            lv_affairs_grid_list_view.addView(horizontalRollPicView);
        }

        // One section per distinct flag, in first-seen order. Example: remaining columns with
        // flags 2, 1, 2 give classFlagList [2, 1]; the first section holds columns 0 and 2, the
        // second holds column 1.
        for (int i = 0; i < classFlagList.size(); i++) {
            // A new final collection per section, so each click listener resolves positions
            // against its own section's columns rather than the full list.
            final ClientColumnCollections clientColumnWithFlagList = new ClientColumnCollections();

            View vSubItem = LayoutInflater.from(_context).inflate(R.layout.affairs_class_name_item,
                    lv_affairs_grid_list_view, false);
            clientColumnWithFlagList.clear();
            for (int j = 0; j < clientColumnCollections.size(); j++) {
                if (classFlagList.get(i).equals(clientColumnCollections.get(j).getFlag())) {
                    clientColumnWithFlagList.add(clientColumnCollections.get(j));
                }
            }
            TextView tv_affairs_class_name = (TextView) vSubItem.findViewById(R.id.tv_affairs_class_name);
            tv_affairs_class_name.setTypeface(typefaceMedium);
            tv_affairs_class_name.setText(getFlagName(classFlagList.get(i)));

            MyGridView gv_affairs_item = (MyGridView) vSubItem.findViewById(R.id.gv_affairs_item);
            gv_affairs_item.setAdapter(new AffairsGridAdatper(_context,
                    R.layout.affairs_grid_item, clientColumnWithFlagList));
            gv_affairs_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position indexes this section's filtered list, not clientColumnCollections.
                    int clientColumnId = clientColumnWithFlagList.get(position).getClientColumnId();
                    AttentionEvent attentionEvent = new AttentionEvent();
                    attentionEvent.setClientColumnId(clientColumnId);
                    EventBus.getDefault().post(attentionEvent);
                }
            });
            lv_affairs_grid_list_view.addView(vSubItem);

        }

    }

    /**
     * 加载客户端栏目数据
     */
    private void LoadAffairsListData() {
        String siteURL = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteURL);
        AffairsListHandler affairsListHandler = new AffairsListHandler();
        ClientColumnData clientColumnData = new ClientColumnData(
                affairsListHandler);
        clientColumnData.setSite(site);
        clientColumnData.setType(3);
        clientColumnData.GetDataFromHttp(ClientColumnDataOperateType.GetListWithUserSubscribeAndAreaAddressV3,
                true);
    }

    /**
     * Flags 1 and 2 get fixed headings; any other flag returns the empty string, so that section
     * shows a blank title.
     */
    private String getFlagName(int flag) {
        String flagName = "";
        switch (flag) {
            case 1:
                flagName = "镇街";
                break;
            case 2:
                flagName = "科局";
                break;
        }
        return flagName;
    }

    //客户端栏目列表数据
    private class AffairsListHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what carries the ordinal of an HttpClientStatus; a value outside its range
            // throws ArrayIndexOutOfBoundsException.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];

            switch (status) {
                case START_GET:
                    break;
                case ERROR_GET:
                    // The column slot is marked done even on failure; no grid is built and
                    // clientColumnCollections stays null.
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    break;
                case FINISH_GET:
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    // Assigned before the grid is built, so a slide reply arriving later sees it
                    // non-null and inserts the header itself.
                    clientColumnCollections = (ClientColumnCollections) (msg.obj);
                    // The first returned column is dropped before grouping and never appears in
                    // any section.
                    clientColumnCollections.remove(0);
                    // 收集栏目的分组标识（去重）
                    for (int i = 0; i < clientColumnCollections.size(); i++) {
                        // Flags are collected without duplicates; their order of first appearance
                        // becomes the section order.
                        if (!classFlagList.contains(clientColumnCollections.get(i).getFlag())) {
                            classFlagList.add(clientColumnCollections.get(i).getFlag());
                        }

                    }
                    showListViewOfDocumentNewsList();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    //图片集合数据
    private class PicSliderByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {

            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case ERROR_GET:
                    // On error picBoxInfoList stays null, so neither code path attaches the
                    // carousel header.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                case FINISH_GET:
                    picSliderCollections = (PicSliderCollections) (msg.obj);

                    //遍历PicSliderCollections，将其中的数据传到List中
                    picBoxInfoList=new ArrayList<List>();
                    for( int i=0;i<picSliderCollections.size();i++){
                        // Each slide becomes a six-slot list with fixed positions: title, upload
                        // file path, table type, table id, title again, direct URL.
                        List<Object> infoList=new ArrayList<Object>();
                        infoList.add(0, picSliderCollections.get(i).getPicSliderTitle());
                        infoList.add(1, picSliderCollections.get(i).getUploadFilePath());

                        infoList.add(2, picSliderCollections.get(i).getTableType());
                        infoList.add(3, picSliderCollections.get(i).getTableId());
                        infoList.add(4, picSliderCollections.get(i).getPicSliderTitle());
                        infoList.add(5, picSliderCollections.get(i).getDirectUrl());

                        picBoxInfoList.add(infoList);
                    }
                    //显示图片切换
                    rollPics();
                    // Inserted at index 0 only when the column grid already exists and the header
                    // has no parent, since a view with a parent cannot be added again; if columns
                    // have not arrived yet, showListViewOfDocumentNewsList adds it instead.
                    if (null != clientColumnCollections && null == horizontalRollPicView.getParent() && picBoxInfoList.size() > 0) {
                        lv_affairs_grid_list_view.addView(horizontalRollPicView, 0);
                    }
                    //加载完成标识
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();

                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

}
