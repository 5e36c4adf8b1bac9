/*
 * A process-wide singleton list of activities guarded by the instance's lock. Screens join with
 * addActivity and leave with removeActivity, and exitApp finishes every one still listed and then
 * empties the list.
 */
package app.email.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open mail screens, in the order they were created; exitApp finishes them all.
 */
public class AppActivityManager {

    private static final AppActivityManager instance = new AppActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are skipped, so each screen appears once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open mail screen. */
    public synchronized void exitApp() {
        // Loops over a copy, so a change to the list during the loop cannot break it; clear then
        // empties the list in any case.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
