/*
 * Runs one share action behind a "please wait" progress dialog. The caller's bundle carries a
 * "type" string that picks one of the share tasks below. Each task copies the bundle and does its
 * work off the main thread. Back on the main thread, it either calls SendToSMS or SendToEmail
 * here, or talks to the WeChat or QQ SDK directly, and then dismisses this fragment. Dismissing
 * the dialog cancels a running task, so a late result does not reach a closed fragment.
 */
package com.raltetix.news.xingsharb.Plugins.Share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ShareActivityBuilder extends DialogFragment {
    /**
     * The share task started in onActivityCreated; it stays null when the type matches no branch,
     * and onDismiss cancels it.
     */
    private AsyncTask shareAsyncTask;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String type = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        // Each branch passes this fragment, which the tasks hold only weakly; the boolean picks
        // the WeChat timeline over a chat, or the QQ zone over a friend.
        if ("短信".equals(type)) {
            shareAsyncTask = new ShareSMSGen(getActivity(),
                    getArguments(), this);
        } else if ("邮箱".equals(type)) {
            shareAsyncTask = new ShareEmailGen(
                    getActivity(), getArguments(), this);
        } else if ("微信".equals(type)) {
            shareAsyncTask = new ShareWeiXinGen(
                    getActivity(), getArguments(), this, false);
        } else if ("微信朋友圈".equals(type)) {
            shareAsyncTask = new ShareWeiXinGen(
                    getActivity(), getArguments(), this, true);
        } else if ("QQ好友".equals(type)) {
            shareAsyncTask = new ShareQQGen(
                    getActivity(), getArguments(), this, false);
        } else if ("QQ空间".equals(type)) {
            shareAsyncTask = new ShareQQGen(
                    getActivity(), getArguments(), this, true);
        }

        // 启动对应的分享任务
        if (shareAsyncTask != null) {
            // executeOnExecutor exists only from API 11, and from then on execute() runs tasks one
            // at a time, so the thread pool lets this share start without waiting behind other
            // queued tasks.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                shareAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                shareAsyncTask.execute();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("请稍侯...");
        return progressDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (shareAsyncTask != null) {
            // cancel(true) stops onPostExecute from running, so a task that finishes after the
            // user closed the dialog does not start another app.
            shareAsyncTask.cancel(true);
        }
    }

    public void SendToSMS(Map<String, Object> result) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String share_content = bundle.getString("share_content");
            Uri smsToUri = Uri.parse("smsto:");
            Intent SMSIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
            SMSIntent.putExtra("sms_body", share_content);
            // setType clears the smsto: data given to the constructor, so this first attempt
            // resolves by the MIME type alone; the fallback keeps the URI.
            SMSIntent.setType("vnd.android-dir/mms-sms");
            try {
                startActivity(SMSIntent);
            } catch (ActivityNotFoundException e) {
                // 没有应用接收该类型时, 改用 smsto: 打开短信
                Intent sendTo = new Intent(Intent.ACTION_SENDTO, smsToUri);
                sendTo.putExtra("sms_body", share_content);
                try {
                    startActivity(sendTo);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }

        // Runs whether or not an app was started; the state-loss variant is used because this is
        // reached from a task callback that may arrive after the activity saved its state.
        dismissAllowingStateLoss();
    }

    public void SendToEmail(Map<String, Object> result) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Intent intentEmail = new Intent(Intent.ACTION_SEND);
            intentEmail.setType("message/rfc822");
            intentEmail.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("share_title"));
            // The content is parsed as HTML, so tags become styled text in the email body.
            intentEmail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bundle.getString("share_content")));
            startActivity(GetAllEmailsIntent(intentEmail, "请选择Email客户端软件:"));
        }

        dismissAllowingStateLoss();
    }

    /**
     * Builds a chooser limited to apps that accept mailto addresses. The package manager is probed
     * with a mailto SENDTO intent, and the given intent is copied once per matching package. With
     * matches A, B and C, A becomes the chooser target and B and C are added as initial intents.
     * With no match, the chooser covers every app that accepts the original intent.
     */
    @SuppressWarnings("unchecked")
    public Intent GetAllEmailsIntent(Intent intent, CharSequence title) {
        Stack<Intent> intents = new Stack<Intent>();

        Intent probe = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "info@domain.com", null));

        final List<ResolveInfo> activities = getActivity()
                .getPackageManager()
                .queryIntentActivities(probe, 0);

        for (ResolveInfo ri : activities) {
            Intent i = new Intent(intent);
            i.setPackage(ri.activityInfo.packageName);
            intents.add(i);
        }

        if (!intents.isEmpty()) {
            // remove(0) takes the first package found, not the stack top, because Stack extends
            // Vector.
            Intent chooserIntent = Intent.createChooser(
                    intents.remove(0), title);

            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));

            return chooserIntent;
        } else {
            return Intent.createChooser(intent, title);
        }
    }
}
