/*
 * Dialog click handler that hides the soft keyboard for the input field, then reports 0 to the
 * GroupCreator's callback if one is set.
 */
package app.chat.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

public class InputDialogClickListener implements DialogInterface.OnClickListener {

    public final GroupCreator owner;

    public final EditText input;

    public InputDialogClickListener(GroupCreator owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast needs the owner's context to be an Activity; which is ignored, so every button
        // acts the same.
        owner.hideKeyboard((Activity) GroupCreator.getContext(owner), input);
        if (GroupCreator.getCallback(owner) != null) {
            GroupCreator.getCallback(owner).onPostExecute(0);
        }
    }
}
