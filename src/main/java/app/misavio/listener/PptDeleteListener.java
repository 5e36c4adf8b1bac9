/*
 * Dialog button listener that deletes the captured PPT through the owner fragment's static
 * deletePpt, whichever button it is attached to.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ClassPPT;

public class PptDeleteListener implements DialogInterface.OnClickListener {
    public final ClassPptListFragment owner;

    /**
     * Captured when the listener is built, so the PPT deleted is the one chosen when the dialog
     * was made, not any later selection.
     */
    public final ClassPPT ppt;

    public PptDeleteListener(ClassPptListFragment owner, ClassPPT ppt) {
        this.owner = owner;
        this.ppt = ppt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassPptListFragment.deletePpt(owner, ppt);
    }
}
