/*
 * Holds the app's custom permission name as a constant for lookups in code.
 */
package com.raltetix.news.xingsharb;

public final class Manifest {
    public static final class permission {
        public static final String xingsharb = "getui.permission.GetuiService.com.aheading.news.xingsharb";
    }
}
