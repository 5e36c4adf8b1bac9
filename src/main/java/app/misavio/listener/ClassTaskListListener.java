/*
 * Receives the task list produced by the personal mission launcher and hands it, as given, to the
 * class task activity's static updateTasks helper.
 */
package app.misavio.listener;

import app.course.attach.PersonalMissionLauncher;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import java.util.List;

public class ClassTaskListListener implements PersonalMissionLauncher.ResultCallback {

    public final ClassTaskActivity activity;

    public ClassTaskListListener(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ClassTask> tasks) {
        ClassTaskActivity.updateTasks(activity, tasks);
    }
}
