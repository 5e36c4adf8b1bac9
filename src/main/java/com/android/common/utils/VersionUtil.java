package com.android.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name as the package manager reports it; null when the package is not found.
 */
public class VersionUtil {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
