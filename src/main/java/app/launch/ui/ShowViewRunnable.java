/*
 * Makes the doodle's jump view visible when run, but skips this once the activity is finishing, so
 * a delayed post cannot touch a closing screen.
 */
package app.launch.ui;

import android.view.View;

import com.elnoren.mobile.activity.DoodleActivity;

public class ShowViewRunnable implements Runnable {
    public final DoodleActivity activity;

    public ShowViewRunnable(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            DoodleActivity.getJumpView(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
