// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2): Permission (not served by any registry).
package com.tbruyelle.rxpermissions2;

/** The outcome of asking for one permission. */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
