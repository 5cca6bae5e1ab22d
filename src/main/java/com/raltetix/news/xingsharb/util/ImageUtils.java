/*
 * A single static helper. It sends a media-scan broadcast for one local file, whose URI is built
 * with Uri.fromFile.
 */
package com.raltetix.news.xingsharb.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ImageUtils {
    /** 通知媒体库扫描新保存的图片，使其出现在相册中 */
    public static void updateSysAlbum(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
