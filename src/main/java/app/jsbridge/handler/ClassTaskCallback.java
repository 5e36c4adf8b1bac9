/*
 * Callback for the chosen class tasks that passes the list unchanged to the static forwardTasks of
 * the OpenActiveRepositoryHandler it was built with.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.misavio.ClassTask;

import java.util.List;

import app.course.attach.PersonalMissionLauncher;

/**
 * 选择好课时回调
 */

public class ClassTaskCallback implements PersonalMissionLauncher.ResultCallback {

    public final OpenActiveRepositoryHandler handler;

    public ClassTaskCallback(OpenActiveRepositoryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(List<ClassTask> classTasks) {
        OpenActiveRepositoryHandler.forwardTasks(handler, classTasks);
    }
}
