package app.chat.group;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.notify.widget.VerifyPwdInputView;

/**
 * Mirrors the hidden password field into the six-cell input view as the user types or deletes.
 */
public class PasswordTextWatcher implements TextWatcher {
    public final GroupCreator owner;
    public final VerifyPwdInputView inputView;

    public PasswordTextWatcher(GroupCreator owner, VerifyPwdInputView inputView) {
        this.owner = owner;
        this.inputView = inputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        while (inputView.getInputText().length() > text.length()) {
            inputView.delete();
        }
        for (int i = inputView.getInputText().length(); i < text.length(); i++) {
            inputView.append(String.valueOf(text.charAt(i)));
        }
    }
}
