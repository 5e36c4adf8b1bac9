package app.chat.group;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

/**
 * Posted a moment after the password dialog shows: focuses its input and brings up the keyboard
 * for it, when the group creator runs on a screen.
 */
public class ShowKeyboardTask implements Runnable {

    public final GroupCreator creator;
    public final EditText editText;

    public ShowKeyboardTask(GroupCreator creator, EditText editText) {
        this.creator = creator;
        this.editText = editText;
    }

    @Override
    public void run() {
        Context context = GroupCreator.getContext(creator);
        if (context instanceof Activity) {
            editText.requestFocus();
            creator.showKeyboard((Activity) context, editText);
        }
    }
}
