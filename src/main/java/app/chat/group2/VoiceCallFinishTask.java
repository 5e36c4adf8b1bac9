/*
 * Starts an 800 ms fade-out on the activity's root layout and finishes the activity in the same
 * run.
 */
package app.chat.group2;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.VoiceCallActivity;

public class VoiceCallFinishTask implements Runnable {
    public final VoiceCallActivity activity;

    public VoiceCallFinishTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(800);
        this.activity.findViewById(R.id.root_layout).startAnimation(fadeOut);
        // finish is called right after startAnimation, in the same run.
        this.activity.finish();
    }
}
