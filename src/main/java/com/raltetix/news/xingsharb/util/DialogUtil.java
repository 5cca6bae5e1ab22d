/*
 * Builds a centered, full-width dialog from the dialog_submit layout, showing the given name and
 * sending clicks on its confirm view to the caller's listener.
 */
package com.raltetix.news.xingsharb.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

public class DialogUtil {
    /**
     * 权限申请
     */
    public Dialog permissionDialog(Context context, String name, View.OnClickListener onClickListener) {
        // Inflated without a parent, so the layout's root size attributes are ignored; the window
        // width and height set below size it instead.
        View outerView = LayoutInflater.from(context).inflate(R.layout.dialog_submit, null);
        TextView tv_sure = (TextView) outerView.findViewById(R.id.tv_sure);
        TextView tvName = (TextView) outerView.findViewById(R.id.tv_name);
        tv_sure.setOnClickListener(onClickListener);
        tvName.setText(name);
        Dialog submitDialog = new Dialog(context, R.style.CustomDialog);
        submitDialog.setContentView(outerView);
        submitDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = submitDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Returned unshown; the caller must call show().
        return submitDialog;
    }
}
