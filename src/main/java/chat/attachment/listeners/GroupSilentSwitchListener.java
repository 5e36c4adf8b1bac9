/*
 * On a dialog button click, sets silent to 0 in the given params and saves them as the group's
 * description through the header. It then posts a GroupSilentChangedEvent with the group id and
 * the silent switch's current checked state, and marks the change as pending. The pending flag
 * stops GroupHeaderDismissListener from re-checking the switch when the dialog closes.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.widget.ConversationGroupHeader;

import app.chat.event.GroupSilentChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSilentSwitchListener implements DialogInterface.OnClickListener {
    public final ConversationGroupHeader header;
    public final JSONObject silentParams;

    public GroupSilentSwitchListener(ConversationGroupHeader header, JSONObject silentParams){
        this.header = header;
        this.silentParams = silentParams;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            silentParams.put("silent", 0);
            ConversationGroupHeader.saveDescriptionFor(header, ConversationGroupHeader.getGroup(header).getGroupId(), silentParams);
            EventBus.getDefault().post(new GroupSilentChangedEvent(ConversationGroupHeader.getGroup(header).getGroupId(), ConversationGroupHeader.getSilentSwitch(header).isChecked()));
            // This is set last, so a failed put leaves the flag unset and the dismiss handler
            // re-checks the switch.
            ConversationGroupHeader.setPendingSilent(header, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
