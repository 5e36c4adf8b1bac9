/*
 * Makes the mail editor refresh its send button's colour after every edit of a watched field.
 */
package com.elnoren.email.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the recipient and subject fields of the mail editor: the send button's colour follows
 * what is filled in.
 */
public class EmailTextWatcher implements TextWatcher {

    public final EditEmailActivity activity;

    public EmailTextWatcher(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the after-change hook acts, so the button is recoloured once per edit with the
        // field's final text.
        activity.updateSendButtonColor();
    }
}
