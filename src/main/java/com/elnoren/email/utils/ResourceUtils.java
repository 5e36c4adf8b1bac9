/*
 * Looks up a string through the context's resources and a colour through ContextCompat, so callers
 * pass only a context and an id.
 */
package com.elnoren.email.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Strings and colours of the mail screens, read from the given context's resources.
 */
public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
