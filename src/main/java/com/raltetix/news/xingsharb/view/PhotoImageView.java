/*
 * An ImageView drawn through its own matrix. fitCenter resets the matrix to the scale that shows
 * the whole image and centres it. zoom and pan then scale and shift that matrix, and keepInBounds
 * re-centres or edge-clamps after each change. baseScale is the fitted scale, the lower zoom limit
 * and the reference for isZoomed. The screen size given at construction is used as the view size
 * until layout reports a nonzero width or height.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 组图中的单张图片：按屏幕居中显示，可由 PhotosGallery 缩放和拖动
 */
public class PhotoImageView extends ImageView {
    private static final float MAX_ZOOM = 3f;

    private int screenWidth;
    private int screenHeight;
    /**
     * The only transform applied. ScaleType.MATRIX draws with the image matrix, so setImageMatrix
     * follows each change.
     */
    private Matrix mMatrix = new Matrix();
    private float baseScale = 1f;

    public PhotoImageView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits for each new drawable, discarding any zoom applied to the previous one.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits on every size change, so the first layout or a rotation resets any zoom.
        fitCenter();
    }

    private int viewWidth() {
        return getWidth() > 0 ? getWidth() : screenWidth;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : screenHeight;
    }

    /** 按可用区域等比缩放并居中 */
    private void fitCenter() {
        Drawable d = getDrawable();
        // Drawables without an intrinsic size, such as plain colour drawables, leave the matrix as
        // it was.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth() <= 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible. A 2000x1000 image in a 1000x1600 view
        // gives min(0.5, 1.6) = 0.5, so it is drawn at 1000x500 and offset by (0, 550).
        baseScale = Math.min((float) viewWidth() / d.getIntrinsicWidth(), (float) viewHeight() / d.getIntrinsicHeight());
        mMatrix.reset();
        mMatrix.postScale(baseScale, baseScale);
        mMatrix.postTranslate((viewWidth() - d.getIntrinsicWidth() * baseScale) / 2,
                (viewHeight() - d.getIntrinsicHeight() * baseScale) / 2);
        setImageMatrix(mMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Reads the x scale only. Scaling here is always uniform with no rotation, so it equals
        // the y scale.
        return values[Matrix.MSCALE_X];
    }

    public boolean isZoomed() {
        // The 1% margin keeps rounding error, left after zooming back out, from counting as
        // zoomed.
        return getScale() > baseScale * 1.01f;
    }

    /** 以 (px, py) 为中心缩放，范围为适配大小的 1 到 3 倍 */
    public void zoom(float factor, float px, float py) {
        // The resulting scale is clamped, not the factor. At a base of 0.5 the range is 0.5 to
        // 1.5, so a factor of 4 from a scale of 0.5 targets 1.5 and gives f = 3.
        float target = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, getScale() * factor));
        float f = target / getScale();
        mMatrix.postScale(f, f, px, py);
        keepInBounds();
        setImageMatrix(mMatrix);
    }

    /** 拖动放大的图片；返回水平方向是否还能移动（到边缘时由 Gallery 翻页） */
    public boolean pan(float dx, float dy) {
        RectF before = getImageRect();
        mMatrix.postTranslate(dx, dy);
        keepInBounds();
        setImageMatrix(mMatrix);
        // Compares the left edge before the move with the edge after clamping. If keepInBounds
        // pushed it back, the move had no horizontal effect, and the gallery takes over the
        // scroll. The 0.5-pixel margin absorbs float error.
        return Math.abs(getImageRect().left - before.left) > 0.5f;
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        // With no drawable, the rectangle is empty and maps to a single point.
        RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    private void keepInBounds() {
        RectF rect = getImageRect();
        float dx = 0, dy = 0;
        // A narrower image is centred. A wider one is moved only when an edge has come inside the
        // view, so no gap shows: a 1500-wide image at left 100 is shifted by -100. The vertical
        // rule below is the same.
        if (rect.width() <= viewWidth()) {
            dx = (viewWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth()) {
            dx = viewWidth() - rect.right;
        }
        if (rect.height() <= viewHeight()) {
            dy = (viewHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight()) {
            dy = viewHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }
}
