/*
 * Reports a resource-collect operation back to the NoteDetailFragment reached through
 * parent.parent.host. onStart disables its right title button. onResult does nothing if the host
 * is finishing; otherwise it toasts the result message and refreshes the favorite state through
 * callUpdateFavorite.
 */
package app.note.detail;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.loader.Result;

public class GroupActionCallback implements ResourceCollectHelper.CollectCallback {
    public final ResourceCallback parent;

    public GroupActionCallback(ResourceCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Result result) {
        if (parent.parent.host.isFinishing()) {
            return;
        }
        ToastUtils2.showText(parent.parent.host.getActivity(), result.getMessage());
        NoteDetailFragment.callUpdateFavorite(parent.parent.host);
    }

    @Override
    public void onStart() {
        NoteDetailFragment.getRightButton(parent.parent.host).setEnabled(false);
    }
}
