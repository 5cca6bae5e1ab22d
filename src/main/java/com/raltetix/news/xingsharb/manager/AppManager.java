/*
 * Eagerly created singleton that keeps one Context for later lookups; getApplicationContext
 * returns null until init has run.
 */
package com.raltetix.news.xingsharb.manager;

import android.content.Context;

/**
 * 应用管理: 保存Application上下文, 供无上下文的管理类(如SkinManager)使用
 */
public class AppManager {

    private static final AppManager mInstance = new AppManager();

    private Context applicationContext;

    public static AppManager getInstance() {
        return mInstance;
    }

    private AppManager() {
    }

    /** 由Application启动时调用 */
    public void init(Context context) {
        // Prefers the application context so that no Activity is held; if that is null, the passed
        // context itself is stored.
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
