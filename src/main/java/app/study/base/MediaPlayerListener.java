/*
 * The base Application. onCreate registers a receiver for the foreground and background actions
 * and then registers itself for activity lifecycle callbacks. onActivityStarted and
 * onActivityStopped keep a count of started screens and broadcast the start action on 0→1 and the
 * stop action on 1→0. onAppInit runs on the first activity creation and sets appInitDone. A
 * separate list collects service class names for stopAllServices.
 */
package app.study.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import app.study.base.util.ListUtils;

import com.elnoren.mobile.AppRunningBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application: counts the started screens, broadcasts when the app comes to the foreground
 * or goes to the background, and runs onAppInit once when the first screen is created.
 */
public class MediaPlayerListener extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Services that stopAllServices stops, by class name.
     */
    public List<String> serviceClassNames = new ArrayList<>();

    /**
     * Adds a service, by class name, to those stopAllServices stops (once).
     */
    public void registerService(String serviceClassName) {
        // The contains check keeps each class name at most once, so registering twice adds no
        // second entry.
        if (!serviceClassNames.contains(serviceClassName)) {
            serviceClassNames.add(serviceClassName);
        }
    }

    /**
     * The number of screens between onStart and onStop; isForeground reads it.
     */
    public int startedCount;

    public boolean appInitDone;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ListUtils.startAction);
        filter.addAction(ListUtils.stopAction);
        // Only this app sends these actions, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new AppRunningBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new AppRunningBroadcastReceiver(), filter);
        }
        // Callbacks are registered only after the receiver, so the first start broadcast finds it
        // registered.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Runs once, when the first screen of the process is created.
     */
    public void onAppInit() {
        // An override must call super or set appInitDone itself; otherwise onAppInit runs again on
        // every screen creation.
        appInitDone = true;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!appInitDone) {
            onAppInit();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Switching screens starts the new one before the old one stops, so the count goes 1→2→1
        // and no extra broadcast is sent.
        if (startedCount == 1) {
            // setPackage limits delivery to this app's own package.
            sendBroadcast(new Intent(ListUtils.startAction).setPackage(getPackageName()));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below 0.
        if (startedCount > 0) {
            startedCount--;
            // With two screens started, stopping one leaves 1 and sends nothing; stopping the
            // second reaches 0 and sends the stop action.
            if (startedCount == 0) {
                sendBroadcast(new Intent(ListUtils.stopAction).setPackage(getPackageName()));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
