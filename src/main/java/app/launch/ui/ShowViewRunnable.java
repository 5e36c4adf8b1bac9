package app.launch.ui;

import com.elnoren.mobile.activity.DoodleActivity;

/**
 * Makes the jump view visible after a delay, unless the activity is already finishing.
 */
public class ShowViewRunnable implements Runnable {
    public final DoodleActivity activity;

    public ShowViewRunnable(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            // 0 is View.VISIBLE.
            DoodleActivity.getJumpView(this.activity).setVisibility(0);
        }
    }
}
