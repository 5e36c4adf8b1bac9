/*
 * Dialog button handler that closes the dialog and takes no further action, unlike
 * ConfirmClickListener.
 */
package app.dalnetia;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final SubjectAudioPlayer owner;

    public DismissClickListener(SubjectAudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
