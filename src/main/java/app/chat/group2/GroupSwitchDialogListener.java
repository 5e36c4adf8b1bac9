/*
 * Dialog confirm handler that clears a group's silent setting. It writes silent = 0 into the
 * extras JSON and asks the fragment to update the group description with it. It then posts a
 * GroupSilentChangedEvent carrying the switch's current checked state and marks a silent change as
 * pending.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.chat.event.GroupSilentChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSwitchDialogListener implements DialogInterface.OnClickListener {

    public final GroupManageFragment owner;
    public final JSONObject extras;

    public GroupSwitchDialogListener(GroupManageFragment fragment, JSONObject json) {
        owner = fragment;
        extras = json;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // put overwrites any silent value already in the object, and a JSONException skips
            // every later step, including the event and the pending flag.
            extras.put("silent", 0);
            GroupManageFragment.requestDescriptionUpdate(owner, GroupManageFragment.getGroup(owner).getGroupId(), extras);
            EventBus.getDefault().post(new GroupSilentChangedEvent(GroupManageFragment.getGroup(owner).getGroupId(), GroupManageFragment.getSilentSwitch(owner).isChecked()));
            GroupManageFragment.setPendingSilentChange(owner, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
