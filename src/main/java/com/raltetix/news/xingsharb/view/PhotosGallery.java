/*
 * A Gallery that routes touches to the selected PhotoImageView. Pinch gestures go to a scale
 * detector that zooms that photo, and drags pan it while zoomed. A fling becomes a single
 * arrow-key step, so each fling moves one page. The screen size fields are only stored and
 * returned here.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Gallery;

/**
 * 组图浏览：一次滑动翻一页，双指缩放当前图片，放大后拖动查看
 */
public class PhotosGallery extends Gallery {

    private int screenWidth;
    private int screenHeight;
    private ScaleGestureDetector mScaleDetector;

    public PhotosGallery(Context context) {
        super(context);
        init();
    }

    public PhotosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms only when the selected item is a PhotoImageView. Otherwise nothing
                // happens, but the event is still reported as handled.
                PhotoImageView image = getSelectedPhoto();
                if (image != null) {
                    image.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    private PhotoImageView getSelectedPhoto() {
        View view = getSelectedView();
        return view instanceof PhotoImageView ? (PhotoImageView) view : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so it tracks pointers even for events the gallery
        // then consumes.
        mScaleDetector.onTouchEvent(event);
        // While a second finger is down or scaling is under way, the Gallery never receives the
        // event, so it cannot scroll or change page during a pinch.
        if (mScaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PhotoImageView image = getSelectedPhoto();
        // The distances are old position minus new, so they are negated to move the image with the
        // finger. The gallery scrolls only when the photo is not zoomed or cannot move further
        // horizontally.
        if (image != null && image.isZoomed() && image.pan(-distanceX, -distanceY)) {
            return true;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        PhotoImageView image = getSelectedPhoto();
        // A fling on a zoomed photo is swallowed, so it cannot change the page.
        if (image != null && image.isZoomed()) {
            return true;
        }
        // A positive velocityX is a swipe to the right, which becomes the left key and the
        // previous item. Gallery's own fling momentum is never used.
        int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return true;
    }
}
