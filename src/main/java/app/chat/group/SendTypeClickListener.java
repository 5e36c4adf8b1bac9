/*
 * Dialog button handler that starts group creation in GroupCreator, choosing the path by the
 * stored type.
 */
package app.chat.group;

import android.content.DialogInterface;

public class SendTypeClickListener implements DialogInterface.OnClickListener {
    public final GroupCreator host;
    public final int type;
    public final String text;

    public SendTypeClickListener(GroupCreator host, int type, String text) {
        this.host = host;
        this.type = type;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Type 1 creates a group from a list with an empty first argument and "1" as the last,
        // type 2 creates a department group; any other type does nothing.
        if (type == 1) {
            GroupCreator.startCreateGroupInList(host, "", text, type, "1");
        } else if (type == 2) {
            GroupCreator.startCreateDeptGroup(host, text, type, "");
        }
    }
}
