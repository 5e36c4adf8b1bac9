/*
 * Bridges the resource selection popup's callbacks to the activity. Each of the four choices maps
 * one-to-one onto a static helper of GroupResourceActivity that acts on the held activity.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

public class GroupResourceActionListener2 implements ResourceSelectPopup.ResourceSelectListener {
    public final GroupResourceActivity activity;

    public GroupResourceActionListener2(GroupResourceActivity activity) {
        this.activity = activity;
    }

    public void onResourceSelected() {
        GroupResourceActivity.selectResource(this.activity);
    }

    public void onFileSelected() {
        GroupResourceActivity.selectFile(this.activity);
    }

    public void onNoteSelected() {
        GroupResourceActivity.selectNote(this.activity);
    }

    public void onCloudSelected() {
        GroupResourceActivity.selectCloud(this.activity);
    }
}
