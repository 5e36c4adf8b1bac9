/*
 * Dialog button handler that dismisses the dialog it was built with and then finishes the
 * topic-creation activity. The button index is ignored, so every button wired to it behaves the
 * same way.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.group.ui.CreateTopicActivityNew;

public class CreateTopicDismissListener3 implements DialogInterface.OnClickListener {
    public final CreateTopicActivityNew activity;
    public final CustomDialog dialog;

    public CreateTopicDismissListener3(CreateTopicActivityNew createTopicActivityNew,
                                CustomDialog customDialog) {
        this.activity = createTopicActivityNew;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
