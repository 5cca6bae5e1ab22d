package com.raltetix.news.xingsharb.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting (robolectric.properties): TabHost runs its real code, so that a tab's Intent starts its activity in
 * the TabActivity's LocalActivityManager (Robolectric's own shadow only records the tabs).
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
