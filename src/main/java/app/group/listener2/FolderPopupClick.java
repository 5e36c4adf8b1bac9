/*
 * Click handler that closes JoinGroupDialog's popup. It hides the keyboard for the dialog's
 * content edit field, dismisses the popup and then calls the optional JoinCallback.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderPopupClick implements View.OnClickListener {
    public final JoinGroupDialog owner;
    public final JoinGroupDialog.JoinCallback callback;

    public FolderPopupClick(JoinGroupDialog joinGroupDialog, JoinGroupDialog.JoinCallback joinCallback) {
         this.owner = joinGroupDialog;
         this.callback = joinCallback;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        JoinGroupDialog.hideKeyboardOf(owner, JoinGroupDialog.getContentEdit(owner));
        JoinGroupDialog.getPopup(owner).dismiss();
        // The callback may be null, in which case the popup closes without notifying anyone.
        if (callback != null) {
            callback.onComplete();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
