/*
 * Hands out the application context held by StartupHelper, for code that has no screen context.
 */
package com.elnoren.email.utils;

import android.content.Context;

import app.study.mobile.startup.StartupHelper;

/**
 * The application context, for mail code that runs after its screen may be gone.
 */
public class AppContext {

    public static Context getContext() {
        return StartupHelper.getContext();
    }
}
