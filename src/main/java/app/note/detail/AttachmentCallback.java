/*
 * Handles the outcome of a phone-binding check started from the note editor by toggling the
 * editor's title-bar right button around it. onAlreadyBound disables that button and shows a
 * loading toast. onResult re-enables it, then either clears the note's temporary attachment and
 * runs an editor toolbar action, or opens the bind-phone dialog. All state is reached through the
 * fragment held by the wrapped click listener.
 */
package app.note.detail;

import app.account.verify.BindPhoneHelper;
import app.common.util.ToastUtils2;

public class AttachmentCallback implements BindPhoneHelper.BindPhoneCallback {
    public final OpenedStateClickListener listener;

    public AttachmentCallback(OpenedStateClickListener openedStateClickListener) {
        this.listener = openedStateClickListener;
    }

    @Override
    public void onAlreadyBound() {
        NoteEditorFragment.getTitleBar(this.listener.fragment).rightButton.setEnabled(false);
        ToastUtils2.showText(this.listener.fragment.getActivity(), "正在加载必要数据!");
    }

    @Override
    public void onResult(int errorCode) {
        // The button is re-enabled before the code is checked, so it is usable again after a
        // failure; on success it is made unclickable right after, leaving it enabled but ignoring
        // taps.
        NoteEditorFragment.getTitleBar(this.listener.fragment).rightButton.setEnabled(true);
        // Code 0 means success. The temporary attachment is cleared, further clicks are blocked
        // and the upload (action 1) runs if the editor exists. Any other code opens the bind-phone dialog.
        if (errorCode == 0) {
            NoteEditorFragment.getNote(this.listener.fragment).setTempAttachment_str(null);
            NoteEditorFragment.getNote(this.listener.fragment).setTempAttachment(null);
            NoteEditorFragment.getTitleBar(this.listener.fragment).rightButton.setClickable(false);
            if (NoteEditorFragment.getEditorView(this.listener.fragment) != null) {
                NoteEditorFragment.getEditorView(this.listener.fragment).handleToolbarActionCheck(1);
                return;
            }
            return;
        }
        BindPhoneHelper.showBindPhoneDialog(this.listener.fragment.getContext());
    }
}
