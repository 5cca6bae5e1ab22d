/*
 * Scrolls one line of text sideways: a worker thread wakes every delayed milliseconds and posts
 * PLAY to a main-thread handler, which moves scrollX by speed. The end point is measured on the
 * first draw after construction or after each text change. When the end is reached, the handler
 * fires OnRollOver once and pauses, leaving the thread blocked in wait() until resumeScroll or
 * startScroll wakes it. stopScroll and detaching from the window interrupt the thread to end it.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import sense.support.v1.Tools.FormatObject;

public class HorizontalRollText extends TextView implements Runnable {

    private static final int PLAY = 1;
    private static final int STOP = 2;
    private int currentScrollX = 0;// 当前滚动的位置
    private int firstScrollX = 0;// 初始化时起始滚动位置
    private int textWidth; // 文字宽度
    private int endX; // 结束的位置
    private boolean isStop = true;
    private boolean isPause = false;
    private int mWidth = 0; // View宽度
    private int speed = 2;
    private int delayed = 12; // 延时 毫秒
    private boolean isFirstDraw = true;
    private Thread myThred;

    public HorizontalRollText(Context context) {
        super(context);
        // speed comes from FormatObject.DipToPx with 0.9, replacing the field default of 2; all
        // three constructors do the same.
        speed = FormatObject.DipToPx(context,(float)0.9);
    }

    public HorizontalRollText(Context context, AttributeSet attrs) {
        super(context, attrs);
        speed = FormatObject.DipToPx(context,(float)0.9);
    }

    public HorizontalRollText(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        speed = FormatObject.DipToPx(context,(float)0.9);
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isStop() {
        return isStop;
    }

    public boolean isPlaying() {
        return !isPause && !isStop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFirstDraw) {
            getTextWidth(); // 获取文字宽度
            currentScrollX = getScrollX(); // 初始化当前位置
            firstScrollX = currentScrollX; // 保存初始位置
            mWidth = getWidth();// 获取View的宽度
            // Scrolling ends when the tail of the text reaches the middle of the view, e.g. text
            // 800 px wide in a 400 px view starting at 0 gives endX = 0 + 800 - 200 = 600, where
            // the last character sits 200 px from the left edge.
            endX = firstScrollX + textWidth - mWidth/ 2; // 计算结束位置
            isFirstDraw = false;
        }
    }

	public void setSpeed(int speed){
		this.speed = speed;
	}
    /**
     * 设置延迟时间
     *
     * @param delayed
     */
    public void setDelayed(int delayed) {
        this.delayed = delayed;
    }

    /**
     * 获得text宽度
     */
    private void getTextWidth() {
        TextPaint paint = getPaint();
        String str = getText().toString();
        textWidth = (int) paint.measureText(str);
    }

    @Override
    public void run() {
        while (!isStop) {
            synchronized (this) {
                // A paused thread blocks here on this view's monitor; an interrupt makes wait()
                // throw and the thread return.
                while (isPause) {
                    try {
                        wait();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
            try {
                // Until the text has been measured, an extra second's sleep gives onDraw time to
                // set endX; an interrupt during a sleep is swallowed and the outer isStop check
                // decides whether to go on.
                if (isFirstDraw) {
                    Thread.sleep(1000);
                }
                Thread.sleep(delayed);
            } catch (Exception e) {
            }
            mHandler.sendEmptyMessage(PLAY);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        /**
         * 要先清除当前的Handler ，
         * 把初始记录的起始位置重新赋值给记录当前位置的变量、
         * 调用父类的方法、
         * 并且设置第一次绘制 为是 true。
         */
        isPause = true;
        removeCallbacks(this); //清除当前的Handler
        // Returning to the saved start and flagging the next draw as first makes onDraw measure
        // the new text, while scrolling stays paused until startScroll or resumeScroll.
        currentScrollX = firstScrollX;
        scrollTo(currentScrollX, 0);
        super.onTextChanged(text, start, before, after);
        isFirstDraw = true;
    }

    public void startFor0() {
        currentScrollX = 0;
        startScroll();
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        // A thread that is paused but not stopped is reused through notify; otherwise a new thread
        // is started.
        if (isPause && myThred != null && !isStop) {
            resumeScroll();
        } else {
            isStop = false;
            isPause = false;
            removeCallbacks(this);
            myThred = new Thread(this, "11");
            myThred.start();
        }
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        if (!isStop) {
            if (myThred != null && myThred.isAlive()) {
                // A thread in wait() returns at once, but one in sleep() may post one more PLAY
                // before the loop sees isStop.
                myThred.interrupt();
                myThred = null;
            }
            isStop = true;
        }
    }

    /**
     * 暂停滚动
     */
    public void pauseScroll() {
        isPause = true;
    }

    /**
     * 恢复滚动
     */
    public synchronized void resumeScroll() {
        isPause = false;
        // notify needs the monitor that run() waits on, which the synchronized method holds, and
        // it wakes the waiting scroll thread.
        notify();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (myThred != null) {
            myThred.interrupt();
            myThred = null;
        }
        isStop = true;
        super.onDetachedFromWindow();
    }

    private OnRollOverListener listener;

    public void setOnRollOverListener(OnRollOverListener listener) {
        this.listener = listener;
    }

    /**
     * 滚动完成时回调
     */
    public interface OnRollOverListener {
        void onRollOver();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAY:// 开始滚动
                    currentScrollX +=speed;
                    scrollTo(currentScrollX, 0);
                    /**
                     * 滚动到结束的位置
                     */
                    if (currentScrollX >= endX) {
                        // 只在第一次到达结束位置时回调(线程可能还多发一次PLAY)
                        if (!isPause && listener != null) {
                            listener.onRollOver();
                        }
                        isPause = true;
                    }
                    break;
            }
        }
    };
}
