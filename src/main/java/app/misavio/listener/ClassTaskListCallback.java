/*
 * Implements the personal mission launcher's result callback for a ClassMissionActivity; onResult
 * receives the list of class tasks.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassMissionActivity;

import java.util.List;

import app.course.attach.PersonalMissionLauncher;

public class ClassTaskListCallback implements PersonalMissionLauncher.ResultCallback {
    private final ClassMissionActivity activity;

    ClassTaskListCallback(ClassMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ClassTask> tasks) {

    }
}
