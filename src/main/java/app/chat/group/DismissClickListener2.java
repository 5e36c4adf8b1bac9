/*
 * Dialog button handler that reports 0 to GroupCreator's callback, if set, when the dialog is
 * dismissed by this button.
 */
package app.chat.group;

import android.content.DialogInterface;

public class DismissClickListener2 implements DialogInterface.OnClickListener {
    public final GroupCreator host;

    public DismissClickListener2(GroupCreator host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (GroupCreator.getCallback(host) != null) {
            GroupCreator.getCallback(host).onPostExecute(0);
        }
    }
}
