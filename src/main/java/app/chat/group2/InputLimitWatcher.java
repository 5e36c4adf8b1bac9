/*
 * Checks the red-packet count field as it is typed and keeps the send button in step. The number
 * is compared with the configured packet size, and any edit discards the fragment's stored uuid.
 */
package app.chat.group2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class InputLimitWatcher implements TextWatcher {
    public final CreateRedPacketFragment owner;

    public InputLimitWatcher(CreateRedPacketFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Example with size 10: "5" gets the normal colour, while "12", "abc" or a value too large
        // for an int all reach the catch and get the error colour.
        if (!text.isEmpty()) {
            try {
                CreateRedPacketFragment.getViewHolder(this.owner).countHint.setVisibility(View.GONE);
                if (Integer.parseInt(text) > CreateRedPacketFragment.getRedPacketCfg(this.owner).getSize()) {
                    // Going over the limit is thrown as a NumberFormatException so it shares the
                    // error-colour branch with unparseable text.
                    throw new NumberFormatException("");
                }
                CreateRedPacketFragment.getViewHolder(this.owner).countInput.setTextColor(-13421773);
            } catch (NumberFormatException e) {
                CreateRedPacketFragment.getViewHolder(this.owner).countInput.setTextColor(-2534840);
            }
        } else {
            CreateRedPacketFragment.getViewHolder(this.owner).countHint.setVisibility(View.VISIBLE);
        }
        // Runs on every branch, so the send button is re-evaluated after each edit, including
        // clearing the field.
        CreateRedPacketFragment.refreshSendButton(this.owner);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any change to the count, even one that keeps the same digits, clears the uuid before
        // afterTextChanged runs.
        CreateRedPacketFragment.setUuid(this.owner, null);
    }
}
