/*
 * Runs when a dialog closes and turns the header's silent switch back on unless a silent change is
 * pending. Because GroupSilentSwitchListener sets that flag on confirm, a dialog closed any other
 * way leaves the switch checked.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.widget.ConversationGroupHeader;

public class GroupHeaderDismissListener implements DialogInterface.OnDismissListener {
    public final ConversationGroupHeader header;

    public GroupHeaderDismissListener(ConversationGroupHeader header){
        this.header = header;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!ConversationGroupHeader.isPendingSilent(header))
            ConversationGroupHeader.getSilentSwitch(header).setChecked(true);
    }
}
