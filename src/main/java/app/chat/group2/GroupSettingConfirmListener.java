/*
 * Dialog button handler that applies a group setting when pressed. It passes the captured group
 * and the boolean fixed when the dialog was built to the detail activity's static
 * applyGroupSetting, ignoring the button index.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.hyphenate.chat.EMGroup;

public class GroupSettingConfirmListener implements DialogInterface.OnClickListener {
    public final ConversationGroupDetailActivity activity;
    public final EMGroup group;
    public final boolean flag;

    public GroupSettingConfirmListener(ConversationGroupDetailActivity activity, EMGroup group, boolean flag)
    {
        this.activity = activity;
        this.group = group;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationGroupDetailActivity.applyGroupSetting(activity, group, flag);
    }
}
