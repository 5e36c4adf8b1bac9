/*
 * Validates the red-packet amount as the user types. Any edit clears the fragment's uuid. After
 * each edit, the text is converted, scaled to a total, checked against the maximum and stored, and
 * the text colour shows whether it was accepted. The send button state is refreshed after every
 * edit, valid or not.
 */
package app.chat.group2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.math.BigDecimal;

public class AmountTextWatcher implements TextWatcher {
    public final CreateRedPacketFragment owner;

    public AmountTextWatcher(CreateRedPacketFragment owner) {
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
        String input = s.toString();
        if (!input.isEmpty()) {
            try {
                CreateRedPacketFragment.getViewHolder(owner).moneyHint.setVisibility(View.GONE);
                CreateRedPacketFragment.getViewHolder(owner).moneyView.setTextColor(0xFF333333);
                int yuan = CreateRedPacketFragment.yuanToFenOf(owner, input);
                // For packet type 1, the entered amount is already the total. For other types it
                // is per packet and is multiplied by the packet count, with a count of 0 treated
                // as 1. Example: 200 per packet with 5 packets gives 1000.
                if (CreateRedPacketFragment.getPacketType(owner) != 1) {
                    int count = CreateRedPacketFragment.countOf(owner);
                    if (count == 0) {
                        count = 1;
                    }
                    yuan = new BigDecimal(yuan).multiply(new BigDecimal(count)).intValue();
                }
                // An over-limit total goes through the same catch as unparsable text. So it turns
                // the text 0xFFD95248 (a red), and setTotalFee is skipped, leaving the previous
                // total in place.
                if (yuan > CreateRedPacketFragment.queryMaxFee(owner)) {
                    throw new NumberFormatException("");
                }
                owner.setTotalFee(yuan);
            } catch (NumberFormatException e) {
                CreateRedPacketFragment.getViewHolder(owner).moneyView.setTextColor(0xFFD95248);
            }
        } else {
            // Empty input only shows the hint again; the total fee keeps its last value.
            CreateRedPacketFragment.getViewHolder(owner).moneyHint.setVisibility(View.VISIBLE);
        }
        CreateRedPacketFragment.refreshSendButton(owner);
    }
}
