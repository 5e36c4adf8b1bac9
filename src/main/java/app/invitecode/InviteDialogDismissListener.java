/*
 * Cleanup that runs when the invite-code popup closes. It clears the selected code and tells the
 * selection listener. If delete mode is on, it leaves delete mode and refreshes the list. Finally,
 * it marks the helper's lifecycle registry DESTROYED.
 */
package app.invitecode;

import android.arch.lifecycle.Lifecycle;
import android.widget.PopupWindow;

public class InviteDialogDismissListener implements PopupWindow.OnDismissListener {

    public final InviteCodeHelper owner;

    public InviteDialogDismissListener(InviteCodeHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        InviteCodeHelper.setSelectedCode(owner, null);
        if (InviteCodeHelper.getSelectionListener(owner) != null) {
            InviteCodeHelper.getSelectionListener(owner).onDismiss();
        }
        if (InviteCodeHelper.getAdapter(owner).isDeleteMode()) {
            InviteCodeHelper.getAdapter(owner).setDeleteMode(false);
            InviteCodeHelper.notifyListChanged(owner);
        }

        // Marking DESTROYED last ends that lifecycle, so LiveData observers bound to an owner
        // backed by this registry are removed.
        InviteCodeHelper.getLifecycleRegistry(owner).markState(Lifecycle.State.DESTROYED);
    }
}
