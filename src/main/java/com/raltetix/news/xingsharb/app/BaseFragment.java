/*
 * Base fragment whose onCreateView hands off to an overridable onInitView hook. It also exposes
 * the host activity's database helper and the same re-login prompt as BaseActivity.
 */
package com.raltetix.news.xingsharb.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.db.DatabaseHelper;

public class BaseFragment extends Fragment {


	private View mPreserveView;
	
	private LayoutInflater mLayoutInflater;
	
	public DatabaseHelper getHelper() {
		// Assumes the host is a BaseActivity; any other host type throws ClassCastException.
		// Before the fragment is attached, getActivity returns null.
		return ((BaseActivity)getActivity()).getHelper();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutInflater = inflater;
		return onInitView(inflater, container);
	}

	public View onInitView(LayoutInflater inflater, ViewGroup container) {
		// The default returns null, so a subclass that does not override this shows no view.
		return null;
	}
	
	public void onReloadView(View preserveView){}
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // The outgoing view is kept in mPreserveView after the view hierarchy is torn down.
        mPreserveView = getView();
    }

	//登录时验证
	public void checkUid(String flg){
		if(flg.equals("false")){
			AppContents.getUserInfo().clearLoginInfo();
			 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("你的账号已在别处登入，是否要重新登入？").setNegativeButton("否", new DialogInterface.OnClickListener() {
	     			@Override
	     			public void onClick(DialogInterface dialog, int which) {
	     				dialog.dismiss();
	     			}
	     		}).setPositiveButton("是", new DialogInterface.OnClickListener() {
	     			@Override
	     			public void onClick(DialogInterface dialog, int which) {
	     				// Unlike the activity version, this opens the login screen without a
	     				// custom transition animation.
	     				Intent intent = new Intent(getActivity(),LoginActivity.class);
	     				startActivity(intent);
	     				dialog.dismiss();
	     			}
	     		});
	         builder.create().show();
		}
	}
	
}
