/*
 * Clears the chat footer's input to an empty string and then disables it, in that order, when run.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.LargeCourseMessageActivity;

public class ClearInputRunnable implements Runnable {

    public final LargeCourseMessageActivity activity;
    public final ChatFooterFragment host;

    public ClearInputRunnable(LargeCourseMessageActivity activity, ChatFooterFragment fragment) {
        this.activity = activity;
        host = fragment;
    }

    @Override
    public void run() {
        host.setInputText("");
        host.setInputEnabled(false);
    }
}
