/*
 * Processes a broadcast intent on behalf of the course player. When system dialogs close because
 * the home key was pressed, it removes the player's stop listener from the online helper. If a
 * report configuration exists, it also calls pausePlayer.
 */
package app.course.player.listener;

import android.content.Intent;
import android.util.Log;

import app.common.util.StringUtils3;
import app.melvoza.StudentOnLineHelper;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class HomeKeyReceiverRunnable implements Runnable {
    public final CourseReceiver owner;
    public final Intent intent;

    public HomeKeyReceiverRunnable(CourseReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            // Other reasons for closing system dialogs leave the player and its listener
            // untouched.
            if (StringUtils3.isEqual(reason, "homekey")) {
                StudentOnLineHelper.getInstance().removeCallback(CoursePlayerActivity.getStopListener(owner.activity));
                Log.d("KnowledgePagerActivity", "homeKey press");
                // Pausing is skipped while the report configuration is still null.
                if (CoursePlayerActivity.getReportConfig(owner.activity) != null) {
                    CoursePlayerActivity.pausePlayer(owner.activity);
                    Log.d("tag", "pause");
                }
            }
        }
    }
}
