package com.raltetix.news.xingsharb.shadows;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host setting (robolectric.properties): a Gallery's fling (the auto-scrolling banners) lands on its end at once.
 * The fling re-posts itself until its Scroller's time is up, and the host's main looper clock does not move while it
 * runs the posted work, so it would never end.
 */
@Implements(className = "android.widget.Gallery$FlingRunnable", isInAndroidSdk = false)
public class HostGalleryFlingShadow {
    @RealObject
    private Object real;

    /**
     * Aborting first puts the scroller at its final position and marks it finished. The real run
     * then scrolls there once and stops re-posting.
     */
    @Implementation
    protected void run() {
        ((Scroller) ReflectionHelpers.getField(real, "mScroller")).abortAnimation();
        // @Direct calls the real method, not this shadow again.
        reflector(FlingReflector.class, real).run();
    }

    @ForType(className = "android.widget.Gallery$FlingRunnable")
    interface FlingReflector {
        @Direct
        void run();
    }
}
