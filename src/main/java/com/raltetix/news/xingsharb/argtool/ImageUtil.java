/*
 * Helps pick an image from the gallery and turn the result into a file path. choosePicture builds
 * the pick Intent to launch, and retrievePath reads the Intent that comes back.
 */
package com.raltetix.news.xingsharb.argtool;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 网页选择图片(&lt;input type=file&gt;)：打开相册并取回所选图片的文件路径
 */
public class ImageUtil {

    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /** @return 图片的文件路径，取不到时为 null */
    public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return null;
        }
        // A file: URI already carries the path. Other URIs, such as content ones, are looked up in
        // the media store's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query fails, returns no rows or has no DATA column.
        return null;
    }
}
