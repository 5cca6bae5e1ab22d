/*
 * Common base for the app's screens. On create it registers with the application and lazily holds
 * a database helper, which it releases on destroy. While resumed it reports page views to two
 * analytics libraries and listens for storage media broadcasts. It unregisters in onPause, so
 * registration follows the resume/pause cycle. When the cache path is on external storage and the
 * media goes away, a blocking dialog lets the user move the storage paths to internal storage or
 * exit. checkUid gives subclasses a shared re-login prompt.
 */
package com.raltetix.news.xingsharb.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lotuseed.android.Lotuseed;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

	protected AheadNews2Application mApplication;
	
	protected FragmentManager mFragmentManager;
	
	private volatile DatabaseHelper mHelper;
	

    /**
     * Gets the helper from ORMLite's OpenHelperManager on first use only. onDestroy releases it
     * once, which keeps the manager's usage count balanced.
     */
    public DatabaseHelper getHelper() {
        if (mHelper == null) {
            mHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return mHelper;
    }
	
    @Override
    public Resources getResources() {
    	Resources res = super.getResources();
    	// Each call replaces the resource configuration with a default one. System settings such
    	// as a larger font scale are therefore not applied to this activity's resources.
    	Configuration config=new Configuration();
    	config.setToDefaults();
    	res.updateConfiguration(config,res.getDisplayMetrics() );
    	return res;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mApplication = (AheadNews2Application) this.getApplication();
		mFragmentManager = getSupportFragmentManager();
		mApplication.addActivity(this);
		Window window = this.getWindow();
		// The translucent status bar flag is set before super.onCreate, so it is in place before
		// subclasses set their content view.
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        if (mHelper != null) {
            OpenHelperManager.releaseHelper();
            mHelper = null;
        }
		mApplication.mActivityList.remove(this);
	}

    private BroadcastReceiver mReceiver = new BaseReceiver();
	
	@Override
	protected void onResume(){
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
		intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// Media broadcasts carry file-scheme data URIs; without this scheme the filter would match
		// none of these actions.
		intentFilter.addDataScheme("file");
		registerReceiver(mReceiver, intentFilter);
		super.onResume();
		MobclickAgent.onPageStart("MainScreen"); 	//统计界面 
		MobclickAgent.onPageStart("SplashScreen"); 	//统计界面 
		MobclickAgent.onResume(this);				//统计 
		Lotuseed.onResume(this);	//界面统计
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");  	//统计界面 
		MobclickAgent.onPageEnd("SplashScreen");  	//统计界面 
		MobclickAgent.onPause(this);				//统计 
		Lotuseed.onPause(this);					//界面统计
		// Must pair with the registerReceiver call in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(mReceiver);
	}

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		switch(keyCode) {  
		case KeyEvent.KEYCODE_SEARCH:
			// Returning false without calling super leaves the search key unhandled, so the base
			// class's default search handling does not run.
			return false;
		default:
			return super.onKeyDown(keyCode, event);  
		}  
	} 
	//登录时验证
	public void checkUid(String flg){
		// Only the exact string "false" triggers the prompt. The stored login is cleared before
		// the dialog shows, so it stays cleared even if the user answers no. A null flag throws
		// NullPointerException.
		if(flg.equals("false")){
			AppContents.getUserInfo().clearLoginInfo();
			 AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("你的账号已在别处登入，是否要重新登入？").setNegativeButton("否", new DialogInterface.OnClickListener() {
	     			@Override
	     			public void onClick(DialogInterface dialog, int which) {
	     				dialog.dismiss();
	     			}
	     		}).setPositiveButton("是", new DialogInterface.OnClickListener() {
	     			@Override
	     			public void onClick(DialogInterface dialog, int which) {
	     				Intent intent = new Intent(BaseActivity.this,LoginActivity.class);
	     				startActivity(intent);
	     				overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
	     				dialog.dismiss();
	     			}
	     		});
	         builder.create().show();
		}
	}
	
	private class BaseReceiver extends BroadcastReceiver {

        private AlertDialog mDialog;

        @Override
		public void onReceive(Context context, Intent intent) {

            // Reacts only while the cache path contains "sdcard". Choosing internal storage moves
            // the paths under the data directory, for example /data/data/<package>/cache, which
            // normally no longer match, so later media broadcasts are ignored.
            if (Settings.CACHE_PATH.contains("sdcard")) {
                if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                } else {
                    // mDialog keeps repeated removal broadcasts from stacking several dialogs. It
                    // is reset only when media is mounted again.
                    if (mDialog == null) {
                        mDialog = new AlertDialog.Builder(BaseActivity.this).setTitle(R.string.app_name)
                                .setMessage(R.string.warn_sdcard_miss).setCancelable(false)
                                .setPositiveButton(R.string.use_rom, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                    						Settings.TEMP_PATH = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/tmp";
                    						Settings.CACHE_PATH = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/cache";
                    						Settings.RESERVE_PATH = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/pic";
                    						Settings.APK_SAVE = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/upd";
                    						Settings.APK_SAVE = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/download";
                                    }
                                }).setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                        mApplication.finish();
                                    }
                                }).show();
                    }
                }
            }
        }
    }
}
