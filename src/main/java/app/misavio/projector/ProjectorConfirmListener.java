/*
 * Confirm handler for the upload dialog. When the activity has a file sender and the file holder
 * has a path, it sends that file for projection; otherwise the click does nothing.
 */
package app.misavio.projector;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;

public class ProjectorConfirmListener implements DialogInterface.OnClickListener {

    // 确认上传
    public final ProjectorSettingsActivity.FileHolder owner;

    public ProjectorConfirmListener(final ProjectorSettingsActivity.FileHolder o) {
        owner = o;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (ProjectorSettingsActivity.getFileSender(owner.activity) != null
                && ProjectorSettingsActivity.FileHolder.getPath(owner) != null) {
            // 发送投屏文件
            try {
                ProjectorSettingsActivity.getFileSender(owner.activity).sendFile(
                        ProjectorSettingsActivity.FileHolder.getPath(owner));
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
