/*
 * Checks a remote endpoint for a newer build of the app and, if one is found, downloads and
 * installs it. The constructor reads the installed version, and CheckAndUpdate starts an HTTP
 * check whose result arrives in ClientAppGetNewHandler, which compares version codes and shows a
 * confirm dialog. Confirming starts the APK download, whose progress messages drive a progress bar
 * in ClientAppGetAppFileHandler until the package installer is launched. The fetched clientApp,
 * the save path and the cancel flag are fields shared between these steps, so the confirm and
 * download steps rely on the check having finished first.
 */
package com.raltetix.news.xingsharb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import java.io.File;

import sense.support.v1.DataProvider.ClientApp.ClientApp;
import sense.support.v1.DataProvider.ClientApp.ClientAppData;
import sense.support.v1.DataProvider.ClientApp.ClientAppDataOperateType;
import sense.support.v1.Tools.DialogHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;

/**
 * 本APP项目 描述：APP自动检测升级
 * 
 */
public class AppAutoUpdate {
	private Context _context;
	private String _appUpdateUrl, _siteId, _appFileSavePath, _clientAppTitle,_clientAppMessage,_clientAppConfirmToUpdate,_clientAppCancelToUpdate,_clientAppCancelToUpdateAndExit;
    /**
     * Set by the version-check handler and read later by the confirm listener for the download URL
     * and version code.
     */
    ClientApp clientApp;
	private String newVersionName,currentVersionName, appSavePath;
	private int currentVersionCode;
	private ProgressDialog updateProgressDialog;
	/**
	 * True when the offered update is optional; when it is false, the cancel listener closes the
	 * app.
	 */
	boolean isCanCancelUpdate = false;
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public AppAutoUpdate(Context context,String appUpdateUrl,String siteId,
						 String appFileSavePath,String clientAppTitle,String clientAppMessage,
						 String clientAppConfirmToUpdate,String clientAppCancelToUpdate,
						 String clientAppCancelToUpdateAndExit) {

		// The context must be stored before GetCurrentVersion runs, because that method reads the
		// package info through it.
		_context = context;
        this.GetCurrentVersion();
		this._appUpdateUrl=appUpdateUrl;
		this._siteId=siteId;
		this._appFileSavePath = appFileSavePath;
		this._clientAppTitle = clientAppTitle;
		this._clientAppMessage = clientAppMessage;
		this._clientAppConfirmToUpdate = clientAppConfirmToUpdate;
		this._clientAppCancelToUpdate = clientAppCancelToUpdate;
		this._clientAppCancelToUpdateAndExit = clientAppCancelToUpdateAndExit;
	}

	/**
	 * 检查更新
	 */
	public void CheckAndUpdate(){

		// Results come back as messages to this handler, whose what field is an HttpClientStatus
		// ordinal.
		ClientAppGetNewHandler handler=new ClientAppGetNewHandler();
		ClientAppData clientAppData = new ClientAppData(_appUpdateUrl, handler);
		clientAppData.GetDataFromHttp(ClientAppDataOperateType.StartCheck);
	}

	/**
	 * 获取当前APP版本
	 */
	private void GetCurrentVersion(){
		// If the package cannot be found, the fixed fallbacks 1.0.0 and 100 are used so the
		// handler still has a code to compare against.
		try {
			PackageInfo info = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
			currentVersionName = info.versionName;
			currentVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			MyLog.e("update", e.getMessage());
			currentVersionName= "1.0.0";
			currentVersionCode = 100;
		}
	}


	/**
	 * 检查版本后处理
	 */
	private class ClientAppGetNewHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			// msg.what is used as an index into HttpClientStatus; only FINISH_GET is acted on, and
			// any other status is ignored.
			HttpClientStatus clientStatus = HttpClientStatus.values()[msg.what];

