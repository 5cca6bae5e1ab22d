/*
 * Keeps one ActivityController per tab id. The first startActivity for an id builds the activity
 * from the intent's component class and runs it through create, start, postCreate and resume;
 * later calls for that id reuse the same instance. Each call records the activity as current and,
 * when the parent's shadow is a ShadowActivityGroup, sets it there too, so both report the same
 * current activity. getActivity answers only for ids already started, and null otherwise.
 */
package com.raltetix.news.xingsharb.shadows;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Host setting (robolectric.properties): a TabActivity's LocalActivityManager starts each tab's activity the way the
 * Robolectric host starts activities (created, started and resumed, its parent the TabActivity, its window's decor
 * view handed to the TabHost), since the real one needs a running ActivityThread.
 */
@Implements(LocalActivityManager.class)
public class HostLocalActivityManagerShadow {
    @RealObject
    private LocalActivityManager real;
    /**
     * Keyed by tab id; an entry is added once and never replaced.
     */
    private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
    /**
     * Null until the first startActivity call.
     */
    private Activity current;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> c = started.get(id);
        if (c == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                c = Robolectric.buildActivity(cls, intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // The parent and embedded id are set before create(), so they are already in place
            // while the activity runs onCreate.
            Shadows.shadowOf(c.get()).setParent(ReflectionHelpers.getField(real, "mParent"));
            ReflectionHelpers.setField(Activity.class, c.get(), "mEmbeddedID", id);
            started.put(id, c);
            // The lifecycle runs only on an id's first call. Later intents for the same id are not
            // delivered to the activity.
            c.create().start().postCreate(null).resume();
        }
        current = c.get();
        Object parent = ReflectionHelpers.getField(real, "mParent");
        if (Shadow.extract(parent) instanceof ShadowActivityGroup) ((ShadowActivityGroup) Shadow.extract(parent)).setCurrentActivity(current);
        // The returned window is the one whose decor view the TabHost shows for this tab.
        return current.getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> c = started.get(id);
        return c == null ? null : c.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current;
    }
}
