/*
 * Sends a WeChat share to a chat or to the timeline. The constructor copies the arguments and
 * stores the copy in the application object. doInBackground then creates and registers the API
 * client and builds the message, which may download and shrink an image. Finally, onPostExecute
 * sends the request and dismisses the progress fragment. The message is a web page when a URL is
 * given, otherwise an image when a picture is given, otherwise plain text.
 */
package com.raltetix.news.xingsharb.Plugins.Share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.R;
import com.mob.tools.utils.Strings;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;

class ShareWeiXinGen extends AsyncTask<Object, Object, WXMediaMessage> {
    private boolean isTimeline = true;
    private Context _context;
    /**
     * Set in doInBackground and read in onPostExecute, so the background step must run before the
     * request is sent.
     */
    private IWXAPI iWXAPI;
    private Bundle shareBudle;
    private String appId = "";
    private WeakReference<ShareActivityBuilder> shareActivityBuilder;

    ShareWeiXinGen(Context context,
                   Bundle _bundle, ShareActivityBuilder _shareActivityBuilder,
                   boolean _isTimeline) {
        _context = context.getApplicationContext();
        shareBudle = new Bundle(_bundle);
        // 保存当前分享内容，供微信回调使用
        ((AppApplication) _context).setCurrentWeiXinShareBundle(shareBudle);
        shareActivityBuilder = new WeakReference<ShareActivityBuilder>(
                _shareActivityBuilder);
        isTimeline = _isTimeline;
        // The app id comes from a string resource, read once for each task.
        appId = Strings.getString(R.string.config_wx_app_id);
    }

    @Override
    protected WXMediaMessage doInBackground(Object... params) {
        // 初始化微信参数
        iWXAPI = WXAPIFactory.createWXAPI(_context, appId, true);
        iWXAPI.registerApp(appId);
        String share_title = shareBudle.getString("share_title");
        String share_pic = shareBudle.getString("share_pic");
        String share_content = shareBudle.getString("share_content");
        String share_url = shareBudle.getString("share_url");
        WXMediaMessage message = GetWXMediaMessage(_context, share_title, share_pic,
                share_content, share_url);
        return message;
    }

    @Override
    protected void onPostExecute(WXMediaMessage msg) {
        super.onPostExecute(msg);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isTimeline true posts to the timeline; false sends to a chat.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        iWXAPI.sendReq(req);
        ShareActivityBuilder obj = shareActivityBuilder.get();
        if (obj != null) {
            obj.dismissAllowingStateLoss();
        }
    }

    public WXMediaMessage GetWXMediaMessage(Context context, String title,
                                            String pic, String text, String url) {
        // 初始化分享内容
        WXMediaMessage msg = new WXMediaMessage();

        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(pic)) {
                WXImageObject mediaObject = new WXImageObject();
                // For remote and local pictures alike, the path is stored as imagePath and the
                // same path is downscaled into the thumbnail.
                if (pic.startsWith("http")) {
                    mediaObject.imagePath = pic;
                    msg.thumbData = getBitmapBytesForWX(pic, 50);
                } else {
                    // A missing local file only shows a toast; the message is still built with
                    // that path.
                    if (!new File(pic).exists()) {
                        Toast.makeText(_context, "文件不存在 path = " + pic,
                                Toast.LENGTH_LONG).show();
                    }

                    mediaObject.imagePath = pic;
                    msg.thumbData = getBitmapBytesForWX(pic, 50);
                }
                msg.mediaObject = mediaObject;
            } else {
                // 初始化WXTextObject对象
                WXTextObject textObj = new WXTextObject();
                // 文字分享，则将分享文字传递给WXTextObject.text变量
                textObj.text = text;
                // 用WXTextObject对象初始化一个WXMediaMessage对象
                msg.mediaObject = textObj;
                msg.description = text;
            }
        } else {
            WXWebpageObject mediaObject = new WXWebpageObject();
            mediaObject.webpageUrl = url;
            msg.mediaObject = mediaObject;
            msg.title = title;
            msg.description = text;
            if (!TextUtils.isEmpty(pic)) {
                msg.thumbData = getBitmapBytesForWX(pic, 50);
            } else {
                // Without a picture, the app icon from resources becomes the thumbnail; the cast
                // requires that drawable to be a bitmap.
                msg.thumbData = getBitmapBytes(
                        ((BitmapDrawable)context.getResources().getDrawable(R.drawable.app_icon)).getBitmap());
            }
        }
        return msg;
    }

    /**
     * Decodes in two passes. The first reads only the bounds to get the longest side; the second
     * decodes with a sample size of longest side divided by pix_max. For a 400x300 image and
     * pix_max 50 the size is 8, giving about 50x37. A remote picture is opened once per pass.
     */
    private byte[] getBitmapBytesForWX(String path, int pix_max) {
        byte[] buffer = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            if (path.startsWith("http")) {
                BitmapFactory.decodeStream(new URL(path).openStream(), null, opt);
            } else {
                BitmapFactory.decodeFile(path, opt);
            }

            int srcLength = Math.max(opt.outWidth, opt.outHeight);
            // Zero when the image already fits; the decoder treats values below 1 as 1 and decodes
            // at full size.
            int inSampleSize = 0;
            if (srcLength > pix_max)
                inSampleSize = srcLength / pix_max;

            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inSampleSize = inSampleSize;
            Bitmap bmp = null;

            if (path.startsWith("http")) {
                bmp = BitmapFactory.decodeStream(new URL(path).openStream(), null, newOpts);
            } else {
                bmp = BitmapFactory.decodeFile(path, newOpts);
            }

            if (bmp != null) {
                buffer = getBitmapBytes(bmp);
                bmp.recycle();
            }
            // 缩略图超过32768字节时缩小尺寸重试
            if (buffer != null) {
                // getBitmapBytes writes lossless PNG, so fewer pixels is the only way to fewer
                // bytes; the limit steps 50, 40, 30 and so on until the result fits.
                if (buffer.length > 32768)
                    buffer = getBitmapBytesForWX(path, pix_max - 10);
            }
        } catch (Exception ex) {
        }
        // Any exception, including a failed download, makes that call return null, and a null from
        // a retry replaces the earlier buffer.
        return buffer;
    }

    public static byte[] getBitmapBytes(final Bitmap bitmap) {
        if (bitmap == null)
            return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality argument is ignored for PNG, so the output size depends only on dimensions
        // and content.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] resizedByte = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resizedByte;
    }
}
