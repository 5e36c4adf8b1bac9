/*
 * Before init, getInstance throws IllegalStateException here, where ARouter's getInstance throws
 * its own InitException.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import app.router.LibRouterLogger;
import app.study.mobile.attachment.AttachmentManager;

/**
 * Stands in for Alibaba's ARouter (com.alibaba:arouter-api): set up once with the application, then
 * finds services by their interface among those the app registered at start. The served library is
 * not used: it finds services only through the route classes that its annotation processor
 * generates, by scanning the APK's dex files at init, and the code has no such classes (nor dex
 * files under Robolectric), so every look-up would answer none. Only the members called.
 */
public class ARouter {

    public static ARouter instance;

    public static Application application;

    public final LibRouterLogger logger = LibRouterLogger.create();

    /**
     * Sets the router up; later calls keep the first application.
     */
    public static synchronized void init(Application app) {
        if (application == null) {
            application = app;
        }
    }

    public static synchronized ARouter getInstance() {
        if (application == null) {
            throw new IllegalStateException("router used before init");
        }
        if (instance == null) {
            instance = new ARouter();
        }
        return instance;
    }

    public <T> T navigation(Class<? extends T> service) {
        T found = AttachmentManager.get(service);
        if (found == null) {
            logger.warning(logger.getDefaultTag(), "no service for " + service.getName());
        }
        return found;
    }
}
