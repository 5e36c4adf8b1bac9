/*
 * Text watcher for CreateRedPacketFragment that clears the stored uuid on each edit and then
 * refreshes the send button.
 */
package app.chat.group2;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    public final CreateRedPacketFragment owner;

    public SearchTextWatcher(CreateRedPacketFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // onTextChanged runs before afterTextChanged, so the send button is refreshed with the
        // uuid already cleared.
        CreateRedPacketFragment.setUuid(owner, (String) null);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CreateRedPacketFragment.refreshSendButton(owner);
    }
}
