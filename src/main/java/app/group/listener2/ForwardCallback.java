/*
 * Reacts to the group selection popup opened from CreateTopicActivity. All three callbacks dismiss
 * the activity's group popup window and clear its stored SelectGroupNotePopup reference. Before
 * that, onRefresh reloads the groups and onDismiss clears the selection. Choosing a
 * forward-history entry instead shows the forward view and starts the forward through
 * ForwardDialogs, with a ForwardTargetCallback to receive the result.
 */
package app.group.listener2;

import android.view.View;

import app.note.detail.ForwardDialogs;
import app.note.listener.SelectGroupNotePopup;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class ForwardCallback implements SelectGroupNotePopup.SelectListener {
    public final CreateTopicPopupClickListener popupClickListener;

    public ForwardCallback(CreateTopicPopupClickListener createTopicPopupClickListener) {
        this.popupClickListener = createTopicPopupClickListener;
    }

    @Override
    public void onRefresh() {
        CreateTopicActivity.refreshGroups(this.popupClickListener.activity);
        CreateTopicActivity.getGroupPopupWindow(this.popupClickListener.activity).dismiss();
        // The popup reference is set to null in all three paths, so after any callback the
        // activity holds no selection popup.
        CreateTopicActivity.setSelectGroupPopup(this.popupClickListener.activity, (SelectGroupNotePopup) null);
    }

    @Override
    public void onDismiss() {
        CreateTopicActivity.clearSelection(this.popupClickListener.activity);
        CreateTopicActivity.getGroupPopupWindow(this.popupClickListener.activity).dismiss();
        CreateTopicActivity.setSelectGroupPopup(this.popupClickListener.activity, (SelectGroupNotePopup) null);
    }

    @Override
    public void onHistorySelected(ForwardHistory history) {
        CreateTopicActivity.getGroupPopupWindow(this.popupClickListener.activity).dismiss();
        CreateTopicActivity.setSelectGroupPopup(this.popupClickListener.activity, (SelectGroupNotePopup) null);
        CreateTopicActivity.getForwardView(this.popupClickListener.activity).setVisibility(View.VISIBLE);
        // The ForwardTargetCallback hides the forward view again when a result arrives. The false
        // argument is passed through unchanged.
        ForwardDialogs.forwardHistory(this.popupClickListener.activity, history, new ForwardTargetCallback(this), false);
    }
}
