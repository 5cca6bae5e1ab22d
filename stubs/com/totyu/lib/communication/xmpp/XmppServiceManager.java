package com.totyu.lib.communication.xmpp;

import android.content.Context;

import com.totyu.lib.util.LogHelper;

/**
 * Rewrite of the maker's com.totyu.lib push (XMPP) service starter (library not published). There is no push server
 * here, so starting only records the call in the log; nothing is ever broadcast with the action.
 */
public class XmppServiceManager {
    private final Context mContext;
    private final String mAction;

    public XmppServiceManager(Context context, String action) {
        mContext = context;
        mAction = action;
    }

    public void startService() {
        LogHelper.d("XmppServiceManager", "push service not available; action " + mAction + " for " + mContext.getPackageName());
    }
}
