/*
 * Dialog button handler for the member picker that performs no action of its own, whichever button
 * is pressed.
 */
package app.note.detail;

import android.content.DialogInterface;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public final MemberPickFragment fragment;

    public EmptyDialogClickListener(MemberPickFragment memberPickFragment) {
        this.fragment = memberPickFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
