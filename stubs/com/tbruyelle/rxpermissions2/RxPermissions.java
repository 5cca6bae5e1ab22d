// Stand-in for RxPermissions (rxjava2): requestEach emits, per permission, whether the app already holds it
// (no request dialog is shown).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) { this.activity = activity; }

    /**
     * Only checks what the app already holds, whereas RxPermissions asks the user for each
     * permission not yet granted.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions)
                .map(p -> new Permission(activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED));
    }
}
