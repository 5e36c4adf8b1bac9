/*
 * Reacts to a phone-binding check for NoteEditFragment. onAlreadyBound disables the fragment's
 * right button and shows a loading message. onResult re-enables that button and then either saves
 * or asks the user to bind a phone.
 */
package app.note.detail;

import app.account.verify.BindPhoneHelper;
import app.common.util.ToastUtils2;

public class AttachmentLoadListener implements BindPhoneHelper.BindPhoneCallback {
    public final NoteEditFragment fragment;

    public AttachmentLoadListener(NoteEditFragment noteEditFragment) {
        this.fragment = noteEditFragment;
    }

    @Override
    public void onAlreadyBound() {
        NoteEditFragment.getRightButton(this.fragment).setEnabled(false);
        ToastUtils2.showMessage(NoteEditFragment.getHostContext(this.fragment), "正在加载必要数据!");
    }

    @Override
    public void onResult(int mustPhone) {
        NoteEditFragment.getRightButton(this.fragment).setEnabled(true);
        if (mustPhone == 0) {
            // A mustPhone of 0 lets the save go ahead. Both temporary attachment fields on the
            // panel note are cleared first, so saveAndUploadFromPanel runs without them.
            NoteEditFragment.getNoteForPanel(this.fragment).setTempAttachment_str(null);
            NoteEditFragment.getNoteForPanel(this.fragment).setTempAttachment(null);
            NoteEditFragment.saveAndUploadFromPanel(this.fragment);
            return;
        }
        BindPhoneHelper.showBindPhoneDialog(this.fragment.getContext());
    }
}
