/*
 * Static helpers that load an image URL into an ImageView with Glide: plainly with a cross-fade,
 * with rounded corners through RoundTransform, or bypassing both the memory and disk caches.
 */
package com.raltetix.news.xingsharb.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载封装(Glide)
 */
public class GlideWrapper {

    /** 加载网络图片 */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param radius 圆角半径(dp)
     */
    public static void loadRoundImg(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).transform(new RoundTransform(context, radius)).into(imageView);
    }

    /** 不使用缓存加载(图片地址不变但内容会变, 如换肤的顶栏背景) */
    public static void loadWithoutCache(Context context, String url, ImageView imageView) {
        // Skipping both caches makes every call fetch the URL again, so a changed image behind an
        // unchanged address is shown.
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** 居中裁剪后切圆角 */
    private static class RoundTransform extends BitmapTransformation {
        private final float radiusPx;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            // Converts dp to pixels once; e.g. 8 dp at density 3.0 gives a 24 px corner radius.
            radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Falls back to the source dimensions when Glide passes a non-positive target size.
            int w = outWidth > 0 ? outWidth : source.getWidth();
            int h = outHeight > 0 ? outHeight : source.getHeight();
            // Centre-crop: the larger ratio lets the source cover both sides. E.g. a 200x100
            // source drawn into 100x100 gives ratios 0.5 and 1.0, so scale is 1.0 and the x shift
            // is (100 - 200) / 2 = -50, which keeps the middle 100 px.
            float scale = Math.max(w / (float) source.getWidth(), h / (float) source.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - source.getWidth() * scale) / 2f, (h - source.getHeight() * scale) / 2f);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            // The target-size bitmap comes from Glide's pool, and only the rounded rectangle is
            // painted onto it with the shader.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), radiusPx, radiusPx, paint);
            return result;
        }
    }
}
