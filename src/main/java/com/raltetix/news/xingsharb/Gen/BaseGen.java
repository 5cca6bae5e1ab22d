/*
 * Base activity for the app's screens. In onCreate it reads the screen size and builds a default
 * site from config resources, and setFrameMainContentView inflates the shared frame layout. It
 * offers helpers for fragment transactions, progress dialogs, typed navigation to detail screens,
 * SharedPreferences values, a one-shot location request and launching a WeChat mini program from
 * URL parameters. A Boolean flag array, which subclasses must create with one non-null entry per
 * loading part, controls when allFinishLoad runs and when the progress and pull-to-refresh
 * animations close. setFrameMainContentView must run before the progress-layout methods, and
 * pullToRefreshView must be assigned before the header and footer methods run.
 */
package com.raltetix.news.xingsharb.Gen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.Activity.ActivityDetailGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.Newspaper.NewspaperArticleDetailGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;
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

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceUtils;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;

/**
 * Implements OnMainActivity with an empty body, so subclasses override it to receive events sent
 * by their BaseFragment children.
 */
public class BaseGen extends FragmentActivity implements BaseFragment.OnMainActivityListener {
    /**
     * A value assigned before onCreate runs is kept. Otherwise onCreate fills it from the
     * config_site_id and config_site_url resources.
     */
    public Site site;                   //当前站点
    public LinearLayout topBarLayout;
    public LinearLayout bodyLayout;
    public LinearLayout bottomBarLayout;
    /**
     * Assigned only in setFrameMainContentView. displayProgressLayout and hiddenProgressLayout
     * dereference it.
     */
    private LinearLayout progressLayout; //加载动画布局
    private ProgressBar Progressbar; //进度条
    /**
     * Holds the most recent dialog from either showProgress variant. Each new call cancels the
     * previous one, so at most one is referenced here.
     */
    private Dialog progressDialog;
    /**
     * Maintained by switchFragment so the next switch can hide the fragment that is shown now.
     */
    public Fragment currentFragment ;
    public boolean fragmentChangeEffect= false;//碎片切换时切换动画效果，默认false，没有动画效果，如果true，则有默认的动画效果
    protected int fragmentBodyLayoutRes = -1;

    //公用刷新变量
    public PullToRefreshView pullToRefreshView;
    /**
     * Index of the current tab; it starts at 0.
     */
    public int currentActivityIndex = 0; //当前的Tab
    /**
     * Read by hiddenLayoutOnError: 2 also closes the pull-down header, 3 also closes the footer,
     * and any other value (default 1) closes only the progress layout.
     */
    public int refreshType = 1;
    /**
     * 各部分加载完成标志
     */
    public Boolean []loadCompleteFlagArr; //一定要重写实例化
    //全部加载完成后处理
    public  void allFinishLoad(){

    }
    //设置完成
    public void finishLoad(int index){
        // Marks part index as loaded, then scans every entry and calls allFinishLoad only when all
        // are true. With three parts, finishLoad(0) and finishLoad(2) do nothing more, and
        // finishLoad(1) then triggers allFinishLoad. A repeat call after that triggers it again.
        // Each entry must be non-null, because the negation unboxes the Boolean.
        setCompleteFlag(index,true);
        Boolean flag = true;
        for(int i = 0;i<this.loadCompleteFlagArr.length;i++){
            if(!this.loadCompleteFlagArr[i]) {
                flag = false;
            }
        }
        if(flag) {
            allFinishLoad();
        }
    }

    public int SCREEN_WIDTH;
    public int SCREEN_HEIGHT;
    protected DisplayMetrics metrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes come from the default display in pixels and are captured once per onCreate.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;