			switch (clientStatus) {

				case FINISH_GET:
					clientApp = (ClientApp)msg.obj;
					if(clientApp==null)return;
					int versionCode=clientApp.getVersionCode();
					newVersionName = clientApp.getVersionName();
					// Only a strictly higher remote code offers an update: 5016 against an
					// installed 5015 shows the dialog, while an equal 5015 does nothing.
					if(versionCode>currentVersionCode){
						int forceUpdateNum = clientApp.getForceUpdateApp();
						// A force value of 0 or less makes the update optional; 1 or more puts the
						// exit label on the cancel button and makes cancelling close the app.
						if(forceUpdateNum<1){//无需强制更新
							isCanCancelUpdate = true;
							DialogHelper.Confirm(_context, _clientAppTitle, _clientAppMessage,
									_clientAppConfirmToUpdate, new ConfirmToUpdateListener(),
									_clientAppCancelToUpdate, new CancelToUpdateListener(), true);
						}else{//强制更新
							isCanCancelUpdate = false;
							DialogHelper.Confirm(_context, _clientAppTitle, _clientAppMessage,
									_clientAppConfirmToUpdate, new ConfirmToUpdateListener(),
									_clientAppCancelToUpdateAndExit, new CancelToUpdateListener(), false);
						}
					}
					break;

			}

		}
	}

	/**
	 * 确认更新
	 *
	 */
	private class ConfirmToUpdateListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String fileUrl = clientApp.getUpdateNewUrl();
			// The install path is set only when external storage is mounted. It joins the storage
			// root, _appFileSavePath and the version code with no separator added, so with /app/
			// and 5016 it ends in /app/5016.apk, matching the folder and name given to the
			// download below.
			if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
				appSavePath = android.os.Environment.getExternalStorageDirectory() +  _appFileSavePath + clientApp.getVersionCode() +".apk";
			}

			ClientAppGetAppFileHandler handler=new ClientAppGetAppFileHandler();
			ClientAppData clientAppData = new ClientAppData(fileUrl, handler);
			clientAppData.setFileSavePath(android.os.Environment.getExternalStorageDirectory()+  _appFileSavePath);
			clientAppData.setFileSaveName(clientApp.getVersionCode() + ".apk");
			clientAppData.GetDataFromHttp(ClientAppDataOperateType.GetAppFile);

		}

	}

	/**
	 * 处理获取APP文件 返回的消息
	 */
	private class ClientAppGetAppFileHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			HttpClientStatus clientStatus = HttpClientStatus.values()[msg.what];

			switch (clientStatus) {
				case START_DOWNLOAD:
					int maxValue=0;
					if(msg.obj!=null){
						// The message object carries the total size as text; it becomes the bar's
						// maximum, or 0 when it is missing.
						maxValue = Integer.parseInt(msg.obj.toString());
					}
					updateProgressDialog = new ProgressDialog(_context);
					updateProgressDialog.setIndeterminate(false);
					updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					updateProgressDialog.setMax(maxValue);
					// The bar cannot be cancelled, so it stays on screen until FINISH_DOWNLOAD
					// dismisses it.
					updateProgressDialog.setCancelable(false);
					updateProgressDialog.setProgress(0);
					updateProgressDialog.show();
					break;
				case RUNNING_DOWNLOAD:
					if(msg.obj!=null){
						int currentValue = Integer.parseInt(msg.obj.toString());
						if (updateProgressDialog!=null && updateProgressDialog.isShowing()) {
							updateProgressDialog.setProgress(currentValue);
						}
					}
					break;
				case FINISH_DOWNLOAD:
					if (updateProgressDialog!=null && updateProgressDialog.isShowing()) {
						updateProgressDialog.dismiss();			//关闭进度条对话框
					}

					Intent intent = new Intent(Intent.ACTION_VIEW );
					// From Android N, a file URI cannot be handed to another app, so the APK is
					// shared through the package's FileProvider authority with a read grant; older
					// versions pass the file path directly.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							Uri apkUri = FileProvider.getUriForFile(_context.getApplicationContext(), "com.raltetix.news.xingsharb"+".fileprovider", new File(appSavePath));
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(new File( appSavePath )) ,  "application/vnd.android.package-archive" );
					}
					_context.startActivity(intent);      //执行安装更新后的Android应用程序
					break;

			}

		}
	}

	/**
	 * 取消更新并退出
	 * 
	 */
	private class CancelToUpdateListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			// Cancelling a forced update finishes the host activity and ends the process; the cast
			// requires the context to be an Activity.
			if(isCanCancelUpdate==false){
				((Activity) _context).finish();
				System.exit(0);
			}

		}

	}
	
}
