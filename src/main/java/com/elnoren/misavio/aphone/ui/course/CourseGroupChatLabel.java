/*
 * Label that shows a group chat's latest message time and content preview. The constructors
 * inflate the layout and register a CourseGroupChatClickListener on it; bindConversation then
 * fills the time and content from a ConversationInfo. The ClickListener callback is stored
 * separately and retrieved through getClickListener.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.StringUtils3;
import chat.text.MessageTimeFormatter;
import app.course.chapter.CourseGroupChatClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;

public class CourseGroupChatLabel extends LinearLayout {

    public View contentView;

    public TextView labelText;
    public TextView timeText;
    public TextView contentText;
    public ClickListener clickListener;

    public CourseGroupChatLabel(Context context) {
        this(context, null);
    }

    public CourseGroupChatLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseGroupChatLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // inflate with a non-null root attaches the layout to this label and returns the root, so
        // contentView is the label itself and the whole label receives clicks.
        contentView = layoutInflater.inflate(R.layout.student_group_chat_label, this);
        labelText = findViewById(R.id.tv_label);
        timeText = findViewById(R.id.tv_recent_time);
        contentText = findViewById(R.id.tv_content);
        contentView.setOnClickListener(new CourseGroupChatClickListener(this));
    }

    public void bindConversation(ConversationInfo conversation) {
        // A null conversation returns early, leaving whatever time and content were shown before.
        if (conversation == null) {
            return;
        }

        String recentTime = MessageTimeFormatter.formatTime(conversation.getLastMsgTime(), getContext());
        // An empty formatted time hides the time view and also clears it, so no earlier value
        // lingers.
        if (StringUtils3.isEmpty(recentTime)) {
            timeText.setText("");
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setText(recentTime);
            timeText.setVisibility(View.VISIBLE);
        }

        Spannable spannable = conversation.getContent();
        if (spannable != null) {
            contentText.setText(spannable);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
    }


    public static ClickListener getClickListener(CourseGroupChatLabel label) {
        return label.clickListener;
    }

    /**
     * Overloads rather than overrides View.setOnClickListener; it only stores the callback.
     */
    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setTvLabel(String text) {
        this.labelText.setText(text);
    }

    public interface ClickListener {
        void onLabelClick();
    }
}
