/*
 * OK handler for a dialog in the HTML editor. It always ends editing, and when resetFlag is false
 * it also resets the editor afterwards.
 */
package app.attachment.picker;

import android.content.DialogInterface;

public class ClearConfirmListener implements DialogInterface.OnClickListener {
    public final boolean resetFlag;
    public final HtmlEditorFragment fragment;

    public ClearConfirmListener(HtmlEditorFragment htmlEditorFragment, boolean bl) {
        this.fragment = htmlEditorFragment;
        this.resetFlag = bl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        if (this.resetFlag) {
            this.fragment.finishEditing();
        } else {
            this.fragment.finishEditing();
            // Reset comes after finishEditing, so it acts on an editor that has already stopped
            // editing.
            HtmlEditorFragment.resetEditor(this.fragment);
        }
    }
}
