/*
 * Broadcast receiver that refreshes the batch-edit activity's resources when it receives the
 * resource change action, matched ignoring case.
 */
package app.course.chapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.util.StringUtils3;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;

public class TeacherResourceChangeReceiver extends BroadcastReceiver {

    public final TeacherBatchEditDataActivity activity;

    public TeacherResourceChangeReceiver(TeacherBatchEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Empty actions are dropped before the comparison, and any action other than the one below
        // is ignored as well.
        if (StringUtils3.isEmpty(intent.getAction())) {
            return;
        }
        if (intent.getAction().equalsIgnoreCase("com.elnoren.teachercourse.resource.change")) {
            TeacherBatchEditDataActivity.refreshResources(activity);
        }
    }
}
