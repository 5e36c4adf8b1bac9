/*
 * An AppCompatEditText for the chat footer's input that adds nothing of its own; each constructor
 * only passes its arguments to the matching parent constructor.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 聊天底栏的输入框。
 */
public class ChatFooterEditText extends AppCompatEditText {

    public ChatFooterEditText(Context context) {
        super(context);
    }

    public ChatFooterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatFooterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
