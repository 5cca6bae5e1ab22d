/*
 * Subclass of WebView that reports every scroll change to a single optional ScrollInterface
 * listener. onScrollChanged forwards the new and old offsets after WebView's own handling has run.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动位置的 WebView（用于判断是否滚动到底部）
 */
public class ScrollWebview extends WebView {

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops forwarding.
     */
    private ScrollInterface mScrollInterface;

    public ScrollWebview(Context context) {
        super(context);
    }

    public ScrollWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        mScrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            // l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the
            // previous ones.
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }
}
