/*
 * Receives the result of a forward started from CreateTopicActivity's history popup. Both
 * callbacks hide the forward view first. A notebook result closes the activity only when
 * confirmed. A group result makes that group the activity's current group, forwards the
 * conversation to it, records it in the forward history and tells the activity a group was
 * selected.
 */
package app.group.listener2;

import android.view.View;

import app.note.detail.ForwardDialogs;
import app.note.forward.ForwardHistoryManager;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.note.NoteBook;

public class ForwardTargetCallback implements ForwardDialogs.ForwardCallback {
    public final ForwardCallback forwardCallback;

    public ForwardTargetCallback(ForwardCallback forwardCallback) {
        this.forwardCallback = forwardCallback;
    }

    @Override
    public void onNoteBookResult(NoteBook noteBook, boolean confirmed) {
        CreateTopicActivity.getForwardView(this.forwardCallback.popupClickListener.activity).setVisibility(View.GONE);
        if (confirmed) {
            this.forwardCallback.popupClickListener.activity.finish();
        }
    }

    @Override
    public void onGroupResult(Group group, boolean confirmed) {
        CreateTopicActivity.getForwardView(this.forwardCallback.popupClickListener.activity).setVisibility(View.GONE);
        // setGroup must run first, because the forward and history calls below read the group back
        // through getGroup.
        CreateTopicActivity.setGroup(this.forwardCallback.popupClickListener.activity, group);
        CreateTopicActivity.setGroupInfo(this.forwardCallback.popupClickListener.activity, group);
        new ConversationForwarder().forward(this.forwardCallback.popupClickListener.activity, CreateTopicActivity.getGroup(this.forwardCallback.popupClickListener.activity));
        // Unlike onNoteBookResult, this callback does not check confirmed, so every step runs for
        // any group result.
        new ForwardHistoryManager().addGroup(this.forwardCallback.popupClickListener.activity, CreateTopicActivity.getGroup(this.forwardCallback.popupClickListener.activity));
        CreateTopicActivity.onGroupSelected(this.forwardCallback.popupClickListener.activity);
    }
}
