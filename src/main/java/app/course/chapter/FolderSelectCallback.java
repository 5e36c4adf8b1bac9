/*
 * Folder callbacks for the move-course-data screen, where only a plain click acts, entering the
 * clicked folder.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.MoveCourseDataActivity;
import com.elnoren.mobile.resource.FolderInfo;

public class FolderSelectCallback implements FolderAdapter.FolderCallback {
    public final MoveCourseDataActivity activity;

    public FolderSelectCallback(MoveCourseDataActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onFolderLongClick(FolderInfo info) {
        return false;
    }

    @Override
    public void onFolderChanged(FolderInfo info) {

    }

    /**
     * Returning true marks the click as handled.
     */
    @Override
    public boolean onFolderClick(FolderInfo info) {
        MoveCourseDataActivity.enterFolder(activity, info);
        return true;
    }
}
