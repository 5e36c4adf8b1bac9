/*
 * Follows every activity through lifecycle callbacks registered in onCreate, keeping lists of
 * screens that are created, started and resumed. Robolectric calls beforeTest and afterTest around
 * each test because the class implements TestLifecycleApplication. beforeTest resets static
 * click-throttle state, partly by reflection and partly by clearing a map directly. afterTest
 * walks the lists to pause, stop and destroy every screen still alive, then empties the created
 * list.
 */
package com.elnoren.mobile;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own application for the tests (robolectric.properties): before each test it clears the static click
 * throttles, and after it closes the screens that the test left open, so that their timers, receivers and loaders
 * stop before the next test starts.
 */
public class TestAppApplication extends AppApplication implements TestLifecycleApplication {
    /**
     * Each list gains an activity when it enters that state and loses it on the matching exit
     * callback, so it holds the screens still in that state.
     */
    private final List<Activity> created = new ArrayList<>();
    private final List<Activity> resumed = new ArrayList<>();
    private final List<Activity> started = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                created.add(activity);
            }

            public void onActivityStarted(Activity activity) {
                started.add(activity);
            }

            public void onActivityResumed(Activity activity) {
                resumed.add(activity);
            }

            public void onActivityPaused(Activity activity) {
                resumed.remove(activity);
            }

            public void onActivityStopped(Activity activity) {
                started.remove(activity);
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                created.remove(activity);
            }
        });
    }

    @Override
    public void beforeTest(Method method) {
        // The click throttles are static: a click an earlier test made moments ago must not swallow this test's.
        try {
            // In both classes, every declared field whose name starts with "last" is reset: a long
            // to 0 and a Map cleared, while other fields are left alone. The null target means
            // these fields must be static.
            for (Class<?> type : new Class<?>[] {com.android.common.utils.CommonUtils.class, app.util.NetworkUtil.class}) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    // setAccessible allows private fields to be written; an IllegalAccessException
                    // that still occurs is rethrown as IllegalStateException, failing the test.
                    field.setAccessible(true);
                    if (field.getName().startsWith("last") && field.getType() == long.class) {
                        field.setLong(null, 0L);
                    } else if (field.getName().startsWith("last") && java.util.Map.class.isAssignableFrom(field.getType())) {
                        ((java.util.Map<?, ?>) field.get(null)).clear();
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // This throttle's map is public and cleared directly, with no reflection.
        core.util.ClickThrottle.lastClickTimes.clear();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The loop walks a copy because the pause, stop and destroy callbacks remove entries from
        // these lists while it runs.
        for (Activity activity : new ArrayList<>(created)) {
            try {
                // Only the steps a screen has not yet passed are called, in lifecycle order, so a
                // screen that is already paused is not paused again.
                if (resumed.contains(activity)) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (started.contains(activity)) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            } catch (Throwable ignored) {
                // A screen that can't close cleanly after its test is left as it is.
            }
        }
        // Emptied even when a destroy threw, so no screen is carried into the next test's
        // teardown.
        created.clear();
    }
}
