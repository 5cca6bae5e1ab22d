/*
 * Starts the XMPP push service on every broadcast it receives, without checking the intent's
 * action, and hands the manager a fixed push action name.
 */
package com.raltetix.news.xingsharb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.totyu.lib.communication.xmpp.XmppServiceManager;

/**
 *开机启动广播接收器，用来启动接收服务
 *
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        XmppServiceManager xmppServiceManager = new  XmppServiceManager(context, "com.raltetix.news.xingsharb.ACTION_PUSH_RECEIVE");
        xmppServiceManager.startService();
    }
}
