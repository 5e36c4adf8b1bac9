/*
 * Text watcher for CreateRedPacketFragment that clears the fragment's uuid on every text change
 * and does nothing before or after it. AmountTextWatcher does the same clearing on top of its
 * amount checks.
 */
package app.chat.group2;

import android.text.Editable;
import android.text.TextWatcher;

public class ResetTextWatcher implements TextWatcher {
    public final CreateRedPacketFragment owner;

    public ResetTextWatcher(CreateRedPacketFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CreateRedPacketFragment.setUuid(owner, (String) null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
