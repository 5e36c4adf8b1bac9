/*
 * Receives editor events from EditorFragment and turns them into actions on a NoteEditorFragment,
 * reaching its state through the fragment's static accessors. onEditorDataReady routes finished
 * editor data by a saveState code to saving, uploading, previewing or publishing.
 * onAttachmentUploadStart reads the fragment's own save state, asks the editor view for details
 * with a matching code and resets that state to 0. Record state changes are posted to the
 * fragment's handler rather than applied directly.
 */
package app.note.detail;

import android.app.Activity;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.editor.bean.EditorData;

import app.editor2.EditorFragment;

public class EditorCallback implements EditorFragment.EditorListener {

    public final NoteEditorFragment fragment;

    public EditorCallback(NoteEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditorDataReady(EditorData data, boolean quite, int saveState) {
        // Code 0 saves only when data is present; codes 1 to 3 pass data on even if it is null,
        // and any other code is ignored.
        if (saveState == 0) {
            if (data != null) {
                fragment.onSaveAction(data, quite);
            }
        } else if (saveState == 1) {
            NoteEditorFragment.uploadNote(fragment, data, quite);
        } else if (saveState == 2) {
            NoteEditorFragment.previewNote(fragment, data, false, true, quite);
        } else if (saveState == 3) {
            // Before publishing, the note gets edit status 5 and the activity result is set to
            // RESULT_OK, so the launching screen receives an OK result.
            NoteEditorFragment.getNote(fragment).setEditStatus(5);
            fragment.getActivity().setResult(Activity.RESULT_OK);
            NoteEditorFragment.publishNote(fragment, data, false);
        }
    }

    @Override
    public void onRecordStateChanged(boolean visible) {
        // Posted to the fragment's handler instead of run here, so the button update runs later on
        // that handler's thread, after this callback returns.
        NoteEditorFragment.getHandler(fragment).post(new SetButtonEnabledRunnable(EditorCallback.this, visible));
    }

    @Override
    public void onToolsVisibilityChanged(boolean enabled) {
        if (enabled) {
            // When the tools are enabled, the right title button gets one fixed colour and becomes
            // clickable; otherwise it gets a second colour and stops taking clicks.
            NoteEditorFragment.getTitleBar(fragment).rightButton.setTextColor(0xFF0099FF);
            NoteEditorFragment.getTitleBar(fragment).rightButton.setClickable(true);
        } else {
            NoteEditorFragment.getTitleBar(fragment).rightButton.setTextColor(0xFF666666);
            NoteEditorFragment.getTitleBar(fragment).rightButton.setClickable(false);
        }
    }

    @Override
    public void onEditorFocusChanged(boolean isSubmitAttachmentUploadVerity) {
        // Both branches delete the working note and finish the activity. When a draft was loaded,
        // the original note is saved again with isNormalSave 0 first.
        // EditorDialogCallback.onActionOne runs the same sequence.
        if (NoteEditorFragment.isDraftLoaded(fragment)) {
            NoteEditorFragment.getNoteDao(fragment).deleteNote(NoteEditorFragment.getNote(fragment));
            if (NoteEditorFragment.getOriginalNote(fragment) != null) {
                NoteEditorFragment.getOriginalNote(fragment).setIsNormalSave(0);
                NoteEditorFragment.getNoteDao(fragment).saveNote(NoteEditorFragment.getOriginalNote(fragment));
            }
            fragment.getActivity().finish();
        } else {
            NoteEditorFragment.getNoteDao(fragment).deleteNote(NoteEditorFragment.getNote(fragment));
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onRecordCancelled() {
        // Clears both the string and the object form of the temporary attachment, so a cancelled
        // recording leaves nothing pending on the note.
        NoteEditorFragment.getNote(fragment).setTempAttachment_str(null);
        NoteEditorFragment.getNote(fragment).setTempAttachment(null);
    }

    @Override
    public void onEditorLoaded() {
        // Resets the fragment's save state to 0 once loading is done; onAttachmentUploadStart
        // treats 0 as no pending request.
        NoteEditorFragment.setSaveState(fragment, 0);
    }

    @Override
    public void onEditorPrepared() {
        // Re-shows the popup only when the fragment reports isPopupShowing.
        if (NoteEditorFragment.isPopupShowing(fragment)) {
            fragment.showPopup();
        }
    }

    @Override
    public void onAttachmentInserted(Attachment attachment) {
        if (attachment != null) {
            NoteEditorFragment.getNote(fragment).setTempAttachment(attachment);
        }
    }

    @Override
    public void onAttachmentUploadStart(UploadAttachment attachment) {
        // The upload runnable runs 500 ms later on the fragment's handler, while the temporary
        // attachment is cleared right away.
        NoteEditorFragment.getHandler(fragment).postDelayed(new UploadAttachmentRunnable(EditorCallback.this, attachment), 500);
        NoteEditorFragment.getNote(fragment).setTempAttachment_str(null);
        NoteEditorFragment.getNote(fragment).setTempAttachment(null);
        // Save state 1 asks the editor view for details with code 1. State 2 sets RESULT_OK and
        // asks with code 3. Both reset the state to 0, so each request is made once; if the editor
        // view is null, no request is made but the reset still happens.
        if (NoteEditorFragment.getSaveState(fragment) == 1) {
            if (NoteEditorFragment.getEditorView(fragment) != null) {
                NoteEditorFragment.getEditorView(fragment).requestDetails(1);
            }
            NoteEditorFragment.setSaveState(fragment, 0);
        } else if (NoteEditorFragment.getSaveState(fragment) ==2) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            if (NoteEditorFragment.getEditorView(fragment) != null) {
                NoteEditorFragment.getEditorView(fragment).requestDetails(3);
            }
            NoteEditorFragment.setSaveState(fragment, 0);
        }
    }

}
