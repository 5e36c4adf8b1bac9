/*
 * Takes the password typed into the verify popup and resumes the upload held by an
 * UnsentNoticeFragment. It stores the password as the fragment's pcode, uploads the fragment's
 * current notice and then dismisses its send dialog, in that order.
 */
package app.notice.ui;

import app.notice.listeners.VerifyPwdPopup;

public class MoveFolderCallback implements VerifyPwdPopup.PwdInputListener {
    public final UnsentNoticeFragment.UploadTaskCallback holder;

    public MoveFolderCallback(UnsentNoticeFragment.UploadTaskCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onInput(String pwd) {
        UnsentNoticeFragment.updatePcode(holder.fragment, pwd);
        UnsentNoticeFragment.callUploadNotice(holder.fragment, UnsentNoticeFragment.getCurrentNotice(holder.fragment));
        UnsentNoticeFragment.getSendDialog(holder.fragment).dismiss();
    }
}
