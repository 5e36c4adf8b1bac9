/*
 * Dialog confirm handler that reads the text typed into a CustomDialog, hides the keyboard and
 * asks GroupCreator to create a group from that text.
 */
package app.chat.group;

import android.app.Activity;
import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final GroupCreator host;
    public final CustomDialog data;

    public ConfirmClickListener(GroupCreator host, CustomDialog data) {
        this.host = host;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inputText = data.getInputText();
        // The host's context is cast to Activity, so this listener must only be used when
        // GroupCreator's context is an Activity, otherwise the cast throws.
        host.hideKeyboard((Activity) GroupCreator.getContext(host), data.getInputView());
        host.createGroupWithMembers(inputText, true, 0);
    }
}
