/*
 * Watches the invite code box's text and toggles the InviteCodeFragment's clear button; only the
 * after-change step does anything.
 */
package app.login.avatar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the invite code box only while it holds text.
 */
public class CodeInputWatcher implements TextWatcher {
    public final InviteCodeFragment fragment;

    public CodeInputWatcher(InviteCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing one character gives length 1 and shows the button; clearing to length 0 hides it
        // with GONE, so it takes no space.
        InviteCodeFragment.getClearButton(fragment).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
