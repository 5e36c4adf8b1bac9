/*
 * Sets the confirm button's enabled state and label from the current selection count.
 */
package app.attachment.media;

import android.content.Context;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Shows the number of chosen items on the confirm button ("确定(n)"), disabled while none is chosen.
 */
public class SelectionCountUpdater {

    public static void update(Context context, TextView button, int count) {
        if (context == null || button == null) {
            return;
        }
        // Counts of zero or below disable the button and show the plain label, so a negative count
        // is treated like none.
        button.setEnabled(count > 0);
        // The count fills the format argument of base_b_confirm_count only when at least one item
        // is chosen.
        button.setText(count > 0 ? context.getString(R.string.base_b_confirm_count, count) : context.getString(R.string.base_b_confirm));
    }

    public static void updateCount(Context context, TextView button, int count) {
        update(context, button, count);
    }
}
