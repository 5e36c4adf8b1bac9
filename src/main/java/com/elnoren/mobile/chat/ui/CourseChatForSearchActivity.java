/*
 * Opens the course chat at a message found by search. Before the base screen is built, the
 * course's chat id becomes the group name when the intent names neither a group nor a user, and
 * the found message is preloaded. After each list refresh the list is moved to that message.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;

/**
 * The course chat opened from a search result: like ChattingForSearchActivity, the list is shown
 * at the found message ("firstMsgTime").
 */
public class CourseChatForSearchActivity extends CourseChatActivity {

    /** The found message, until the list has been moved to it. */
    private String targetMsgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A group or user name already in the intent wins over the course's chat id.
        if (getIntent().getParcelableExtra("chatCourseInfo") != null) {
            com.elnoren.mobile.chat.ChatCourseInfo courseInfo = getIntent().getParcelableExtra("chatCourseInfo");
            if (getIntent().getStringExtra("imGroupName") == null && getIntent().getStringExtra("imUsername") == null) {
                getIntent().putExtra("imGroupName", courseInfo.getChatid());
            }
        }
        targetMsgId = ChattingForSearchActivity.preloadFoundMessage(getIntent());
        // Runs after the intent is filled in, so the extra is already there when the base screen
        // starts.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        targetMsgId = ChattingForSearchActivity.scrollToFoundMessage(chatList, targetMsgId);
    }
}
