package com.raltetix.news.xingsharb.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host setting (robolectric.properties): TabActivity runs its real code. Robolectric's own shadow gives
 * {@code getTabHost()} a new empty TabHost instead of the one of the layout, so the tabs' activities never start.
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ShadowActivityGroup {
}
