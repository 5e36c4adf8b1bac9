package app.chat.group;

import android.app.Activity;
import android.content.DialogInterface;

import app.common.util.ToastUtils2;
import chat.attachment.listeners.ChatDialog;

import com.elnoren.mobile.notify.widget.VerifyPwdInputView;

/**
 * OK button of the password dialog: with all six digits typed, closes the dialog and creates the
 * group chat with the password (type 1 for a circle, type 2 for a department).
 */
public class PasswordConfirmListener implements DialogInterface.OnClickListener {
    public final GroupCreator owner;
    public final int type;
    public final VerifyPwdInputView inputView;
    public final ChatDialog dialog;
    public final String code;

    public PasswordConfirmListener(GroupCreator owner, int type, VerifyPwdInputView inputView, ChatDialog dialog, String code) {
        this.owner = owner;
        this.type = type;
        this.inputView = inputView;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        String password = inputView.getInputText();
        if (password.length() < VerifyPwdInputView.LENGTH) {
            ToastUtils2.show(GroupCreator.getContext(owner), "请输入" + VerifyPwdInputView.LENGTH + "位密码");
            return;
        }
        owner.hideKeyboard((Activity) GroupCreator.getContext(owner), dialog.getInput());
        dialog.dismiss();
        if (type == 1) {
            GroupCreator.startCreateGroupInList(owner, password, code, type, "2");
        } else if (type == 2) {
            GroupCreator.startCreateDeptGroup(owner, code, type, password);
        }
    }
}
