package com.raltetix.news.xingsharb.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host setting (robolectric.properties): TabHost.TabSpec runs its real code, with {@link RealTabHostShadow}. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
