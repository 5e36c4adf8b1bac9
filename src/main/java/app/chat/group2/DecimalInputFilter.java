/*
 * Input filter for the red packet amount field that limits entries to two decimal places and turns
 * a lone dot typed into an empty field into "0.".
 */
package app.chat.group2;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {
    private final CreateRedPacketFragment host;

    public DecimalInputFilter(CreateRedPacketFragment host) {
        this.host = host;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String insertStr = source.toString();

        String beforeStr = dest.toString();

        if (beforeStr.length() == 0 && insertStr.equals(".")) {
            return "0" + insertStr;
        }

        // Example: for "1.23" the dot is at index 1 and 4 - 1 = 3 > 2, so input with the cursor
        // after the dot is dropped; "1.2" gives 2 and the input is accepted.
        if (beforeStr.contains(".") && beforeStr.length() - beforeStr.indexOf(".") > 2
                && CreateRedPacketFragment.getViewHolder(host).moneyInput.getSelectionStart() > beforeStr.indexOf(".")) {
            return "";
        }

        return insertStr;
    }
}
