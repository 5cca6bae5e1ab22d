/*
 * getView copies a cell's current drawing into a new ImageView, and saveChannel writes both column
 * lists back through ClassifyDao. Positions restart at 0 in each list, so a position only has
 * meaning together with the ColumnIsAdd flag.
 */
package com.raltetix.news.xingsharb.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 栏目编辑：移动动画用的格子图像、保存订阅状态和顺序
 */
public class EditColumnUtil {

    /** 复制格子的图像，用于在两个表格间移动的动画 */
    public static ImageView getView(View view, Activity activity) {
        if (view == null) {
            return null;
        }
        // Math.max(1, …) covers a view that has not been laid out yet: createBitmap rejects a
        // width or height of 0, so the copy is at least 1 by 1 pixel.
        Bitmap cache = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(cache));
        ImageView iv = new ImageView(activity);
        iv.setImageBitmap(cache);
        return iv;
    }

    /** 保存我的栏目(ColumnIsAdd=1)和其他栏目(ColumnIsAdd=0)，position 为各自列表中的顺序 */
    public static void saveChannel(ClassifyDao dao, ArrayList<ClassifyInfo> userList, ArrayList<ClassifyInfo> otherList) {
        try {
            for (int i = 0; i < userList.size(); i++) {
                ClassifyInfo info = userList.get(i);
                info.setColumnIsAdd("1");
                info.setPosition(i);
                dao.update(info);
            }
            for (int i = 0; i < otherList.size(); i++) {
                ClassifyInfo info = otherList.get(i);
                info.setColumnIsAdd("0");
                info.setPosition(i);
                dao.update(info);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
