package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.elnoren.mobile.chat.ChatCourseInfo;

/**
 * The chat of a course's class ("chatCourseInfo" in the extras): the chat screen opened on the
 * class's chat, whose course stays known to the rows while it is shown.
 */
public class CourseChatActivity extends ChattingActivity {

    /** The course of the course chat on screen; null when none is open. */
    public static ChatCourseInfo chatCourseInfo;

    private ChatCourseInfo ownCourseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ownCourseInfo = getIntent().getParcelableExtra("chatCourseInfo");
        chatCourseInfo = ownCourseInfo;
        if (ownCourseInfo != null && TextUtils.isEmpty(getIntent().getStringExtra("imGroupName"))
                && TextUtils.isEmpty(getIntent().getStringExtra("imUsername"))) {
            getIntent().putExtra("imGroupName", ownCourseInfo.getChatid());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (chatCourseInfo == ownCourseInfo) {
            chatCourseInfo = null;
        }
        super.onDestroy();
    }
}
