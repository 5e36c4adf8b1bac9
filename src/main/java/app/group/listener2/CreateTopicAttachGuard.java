/*
 * Attach guard for the editor while a topic is being created. Image and file picks first notify
 * the activity and are then allowed. Sign-in and examination attachments are never blocked.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateTopicActivityNew;

import app.editor2.EditorFragment;

public class CreateTopicAttachGuard implements EditorFragment.AttachGuard {
    public final CreateTopicActivityNew activity;

    public CreateTopicAttachGuard(CreateTopicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean allowImagePick() {
        // The activity is told about the pick before the editor continues, and returning true lets
        // the pick go ahead.
        CreateTopicActivityNew.onImageAttach(activity);
        return true;
    }

    @Override
    public boolean allowFilePick() {
        CreateTopicActivityNew.onFileAttach(activity);
        return true;
    }

    /**
     * A topic may carry a sign-in task.
     */
    @Override
    public boolean isSignInBlocked() {
        return false;
    }

    /**
     * A topic may carry an examination.
     */
    @Override
    public boolean isExaminationBlocked() {
        return false;
    }
}
