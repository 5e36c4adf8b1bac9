/*
 * Background task whose result decides whether the group header sends its silent command for the
 * stored group id. The command value is 1 when the header's silent switch is checked and 0
 * otherwise.
 */
package chat.attachment.listeners;

import com.elnoren.mobile.chat.widget.ConversationGroupHeader;

import app.common.task.BaseAsyncTask;

public class GroupChatCheckTask extends BaseAsyncTask {
    public final ConversationGroupHeader header;
    public final String groupId;

    public GroupChatCheckTask(ConversationGroupHeader header, String groupId){
        this.header = header;
        this.groupId = groupId;
    }

    @Override
    public void onPostExecute(Object object) {
        // The cast and unboxing assume the task delivers a non-null Boolean.
        boolean result = (Boolean) object;
        if (result)
            ConversationGroupHeader.sendSilentCommandFor(header, groupId, ConversationGroupHeader.getSilentSwitch(header).isChecked() ? 1 : 0);
    }

}
