/*
 * Base fragment that builds a shared frame layout with a top bar, body, bottom bar and progress
 * overlay. Loads report into loadCompleteFlagArr, and the progress overlay and pull-to-refresh
 * headers close only once every flag is true. It reapplies the hidden state after recreation and
 * forwards dialog progress calls to the host activity, cast to BaseGen. It also launches a WeChat
 * mini program from URL parameters and starts a one-shot location fix through the application's
 * shared client.
 */
package com.raltetix.news.xingsharb.Gen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullGridToRefreshView;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import sense.support.v1.Tools.StringUtils;

/**
 * Fragment基类
 *
 */
public class BaseFragment extends Fragment {


    /**
     * Key under which onSaveInstanceState stores isHidden() and onCreate reads it back.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";//fragment被回收前的hidden状态标识
    //base控件
    public LinearLayout topBarLayout;
    public LinearLayout bodyLayout;
    public LinearLayout bottomBarLayout;
    public LinearLayout progressLayout;
    public ProgressBar Progressbar;
    /**
     * One entry per parallel load, allocated by the subclass before any hide method runs; every
     * entry must be non-null because `!` unboxes it.
     */
    public Boolean[] loadCompleteFlagArr;//加载完成标识
    public boolean isNeedFresh = false;
    public int myPosition = 0;
    public PullToRefreshView pullToRefreshView;
    public PullGridToRefreshView pullGridToRefreshView;
    /**
     * Runtime class name, so it names the concrete subclass, not BaseFragment.
     */
    String name = this.getClass().getName();//获取子类名
    /**
     * Set in onAttach(Context) and used by cancelProgress, showProgress and callXcx.
     */
    public BaseGen base_context;
    protected View rootView;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity is a BaseGen.
        base_context = (BaseGen) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being recreated, so the hidden flag saved
        // earlier is reapplied through a new transaction.
        if (savedInstanceState != null) {// “内存重启”时调用
            //获取“内存重启”前保存的状态
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            //恢复fragment状态
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    public int refreshType = 1;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The default Fragment implementation returns null, so subclasses build their view,
        // typically through setFrameMainContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the hidden flag is saved here.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * Must run before displayProgressLayout or hiddenProgressLayout, which dereference
     * progressLayout and Progressbar; attachToRoot is false, so the caller returns rootView
     * itself.
     */
    protected void setFrameMainContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frame_main_fragment_layout, container,
                false);
        topBarLayout = (LinearLayout) rootView.findViewById(R.id.frame_top_bar);
        bodyLayout = (LinearLayout) rootView.findViewById(R.id.frame_body_layout);
        bottomBarLayout = (LinearLayout) rootView.findViewById(R.id.frame_bottom_bar);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress_layout);
        Progressbar = (ProgressBar) rootView.findViewById(R.id.loading_progressbar);

    }


    public interface OnMainActivityListener {
        void OnMainActivity(int position, Bundle args, Object args2);
    }

    protected OnMainActivityListener onMainActivityListener = null;

    /**
     * Casts the host to OnMainActivityListener and rethrows ClassCastException with a message
     * naming the interface.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onMainActivityListener = (OnMainActivityListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement "
                    + OnMainActivityListener.class);
        }
    }

    /**
     * 显示进度条
     */
    public void displayProgressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
        // Moves the overlay above its siblings in the parent so body content cannot cover it.
        progressLayout.bringToFront();
        Progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * 设置完成标识
     */
    public void setCompleteFlag(int i, Boolean flag) {
        // i must be inside the array; callers mark a load done or pending, then call a hide
        // method.
        loadCompleteFlagArr[i] = flag;
    }

    /**
     * 隐藏进度条
     */
    public void hiddenProgressLayout() {
        // With flags {true, false} the overlay stays; with {true, true} it hides; an empty array
        // hides it at once.
        boolean compelteFlag = true;
        for (int i = 0; i < loadCompleteFlagArr.length; i++) {
            if (!loadCompleteFlagArr[i]) {
                compelteFlag = false;//有数据没有加载完，设置全局合并标记为false
            }
        }
        if (compelteFlag) {
            progressLayout.setVisibility(View.GONE);
            Progressbar.setVisibility(View.GONE);
        }
    }



    /**
     * 隐藏刷新文件
     */
    public void hiddenHeaderRefreshLayout() {
        boolean compelteFlag = true;
        for (int i = 0; i < loadCompleteFlagArr.length; i++) {
            if (!loadCompleteFlagArr[i]) {
                compelteFlag = false;//有数据没有加载完，设置全局合并标记为false
            }
        }
        if (compelteFlag) {

            // Year-month-day with 24-hour time, shown as the header's last update.
            SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
            String last=sdf.format(new Date());

            // The time is set before completion so the closing header shows the new value.
            pullToRefreshView.setLastUpdated(last);
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }



    /**
     * 隐藏刷新文件
     */
    public void hiddenFooterRefreshLayout() {

            // Unlike the header, the footer closes without checking the load flags.
            pullToRefreshView.onFooterRefreshComplete();

    }

    /**
     * 隐藏刷新文件
     */
    public void hiddenGridHeaderRefreshLayout() {
        boolean compelteFlag = true;
        for (int i = 0; i < loadCompleteFlagArr.length; i++) {
            if (!loadCompleteFlagArr[i]) {
                compelteFlag = false;//有数据没有加载完，设置全局合并标记为false
            }
        }
        if (compelteFlag) {

            SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
            String last=sdf.format(new Date());
            pullGridToRefreshView.setLastUpdated(last);
            pullGridToRefreshView.onHeaderRefreshComplete();
        }
    }



    /**
     * 隐藏刷新文件
     */
    public void hiddenGridFooterRefreshLayout() {

        // Closes the grid footer without checking the load flags.
        pullGridToRefreshView.onFooterRefreshComplete();

    }

    /**
     * 取消进度条
     */
     public void cancelProgress(){
        // Needs onAttach(Context) to have set base_context.
        base_context.cancelProgress();
    }


    /**
     * 显示进度条
     */
    public void showProgress(){
        base_context.showProgress();
    }

protected void callXcx(String url)
{
    // For "scheme?original_id=abc&xcx_path=p%2Fq", ap is "scheme?" and aps is
    // "original_id=abc&xcx_path=p%2Fq"; with no '?', lastIndexOf gives -1, ap is empty and aps is
    // the whole string.
    if (!StringUtils.isNull(url)) {
        String ap = url.substring(0, url.lastIndexOf("?") + 1);
        String aps = url.substring(ap.length(), url.length());
        Map mapRequest = UrlParamsUtil.getUrlParams(aps);
        String userName = "";
        // Defaults used when a key is absent: empty user name, type 0, empty path.
        int miniProgramType = 0;
        String path = "";
        for (Object key : mapRequest.keySet()) {
            switch (key.toString()) {
                case "app_id":
                    String app_id = (String) mapRequest.get(key);
                    break;
                case "original_id":
                    userName = (String) mapRequest.get(key);
                    break;
                // The key is matched with this exact spelling; Integer.valueOf throws
                // NumberFormatException on a non-numeric value, and nothing here catches it.
                case "miniptogram_type":
                    miniProgramType = Integer.valueOf((String) mapRequest.get(key));
                    break;
                case "xcx_path":
                    String temp = (String) mapRequest.get(key);
                    try {
                        // If decoding throws, the exception is swallowed and path keeps its
                        // previous value.
                        path = StringUtils.decodeURIComponent(temp);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
        // The WeChat app id comes from resources, and a new API object is created for each call.
        String appid = base_context.getString(R.string.config_wx_app_id); //appid
        IWXAPI api = WXAPIFactory.createWXAPI(base_context, appid);
        WXLaunchMiniProgram.Req req1 = new WXLaunchMiniProgram.Req();
        req1.userName = userName; // 填小程序原始id
        req1.miniprogramType = miniProgramType;
        req1.path = path;//拉起小程序页面的可带参路径
        api.sendReq(req1);
    }

}


    /**
     * Needs the fragment attached, since getActivity() supplies the application; the listener
     * receives one high-accuracy fix with address data, then the client stops because onceLocation
     * is true.
     */
    protected void initAmpLocation(AMapLocationListener mLocationListener) {
        AppApplication appApplication = (AppApplication) getActivity().getApplicationContext();
        //初始化定位
        AMapLocationClient currentAMapLocationClient = appApplication.getCurrentAMapLocationClient ();
        //设置定位回调监听器
        currentAMapLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        currentAMapLocationClient.setLocationOption(mLocationOption);
        //启动定位
        currentAMapLocationClient.startLocation();
    }

}
