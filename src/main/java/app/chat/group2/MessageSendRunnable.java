/*
 * Deferred step for ChattingActivity. It sends the given text, or puts fallbackText into the
 * footer input when the text is empty. It then adds each user name, scrolls the chat list to the
 * bottom and shows the tip if it is non-empty.
 */
package app.chat.group2;

import android.text.TextUtils;

import com.elnoren.mobile.chat.ui.ChattingActivity;

import java.util.ArrayList;

public class MessageSendRunnable implements Runnable {
    private final ChattingActivity activity;
    private final String text;
    private final String fallbackText;
    private final ArrayList userNames;
    private final String tip;

    public MessageSendRunnable(ChattingActivity activity, String text, String fallbackText, ArrayList userNames, String tip) {
        this.activity = activity;
        this.text = text;
        this.fallbackText = fallbackText;
        this.userNames = userNames;
        this.tip = tip;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(text)) {
            activity.sendText(text);
        } else {
            activity.footerFragment.setInputText(fallbackText);
        }

        if (userNames != null && !userNames.isEmpty()) {
            // The raw list is read as strings, so every element must be a String or the cast in
            // the loop fails.
            for (String userName : (ArrayList<String>) userNames) {
                ChattingActivity.addUserName(activity, userName);
            }
        }
        activity.chatListView.scrollToBottom();

        if (!TextUtils.isEmpty(tip)) {
            activity.showTip(tip);
        }
    }
}