        // Subclasses that set site earlier keep their own. Otherwise a site is built from string
        // resources.
        if(this.site == null) { //默认站点
            String default_site_url = getString(R.string.config_site_url);
            this.site = new Site();
            // Integer.parseInt throws NumberFormatException unless config_site_id holds plain
            // integer text.
            this.site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            this.site.setSiteUrl(default_site_url);
        }

    }
    /**
     * Must be called before displayProgressLayout or hiddenProgressLayout, because only this
     * method assigns progressLayout and Progressbar.
     */
    protected  void setFrameMainContentView(){
        setContentView(R.layout.frame_main_activity_layout);
        this.topBarLayout = (LinearLayout) findViewById(R.id.frame_top_bar);
        this.bodyLayout = (LinearLayout) findViewById(R.id.frame_body_layout);
        this.bottomBarLayout = (LinearLayout)findViewById(R.id.frame_bottom_bar);
        progressLayout = (LinearLayout)findViewById(R.id.progress_layout);
        Progressbar = (ProgressBar)findViewById(R.id.loading_progressbar);
    }


    //add一个Fragment  保存前一个Fragment状态
    public void addFragment( int containerViewId , Fragment fragment , boolean addToBackStack ){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Runs already-committed transactions first, so isAdded reflects them and the same
        // fragment is not added twice.
        getSupportFragmentManager().executePendingTransactions();
        // An already added fragment is only shown again. Its back-stack entry is left as it is.
        if(!fragment.isAdded()) {
            ft.add(containerViewId, fragment);
            // The back-stack entry is named after the fragment's class name.
            if(addToBackStack) ft.addToBackStack(fragment.getClass().getName());
        }else
            ft.show(fragment);
        ft.commit();
    }
    //delete一个Fragment  并删除保存的前一个Fragment的状态
    public void deleteFragment( Fragment fragment , boolean addToBackStack ){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        getSupportFragmentManager().executePendingTransactions();
        if(fragment.isAdded()){
            ft.remove(fragment);
            // popBackStack is asynchronous and pops the top entry, whichever fragment that entry
            // belongs to.
            if(addToBackStack) getSupportFragmentManager().popBackStack();
        }
        ft.commit();
    }

    //replace一个Fragment  保存前一个Fragment状态
    public void replaceFragment( int containerViewId, BaseFragment fragment , boolean addToBackStack ){
        // Replace removes every fragment in the container before adding this one. No pending
        // transactions are flushed first.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The arguments are enter, exit, popEnter and popExit, so a back-stack pop plays the fades
        // in reverse.
        if(fragmentChangeEffect) ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,android.R.anim.fade_out, android.R.anim.fade_in);
        ft.replace(containerViewId,fragment);
        if(addToBackStack) ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    //refreshFragment 在之前基础上重绘一个Fragment  保存前一个Fragment状态
    public void refreshFragment(int containerViewId,Fragment fragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if(fragmentChangeEffect) ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,android.R.anim.fade_out, android.R.anim.fade_in);
        getSupportFragmentManager().executePendingTransactions();
        if(!fragment.isAdded()){
            ft.add(containerViewId,fragment);
        }else{
            // Detaching and attaching in one transaction destroys and rebuilds the fragment's view
            // while keeping the same instance and its state.
            ft.detach(fragment);
            ft.attach(fragment);
        }
        ft.commit();
    }

    //显示指定位置的Fragment
    public void switchFragment(int containerViewId , Fragment fragment ,String tag){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if(fragmentChangeEffect) ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,android.R.anim.fade_out, android.R.anim.fade_in);
        // The hide is queued before the show. If the tag resolves to the same fragment, the later
        // show wins, because operations run in order.
        if(currentFragment != null) ft.hide(currentFragment);
        getSupportFragmentManager().executePendingTransactions();
        // Lookup by tag comes first, so an instance the FragmentManager already holds under that
        // tag is reused instead of the passed one.
        Fragment fragmentIn = getSupportFragmentManager().findFragmentByTag(tag);
        if(fragmentIn != null){
            ft.show(fragmentIn);
            currentFragment = fragmentIn;
        }else{
            if(!fragment.isAdded()){
                ft.add(containerViewId,fragment,tag);
            }else{
                ft.show(fragment);
            }
            currentFragment = fragment;
        }
        ft.commit();
    }

    //显示动画
    public void displayProgressLayout(){
        // bringToFront draws the loading layout above its sibling views in the frame.
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.bringToFront();
        Progressbar.setVisibility(View.VISIBLE);
    }

    //设置完成操作
    public void setCompleteFlag(int index , Boolean flag){
        // index must lie within loadCompleteFlagArr, or an ArrayIndexOutOfBoundsException is
        // thrown.
        this.loadCompleteFlagArr[index] = flag;
    }
    //关闭动画
    public  void hiddenProgressLayout(){
        // The loading layout stays visible until every part is marked complete.
        Boolean flag = true;
        for(int i = 0;i<this.loadCompleteFlagArr.length;i++){
            if(!this.loadCompleteFlagArr[i]) {
                flag = false;
            }
        }
        if(flag){
            progressLayout.setVisibility(View.GONE);
            Progressbar.setVisibility(View.GONE);
        }
    }
    //用于下拉刷新完成时关闭动画
    public void hiddenHeaderRefreshLayout(){
        Boolean flag = true;
        for(int i = 0;i<this.loadCompleteFlagArr.length;i++){
            if(!this.loadCompleteFlagArr[i]) {
                flag = false;
            }
        }
        if(flag){
            // The label is the current local time, for example 2-digit fields in the form
            // yyyy-MM-dd HH:mm:ss, shown as the header's last-updated text.
            SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String label  = sdf.format(new Date() );
            pullToRefreshView.setLastUpdated(label);
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }
    //主要是处理 footer的时候 关闭动画
    public void hiddenFooterRefreshLayout(){
        // Unlike the header method, this closes the footer without checking the completion flags.
        pullToRefreshView.onFooterRefreshComplete();
    }
    //加载失败时设置完成标志，关闭进度提示及下拉刷新/上拉加载的动画
    public void hiddenLayoutOnError(int index){
        // Marks the failing part as done so the overall completion check can still succeed, then
        // closes whichever animations refreshType selects.
        setCompleteFlag(index, true);
        hiddenProgressLayout();
        if (refreshType == 2) {
            hiddenHeaderRefreshLayout();
        } else if (refreshType == 3) {
            hiddenFooterRefreshLayout();
        }
    }
    public void showProgress()
    {
        // Defaults to a dialog the user can cancel.
        showProgress(true);
    }
    //显示进度条
    public void showProgress(boolean cancelable)
    {
        // Cancels any earlier dialog before replacing the reference, so an older dialog does not
        // stay on screen unreferenced.
        if (this.progressDialog != null)
            this.progressDialog.cancel();

        this.progressDialog = new Dialog(this,R.style.ProcessDialog);
        this.progressDialog.setContentView(R.layout.progress_dialog);
        Window popWindow = this.progressDialog.getWindow();
        WindowManager.LayoutParams lp = popWindow.getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undimmed.
        lp.dimAmount= 0.0f;
        popWindow.setAttributes(lp);
        this.progressDialog.show();
        this.progressDialog.setCancelable(cancelable);
    }
    public void showProgressWithMsg(String strMsg, boolean cancelable)
    {
        if (this.progressDialog != null)
            this.progressDialog.cancel();

        // Shows a platform ProgressDialog with an empty title and strMsg as its message.
        this.progressDialog = ProgressDialog.show(this, "", strMsg);
        this.progressDialog.setCancelable(cancelable);
    }
    public void cancelProgress()
    {
        if (this.progressDialog != null)
            this.progressDialog.cancel();
    }


    public void dismissDialogFragmentByTag(String phoneDialog) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment dialogFragment = fm.findFragmentByTag(phoneDialog);
        // dismissAllowingStateLoss lets the dismissal go through even after the activity has saved
        // its state.
        if (dialogFragment != null && dialogFragment instanceof DialogFragment) {
            ((DialogFragment) dialogFragment).dismissAllowingStateLoss();
        }
    }

    protected boolean CheckExternalStorage() {
        String state = Environment.getExternalStorageState();
        // Only a read-write mount counts. MEDIA_MOUNTED_READ_ONLY and every other state return
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            return true;
        }
        return false;
    }


    /**
     * Dispatches on type. Codes 0 and 1000 pass name and url, codes 101 and 103 pass tableId to
     * their detail activity, 102 only shows a toast, and any other value does nothing. The
     * activity starts from the given context, not this one.
     */
    public void StartActivityByPicSliderTableType(Context context,int type,int tableId,String name,String url){
        Intent activityIntent;
        Bundle bundle;
        switch (type){
            case 0: //外部链接
                activityIntent = new Intent(context, OutWebViewGen.class);
                bundle = new Bundle();
                bundle.putString("name",name);
                bundle.putString("url",url);
                activityIntent.putExtras(bundle);
                context.startActivity(activityIntent);
                break;
            case 101: //资讯
                activityIntent = new Intent(context, DocumentNewsDetailGen.class);
                bundle = new Bundle();
                bundle.putInt("tableId",tableId);
                activityIntent.putExtras(bundle);
                context.startActivity(activityIntent);
                break;
            case 103: //活动
                activityIntent = new Intent(context, ActivityDetailGen.class);
                bundle = new Bundle();
                bundle.putInt("tableId",tableId);
                activityIntent.putExtras(bundle);
                context.startActivity(activityIntent);
                break;
            case 1000: //图片
                activityIntent = new Intent(context, PicViewGen.class);
                bundle = new Bundle();
                bundle.putString("name",name);
                bundle.putString("url",url);
                activityIntent.putExtras(bundle);
                context.startActivity(activityIntent);
                break;
            case 102: //产品
                Toast.makeText(context,"产品",Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }
    /**
     * Codes 2, 3 and 6 open a detail activity with tableId in the extras. Codes 1, 4 and 5 only
     * show a toast, and other codes do nothing.
     */
    public void StartActivityByUserFavoriteTableType(Context context,int type, int tableId) {
        Intent activityIntent;
        Bundle bundle;
        switch (type) {
            case 1: //产品
                Toast.makeText(context, "产品", Toast.LENGTH_SHORT).show();
                break;
            case 2: //资讯
                activityIntent = new Intent(context, DocumentNewsDetailGen.class);
                bundle = new Bundle();
                bundle.putInt("tableId", tableId);
                activityIntent.putExtras(bundle);
                context.startActivity(activityIntent);
                break;
            case 3: //活动
                activityIntent = new Intent(context, ActivityDetailGen.class);
                bundle = new Bundle();
                bundle.putInt("tableId", tableId);
                activityIntent.putExtras(bundle);
                context.startActivity(activityIntent);
                break;
            case 6: //电子报
                activityIntent = new Intent(context, NewspaperArticleDetailGen.class);
                bundle = new Bundle();
                bundle.putInt("tableId", tableId);
                activityIntent.putExtras(bundle);
                context.startActivity(activityIntent);
                break;
            case 4: //论坛主题
                Toast.makeText(context, "论坛主题", Toast.LENGTH_SHORT).show();
                break;
            case 5: //论坛帖子
                Toast.makeText(context, "论坛帖子", Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }

    /**
     * Nothing happens unless both siteId and site_ad_content_id are positive.
     */
    public void StartActivityByAd(Context context, int siteId,int site_ad_content_id,String title){
        //广告
        if(siteId> 0 && site_ad_content_id>0) {
            String default_site_url = context.getString(R.string.config_site_url);
            String center_ad_url = context.getString(R.string.config_client_app_ad_interface_url);
            // Plain concatenation: with siteId 3 and content id 7 this appends
            // "&site_id=3&site_ad_content_id=7" to the site URL joined with the ad interface path.
            String url = default_site_url + center_ad_url + "&site_id=" + siteId + "&site_ad_content_id=" + site_ad_content_id;
            Intent activityIntent = new Intent(context, OutWebViewGen.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", title);
            bundle.putString("url", url);
            activityIntent.putExtras(bundle);
            context.startActivity(activityIntent);
        }
    }

    //设置字体到存储空间
    public void SetFontPreferences(int font_size) {
        // Stored in the FONT_SIZE file under key font_size. GetFontPreferences reads the same
        // pair. commit writes synchronously, and its boolean result is ignored.
        SharedPreferences settings = this.getSharedPreferences("FONT_SIZE", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("font_size", font_size);
        editor.commit();
    }
    //获取默认城市
    public String GetDefaultAreaAddressPreferences(){
        // Each of the three area values lives in its own preferences file under the same key
        // "value". The getters return an empty string when nothing is stored.
        SharedPreferences sPreferences = this.getSharedPreferences("DEFAULT_AREA_ADDRESS", MODE_PRIVATE);
        String key = "";
        if(sPreferences!= null) {
            key = sPreferences.getString("value", "");
        }
        return key;
    }
    public void SetDefaultAreaAddressPreferences(String value){
        SharedPreferences settings = this.getSharedPreferences("DEFAULT_AREA_ADDRESS", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("value", value);
        editor.commit();
    }

    //获取自定义选择的城市
    public String GetInUseAreaAddressPreferences(){
        SharedPreferences sPreferences = this.getSharedPreferences("IN_USE_AREA_ADDRESS", MODE_PRIVATE);
        String key = "";
        if(sPreferences!= null) {
            key = sPreferences.getString("value", "");
        }
        return key;
    }
    public void SetInUseAreaAddressPreferences(String value){
        SharedPreferences settings = this.getSharedPreferences("IN_USE_AREA_ADDRESS", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("value", value);
        editor.commit();
    }

    //获取当前所在城市
    public String GetNowAreaAddressPreferences(){
        SharedPreferences sPreferences = this.getSharedPreferences("NOW_AREA_ADDRESS", MODE_PRIVATE);
        String key = "";
        if(sPreferences!= null) {
            key = sPreferences.getString("value", "");
        }
        return key;
    }
    public void SetNowAreaAddressPreferences(String value){
        SharedPreferences settings = this.getSharedPreferences("NOW_AREA_ADDRESS", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("value", value);
        editor.commit();
    }
    //获取存储空间中的字体
    public int GetFontPreferences() {
        // Falls back to 18 when no font size has been saved.
        SharedPreferences sPreferences = this.getSharedPreferences("FONT_SIZE", MODE_PRIVATE);
        int key = 18;
        if(sPreferences!= null) {
            key = sPreferences.getInt("font_size", 18);
        }
        return key;
    }

    public String getDeviceCode(){

        // Reads a previously stored code from the preferences file and key of the same name. This
        // method never writes it back.
        SharedPreferences sPreferences   =getSharedPreferences("viadirial", MODE_PRIVATE);
        String key = "";
        if(sPreferences!= null)
        {
            key = sPreferences.getString("viadirial", "");
        }

        // On API 26 (Android O) and above an empty stored value is replaced by DeviceUtils' code,
        // and below that by Build.SERIAL. Neither is saved.
        if(StringUtils.isNull(key))
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                DeviceUtils mDeviceUtils = new DeviceUtils(this);
                key = mDeviceUtils.getDeviceCode();
            }else{
                key = Build.SERIAL;
            }
        }

        return key;
    }

    protected  void initAmpLocation( AMapLocationListener callBack){
        // The cast requires the application class to be AppApplication. The listener replaces any
        // earlier one on that shared client.
        AppApplication application = (AppApplication)getApplicationContext();
        AMapLocationClient aMapLocationClient = application.getCurrentAMapLocationClient();
        aMapLocationClient.setLocationListener(callBack);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mAMapLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        mAMapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只进行一次定位
        mAMapLocationOption.setOnceLocation(true);
        //地址信息获取
        mAMapLocationOption.setNeedAddress(true);
        // Options: high-accuracy mode, a single fix rather than continuous updates, and address
        // details included in the result. startLocation then reports through callBack.
        aMapLocationClient.setLocationOption(mAMapLocationOption);
        //启动定位
        aMapLocationClient.startLocation();
    }
    protected int GetCurrentVersionCode() {
        int localVersion = 0;

        try {
            // Returns 0 when the package lookup fails and logs the error under the "update" tag.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.e("update", e.getMessage());
        }

        return localVersion;
    }

    /**
     * Empty default. Subclasses override it to act on fromTag and the passed data.
     */
    @Override
	public void OnMainActivity(int fromTag, Bundle b, Object o) {
        //base Fragment的点击事件
    }

	/**
	 * Keeps tapped ids as one comma-separated string. From empty, id 5 gives "5", then 12 gives
	 * "5,12", and adding 5 again leaves it unchanged. Wrapping the string in commas stops id 1
	 * from matching inside 12 or 15.
	 */
	public void recordDocumentNewsAgreeHit(int tableId){
        String old_hit = SprfUtil.getString(this,"agree_hit_record","");
        if(old_hit.length()<=0){
            SprfUtil.setString(this,"agree_hit_record",tableId+"");
        }else {
            String tempId = tableId+"";
            if (!(","+old_hit+",").contains(","+tempId+",")){
                SprfUtil.setString(this,"agree_hit_record",old_hit+","+tempId);
            }
        }
    }

    /**
     * Uses the same comma wrapping: for "5,12", id 1 searches ",1," in ",5,12," and returns false,
     * while id 12 returns true.
     */
    public Boolean isExistDocumentNewsAgreeHit(int tableId){
        String old_hit = SprfUtil.getString(this,"agree_hit_record","");
        if(old_hit.length()>0) {
            String tempId = tableId+"";
            if ((","+old_hit+",").contains(","+tempId+",")){
                return  true;
            }
        }
        return false;
    }


    /**
     * Keeps only the newest keepCount ids, which sit at the end of the string. "1,2,3,4,5" with
     * keepCount 2 loops over i = 3..4, builds "4,5,", trims the trailing comma and stores "4,5". A
     * record no longer than keepCount is left alone, keepCount 0 stores an empty string, and any
     * exception is only logged.
     */
    protected void keepDocumentAgreeHit( int keepCount){
        String newStr = "";
        try {
            String old_hit = SprfUtil.getString(this, "agree_hit_record", "");
            if (old_hit.length() > 0) {
                String[] strArr = old_hit.split(",");
                int len = strArr.length;
                if (len > keepCount) {
                    for (int i = len - keepCount; i < len; i++) {
                        newStr = newStr + strArr[i] + ",";
                    }
                    if (newStr.length() > 1) {
                        newStr = newStr.substring(0, newStr.length() - 1);
                    }
                    SprfUtil.setString(this, "agree_hit_record", newStr);
                }
            }
        }catch (Exception ex){
            Log.e("icswb-agreehit","keepDocumentAgreeHit err");
        }

    }
    /**
     * Does nothing for a null or empty url. Otherwise it builds a WXLaunchMiniProgram request from
     * the url's query parameters and sends it through the WeChat API registered with
     * config_wx_app_id.
     */
    protected void callXcx(String url){
        if (!StringUtils.isNull(url)) {
            int type = 0;
            String userName="";
            String path = "";
            //取?之后的参数部分
            url = url.substring(url.lastIndexOf("?")+1);
            // The url is cut after its last '?'. With no '?', lastIndexOf gives -1, so the whole
            // string is parsed as parameters.
            Map<String, Object> param = UrlParamsUtil.getUrlParams(url);
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                    String key = entry.getKey();
                    switch (key) {
                        // app_id is read but ignored. The other three keys fill userName, type and
                        // path, and missing keys keep the defaults "", 0 and "".
                        case "app_id"://站点appid
                            break;
                        case "original_id"://小程序原始id
                            userName = (String) entry.getValue();
                            break;
                        case "miniptogram_type"://小程序版本类型
                            // Integer.valueOf throws NumberFormatException on non-numeric text.
                            // This case has no catch, unlike the path decoding below.
                            type = Integer.valueOf((String) entry.getValue());
                            break;
                        case "xcx_path"://链接
                            try {
                                // Path decoding errors are swallowed, and an empty path is sent
                                // instead.
                                path = StringUtils.decodeURIComponent((String) entry.getValue());
                            }catch (Exception ex){
                                path = "";
                            }
                            break;
                        default:

                    }
                }
                IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.config_wx_app_id));


                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                req.userName = userName; // 填小程序原始id

                req.miniprogramType = type;//可选打开 开发版，体验版和正式版

                req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页

                // sendReq hands the request to the WeChat client. Its boolean result is ignored
                // here.
                api.sendReq(req);
            }

    }


}
