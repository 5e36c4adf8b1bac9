/*
 * Receives the resources chosen through FolderPicker and hands the whole list to
 * ClassTaskActivity.applyResources for the activity given at construction.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.course.data.FolderPicker;

public class ClassResourceListener implements FolderPicker.ResultCallback {
    public final ClassTaskActivity activity;

    public ClassResourceListener(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Resource> list) {
        ClassTaskActivity.applyResources(this.activity, list);
    }
}
