// Stand-in for RxPermissions' Permission: whether a requested permission is granted.
package com.tbruyelle.rxpermissions2;

public class Permission {
    /**
     * Only granted is kept here; the RxPermissions Permission also carries the permission's name.
     */
    public final boolean granted;

    public Permission(boolean granted) { this.granted = granted; }
}
