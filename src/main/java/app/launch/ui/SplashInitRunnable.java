/*
 * Runs AppInitializer's initialize on the given Application.
 */
package app.launch.ui;

import android.app.Application;

import app.search.AppInitializer;

import com.elnoren.mobile.activity.SplashActivity;

public class SplashInitRunnable implements Runnable {
    public final SplashActivity activity;
    public final Application application;

    public SplashInitRunnable(SplashActivity splashActivity, Application application) {
        this.activity = splashActivity;
        this.application = application;
    }

    @Override
    public void run() {
        try {
            AppInitializer.getInstance().initialize(this.application);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
