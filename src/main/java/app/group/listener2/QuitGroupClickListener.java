/*
 * Click handler that shows a confirmation dialog with cancel and OK buttons before leaving a
 * group. The dialog's message depends on the group info.
 */
package app.group.listener2;

import android.view.View;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QuitGroupClickListener implements View.OnClickListener {
    public final GroupFragment owner;

    public QuitGroupClickListener(GroupFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CustomDialog dialog = new CustomDialog(GroupFragment.getContext(owner));
        // When group info exists and its dismiss value equals 1, a fixed text message is shown.
        // Null info or any other value uses the quit string resource.
        if ((GroupFragment.getGroupInfo(owner) != null) && (GroupFragment.getGroupInfo(owner).getDismiss() == 1)) {
            dialog.setMessageText("真的要解散小组吗(>﹏<)");
        } else {
            dialog.setMessageResId(R.string.topiclist_quite);
        }

        // The cancel listener receives the dialog so it can close it; OK goes to a separate
        // listener built from this handler.
        dialog.setCancelButton(owner.getString(R.string.comment_cancle), new DialogDismissListener22(this, dialog));
        dialog.setOkButton(owner.getString(com.fanzhou.R.string.comment_ok), new DismissToggleListener(this));
        dialog.show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
