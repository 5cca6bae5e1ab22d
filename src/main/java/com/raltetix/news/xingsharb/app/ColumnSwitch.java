/*
 * Callback that passes a newly selected column, plus the previously selected one, to the
 * foreground page.
 */
package com.raltetix.news.xingsharb.app;

import com.raltetix.news.xingsharb.data.ClassifyInfo;

/**
 * 切换栏目：右侧栏目列表选中后通知前景页
 */
public interface ColumnSwitch {
    void switchColumn(ClassifyInfo newColumn, ClassifyInfo preColumn, int... data);
}
