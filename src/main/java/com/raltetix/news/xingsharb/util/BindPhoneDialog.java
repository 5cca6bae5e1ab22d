/*
 * Shows a two-button alert: the positive button dismisses it and starts SettingLinkPhone from the
 * stored activity, and the negative button only dismisses it. The activity passed to the
 * constructor both builds the dialog and launches the screen, so it should still be running when
 * showDialog is called.
 */
package com.raltetix.news.xingsharb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.raltetix.news.xingsharb.app.SettingLinkPhone;

/**
 * 第三方登录未绑定手机号(PrefsFile.IsTemp != 0)时的提示，引导到绑定手机号界面
 */
public class BindPhoneDialog {
    private Activity mActivity;

    public BindPhoneDialog(Activity activity) {
        mActivity = activity;
    }

    public void showDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("绑定手机号")
                .setMessage("您还没有绑定手机号，绑定后才能使用此功能")
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivity.startActivity(new Intent(mActivity, SettingLinkPhone.class));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
