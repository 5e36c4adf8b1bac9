/*
 * Registers once with the Application and passes every lifecycle call on to its listeners. It
 * keeps two pieces of shared state: weak references to created activities in creation order, and a
 * count of started activities. The count drives the app-level events: a rise from 0 to 1 fires
 * onForeground, and a drop to 0 fires onBackground. The activity list is only touched under the
 * tracker's lock and is pruned when an activity is destroyed; getTopActivity reads it from the
 * end.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.study.infra.tracker.TrackerConfig;

/**
 * 跟踪应用的 Activity: 维护打开的 Activity 栈, 记录前台/后台切换, 并把生命周期转给注册的监听者。
 * init 在 Application 启动时调用一次。
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityTracker instance;

    public Application application;
    public TrackerConfig config;
    /**
     * Weak references let an activity that was never removed still be collected. The list is
     * guarded by synchronized(this).
     */
    public final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
    /**
     * Copy-on-write, so dispatch loops iterate a snapshot. A listener that adds or removes
     * listeners during a callback does not disturb the running loop, and the change takes effect
     * from the next callback.
     */
    public final List<ActivityListener> listeners = new CopyOnWriteArrayList<ActivityListener>();
    /**
     * Counts started activities that have not yet stopped. Any value above 0 means foreground.
     */
    public int startedCount;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * Starts tracking: registers the tracker with the application.
     */
    public static void init(Application application, TrackerConfig config) {
        ActivityTracker tracker = getInstance();
        tracker.config = config;
        // Registers only the first time a non-null application is passed, so repeated init calls
        // never register twice. config, however, is replaced on every call.
        if (tracker.application == null && application != null) {
            tracker.application = application;
            application.registerActivityLifecycleCallbacks(tracker);
        }
    }

    /**
     * Only creates the instance. Nothing is registered, so no lifecycle calls arrive until
     * init(Application, TrackerConfig) runs.
     */
    public static void init() {
        getInstance();
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public TrackerConfig getConfig() {
        return config;
    }

    /**
     * The activity opened last that is still alive, or null.
     */
    public synchronized Activity getTopActivity() {
        // Searches newest first, skipping cleared references and finishing activities. For
        // example, [A, B] with B finishing returns A.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public void addListener(ActivityListener listener) {
        // Null and duplicate listeners are ignored, so each listener is told of an event at most
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    public synchronized void remove(Activity activity) {
        // Walks backwards so that removing index i does not shift the entries still to be visited.
        // It also drops any reference that has already been cleared.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the list change holds the lock; listeners are then called without holding it.
        synchronized (this) {
            // Appended last, so getTopActivity returns the newest activity first.
            activities.add(new WeakReference<Activity>(activity));
        }
        for (ActivityListener l : listeners) {
            l.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        for (ActivityListener l : listeners) {
            l.onActivityStarted(activity);
        }
        // Runs after the per-activity dispatch, so listeners see onActivityStarted before
        // onForeground. A count going from 0 to 1 fires it; 1 to 2 does not.
        if (startedCount == 1) {
            for (ActivityListener l : listeners) {
                l.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityListener l : listeners) {
            l.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityListener l : listeners) {
            l.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at 0 so a stop whose start happened before registration cannot leave the count
        // at -1. At -1, the next start would only reach 0 and onForeground would be skipped.
        startedCount = Math.max(0, startedCount - 1);
        for (ActivityListener l : listeners) {
            l.onActivityStopped(activity);
        }
        // Fired after the per-activity dispatch, with the activity whose stop brought the count to
        // 0.
        if (startedCount == 0) {
            for (ActivityListener l : listeners) {
                l.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityListener l : listeners) {
            l.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed from the list before listeners run, so a listener that calls getTopActivity no
        // longer gets this activity back.
        remove(activity);
        for (ActivityListener l : listeners) {
            l.onActivityDestroyed(activity);
        }
    }
}
