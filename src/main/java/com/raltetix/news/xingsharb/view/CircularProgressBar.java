/*
 * A circular view that draws three things on each frame: a filled disc, a ring arc for
 * progress/max of a full turn starting at the top, and a fixed centred label. setProgress clamps
 * its value and requests a redraw through postInvalidate, which may be called from a non-UI thread
 * such as a countdown timer.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 引导页右上角的“跳过”圆环，进度从 100 倒数到 0
 */
public class CircularProgressBar extends View {

    private int max = 100;
    private int progress = 100;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();

    public CircularProgressBar(Context context) {
        super(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0 through max: with max 100, setting 120 stores 100 and setting -5 stores 0.
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        float size = Math.min(getWidth(), getHeight());
        // The radius leaves one stroke width inside the smaller side, so the ring is not clipped.
        // A 40-pixel view at density 2 has a stroke of 4 and a radius of 16.
        float radius = size / 2 - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#80000000"));
        canvas.drawCircle(cx, cy, radius, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#e76414"));
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep starts at -90 degrees, the top, and runs clockwise. Progress 50 of 100 sweeps
        // 180 degrees, and progress 0 draws no arc.
        canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(radius * 0.7f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // far enough to centre the glyphs vertically on cy.
        canvas.drawText("跳过", cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
