/*
 * Four entry points, two for each argument type, all passing straight to ToastUtils2.show; show
 * and showToast do the same, as do the two resource-id methods.
 */
package com.elnoren.email.utils;

import android.content.Context;

import app.common.util.ToastUtils2;

/**
 * Short toasts of the mail screens, by text or by string resource; the app's shared toast.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        ToastUtils2.show(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtils2.show(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        ToastUtils2.show(context, text);
    }

    public static void showToastById(Context context, int resId) {
        ToastUtils2.show(context, resId);
    }
}
