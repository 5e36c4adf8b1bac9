package app.misavio.listener;

import android.app.Activity;

/**
 * Holds the activity that FinishingCheckRunnable opens the course actions from.
 */
public class ActivityOwner {
    public final Activity activity;

    public ActivityOwner(Activity activity) {
        this.activity = activity;
    }
}
