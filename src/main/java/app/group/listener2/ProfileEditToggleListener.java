/*
 * Toggles GroupProfileEditorActivity between viewing and editing. A click while editing saves the
 * profile; a click at any other time starts editing.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileEditToggleListener implements View.OnClickListener {
    public final GroupProfileEditorActivity activity;

    public ProfileEditToggleListener(GroupProfileEditorActivity groupProfileEditorActivity) {
        this.activity = groupProfileEditorActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The editing flag is read at click time, so one button both starts and saves. Whether
        // saving also leaves edit mode is decided inside saveProfile.
        if (GroupProfileEditorActivity.isEditing(this.activity)) {
            GroupProfileEditorActivity.saveProfile(this.activity);
        } else {
            GroupProfileEditorActivity.startEditing(this.activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
