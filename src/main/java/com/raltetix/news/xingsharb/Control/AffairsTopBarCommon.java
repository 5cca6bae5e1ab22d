/*
 * Builds a horizontally scrolling row of column tabs from a list of lists and tracks which tab is
 * highlighted. The constructor inflates the bar into the parent view, finds its containers,
 * creates one tab per entry and then selects the host's current index, so that index must be a
 * valid tab position. Selecting a tab recolors the titles red or black, clears the selected state
 * of every tab and scrolls the chosen tab toward the middle. Taps on a tab image recolor the
 * titles and report the position through OnSelectTabListener.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.BuildConfig;
import com.raltetix.news.xingsharb.Gen.Attention.AttentionListGen;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.R;
import com.bumptech.glide.Glide;

import java.util.List;

import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.FormatObject;

public class AffairsTopBarCommon {
    private BaseGen _context;
    private RelativeLayout rl_affairs_bar;
    private HorizontalScrollView navScrollBar;
    private LinearLayout navItemContent;// 栏目区域
    private int columnSelectIndex=0;
    private int columnWidth=0;
    /**
     * Offset subtracted from a tab's left edge when scrolling; it is set in initTabColumn.
     */
    private int centerDistance=0;
    private int columnPadding=0;
    private float columnTextSize=17f;

    private List<List> columnList;
    private OnSelectTabListener listener;
    private OnLocationListener onLocationListener;
    private View rootView;
    private ImageView navRightBtn;
    private LinearLayout nav_head;

    public AffairsTopBarCommon(BaseGen context, ViewGroup parentView, List<List> columnList){
        this._context=context;
        rootView = LayoutInflater.from(context).inflate(R.layout.affairs_top_tab_bar,parentView);
        this.columnList = columnList;
        initViews();
        initTabColumn();
        selectTab(_context.currentActivityIndex);
    }

    private void initViews(){
        nav_head = (LinearLayout) rootView.findViewById(R.id.nav_head);

        navItemContent = (LinearLayout) rootView.findViewById(R.id.nav_item_content);
        navScrollBar = (HorizontalScrollView) rootView.findViewById(R.id.nav_scroll_bar);
        View v = _context.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        int contentTop = v.getMeasuredHeight();
    }

    private void initListener(){
        navRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user counts as logged in only when a stored user exists and its id is above
                // 0. Logged-in users open the attention list; others open the login screen with a
                // sourceClassName extra.
                boolean isLogin=false;
                UserData userData = new UserData(null);
                if (userData.GetUserFromSharedPreferences(_context)!=null
                        && userData.GetUserFromSharedPreferences(_context).getUserId()>0)
                {
                    isLogin = true;
                }

                if(isLogin){
                    Intent intent=new Intent(_context,AttentionListGen.class);
                    _context.startActivity(intent);
                }else{
                    Intent intent=new Intent(_context, UserLoginGen.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sourceClassName", this.getClass().getName());
                    intent.putExtras(bundle);
                    _context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载栏目导航栏
     */
    private void initTabColumn(){
        // Existing tabs are removed first, so calling this again does not duplicate them.
        navItemContent.removeAllViews();
        int count = columnList.size();
        int screenWidth = _context.SCREEN_WIDTH;
        int leftMargin = FormatObject.DipToPx(_context, 10);
        columnPadding=leftMargin;
        // Example: if screenWidth is 1080 and DipToPx gives 120, 51 and 30 for 40, 17 and 10,
        // centerDistance is (1080-120)/2-51-30 = 399, so a tab whose left edge is at 900 scrolls
        // to 501.
        leftMargin = (screenWidth - FormatObject.DipToPx(_context, 40))/2-FormatObject.DipToPx(_context, columnTextSize)-leftMargin;

        centerDistance=leftMargin;
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(_context).inflate(R.layout.affairs_bar_common,null);
            ImageView iv_affairs = (ImageView) view.findViewById(R.id.iv_affairs);
            final TextView tv_affairs = (TextView) view.findViewById(R.id.tv_affairs);
            rl_affairs_bar = (RelativeLayout) view.findViewById(R.id.rl_affairs_bar);
            // Each entry needs at least three elements: index 1 is the image source handed to
            // Glide, and index 2 is the title text.
            Glide.with(_context).load(columnList.get(i).get(1)).into(iv_affairs);
            tv_affairs.setTextColor(_context.getResources().getColorStateList(R.color.top_bar_common_text_color_selector));
            tv_affairs.setText(columnList.get(i).get(2).toString());
            // This replaces the color selector set above, so a title starts red when it equals 头条
            // and black otherwise.
            if ( columnList.get(i).get(2).toString().equals("头条")){
                tv_affairs.setTextColor(Color.RED);
            }else {
                tv_affairs.setTextColor(Color.BLACK);
            }
            final int position = i;
            // Only the image takes taps. This handler recolors the titles and notifies the
            // listener, but it does not scroll or change the selected state itself.
            iv_affairs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clearChoice(navItemContent);
                    selectTextView(tv_affairs);
                    selectPage(position);
                }
            });
            navItemContent.addView(view,i);
        }
    }

    private void selectTextView(TextView tv){
        if(tv!=null){
            tv.setTextColor(Color.RED);
        }
    }

    private void unSelectTextView(TextView tv){
        if(tv!=null){
            tv.setTextColor(Color.BLACK);
        }
    }

    /**
     * Walks the whole tree recursively and turns every TextView black, however deep it sits.
     */
    public void clearChoice(ViewGroup view){
        for(int i=0 ;i< view.getChildCount();i++){
            View v = view.getChildAt(i);
            if (v instanceof ViewGroup)
                clearChoice((ViewGroup)v);
            else if (v instanceof TextView)
                unSelectTextView((TextView)v);
        }
    }

    /**
     * Unlike clearChoice(ViewGroup), this looks only one level inside direct RelativeLayout
     * children and turns their TextViews black.
     */
    public void sChoice(ViewGroup view){
        for(int i=0 ;i< view.getChildCount();i++){
            View v = view.getChildAt(i);
            if (v instanceof RelativeLayout)
                for (int j = 0; j < ((RelativeLayout)v).getChildCount(); j++) {
                View v1 = ((RelativeLayout)v).getChildAt(j);
                if (v1 instanceof TextView)
                    unSelectTextView((TextView)v1);
            }
        }
    }


    /**
     * Turns red the TextViews directly inside the child at position, and only when that child is a
     * RelativeLayout.
     */
    public void selectTabChildren(ViewGroup view,int position){
        View v = view.getChildAt(position);
        if (v instanceof RelativeLayout)
            for (int j = 0; j < ((RelativeLayout)v).getChildCount(); j++) {
                View v1 = ((RelativeLayout)v).getChildAt(j);
                if (v1 instanceof TextView)
                    selectTextView((TextView)v1);
            }
    }

    private void startActivityByClassName(String className){
        Intent intent =new Intent();
        // The class is resolved inside this application's own package id.
        intent.setClassName(BuildConfig.APPLICATION_ID, className);
        _context.startActivity(intent);
    }

    /**
     *
     * @param index //选择的头条索引
     * @param columnName // 头条栏目名要改变的名字
     */
    public void changgeTabItem(int index, int navi, String columnName){
        ((TextView) navItemContent.getChildAt(index).findViewById(R.id.tv_affairs)).setText(columnName);
    }

    public void selectTab(int position){
        // Order matters: selected states and title colors are reset before the new tab is
        // highlighted, so the previously chosen tab loses both before the new one gets them.
        clearChoice();
        sChoice(navItemContent);
        selectTabChildren(navItemContent, position);

        columnSelectIndex = position;
        View checkView = navItemContent.getChildAt(position);
        // Scrolling to the tab's left edge minus centerDistance places the tab near the middle of
        // the screen; smoothScrollTo clamps negative targets for tabs near the start.
        int i = checkView.getLeft()-centerDistance;

        navScrollBar.smoothScrollTo(i, 0);
        checkView.setSelected(true);
    }

    public void selectPage(int int1){
        if(listener!=null){
            listener.onSelectTabClick(int1);
        }
    }

    public void clearChoice(){
        for(int i=0;i<navItemContent.getChildCount();i++){
            View tabView = navItemContent.getChildAt(i);
            tabView.setSelected(false);
        }
    }

    public void setOnSelectTabListener(OnSelectTabListener listener){
        this.listener=listener;
    }

    /**
     * 设置栏目滚动条的显示隐藏
     * @param visibility 0与8
     */
    public void setNavHeadVisibility(int visibility){
        // 8 equals View.GONE; any other value, such as 4, shows the header.
        if (visibility==8){
            nav_head.setVisibility(View.GONE);
        }else {
            nav_head.setVisibility(View.VISIBLE);
        }
    }

    public void setOnLocationListener(OnLocationListener onLocationListener){
        this.onLocationListener=onLocationListener;
    }

    public interface OnSelectTabListener{
        public void onSelectTabClick(int int1);
    }

    public interface OnLocationListener{
        public void onLocationClick();
    }
}
