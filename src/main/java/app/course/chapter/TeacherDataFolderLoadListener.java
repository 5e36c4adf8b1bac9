/*
 * Completion listener for a data loader that holds the teacher data folder activity; its
 * background completion callback takes no action for any id or result.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.TeacherDataFolderActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

public class TeacherDataFolderLoadListener implements DataLoader.OnCompleteListener {
    public final TeacherDataFolderActivity activity;

    public TeacherDataFolderLoadListener(TeacherDataFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
    }
}
