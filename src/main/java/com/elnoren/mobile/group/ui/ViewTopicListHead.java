/*
 * Builds both rows in code and starts them hidden, so they take no space until setGroupData shows
 * them from the group passed in. Each row's click reads the listener at tap time, so the listener
 * can be set before or after the data, and taps made with no listener are ignored.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

/**
 * Head of a group's topic list: the group's announcement row (when it has one) and, for members
 * allowed to send notices, the send-notice row. Taps go to the {@link HeadActionListener}.
 */
public class ViewTopicListHead extends LinearLayout {

    /** Receives the taps on the head's rows. */
    public interface HeadActionListener {
        void onActionOne();

        void onActionThree();

        void onActionFour();

        void onSendNoticeClick();

        void onAnnouncementClick();
    }

    private TextView announcementView;
    private TextView sendNoticeView;
    private Group group;
    private HeadActionListener headActionListener;

    public ViewTopicListHead(Context context) {
        super(context);
        init(context);
    }

    public ViewTopicListHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // 12 dp padding in pixels, shared by both rows; for example 36 px at density 3.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        announcementView = new TextView(context);
        announcementView.setPadding(pad, pad, pad, pad);
        announcementView.setVisibility(View.GONE);
        announcementView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headActionListener != null) {
                    headActionListener.onAnnouncementClick();
                }
            }
        });
        addView(announcementView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sendNoticeView = new TextView(context);
        sendNoticeView.setPadding(pad, pad, pad, pad);
        // The send-notice label is fixed here, while the announcement row gets its label in
        // setGroupData.
        sendNoticeView.setText(R.string.pcenter_notes_group_topic_sendNotice);
        sendNoticeView.setVisibility(View.GONE);
        sendNoticeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headActionListener != null) {
                    headActionListener.onSendNoticeClick();
                }
            }
        });
        addView(sendNoticeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeadActionListener(HeadActionListener listener) {
        this.headActionListener = listener;
    }

    public Group getGroup() {
        return group;
    }

    /** Shows the rows that the group's data allows. */
    public void setGroupData(Group group) {
        // Stored even when null, so getGroup returns null after the head is cleared.
        this.group = group;
        if (group == null) {
            announcementView.setVisibility(View.GONE);
            sendNoticeView.setVisibility(View.GONE);
            return;
        }
        // Only whether an announcement exists matters; the row always shows the fixed head_notice
        // label, not the announcement itself.
        if (group.getAnnouncement() != null) {
            announcementView.setText(R.string.head_notice);
            announcementView.setVisibility(View.VISIBLE);
        } else {
            announcementView.setVisibility(View.GONE);
        }
        // Needs both a GroupAuth object and a send-notice flag of exactly 1; for example, 0, 2 or
        // a missing auth hides the row.
        boolean canSend = group.getGroupAuth() != null && group.getGroupAuth().getSendNotice() == 1;
        sendNoticeView.setVisibility(canSend ? View.VISIBLE : View.GONE);
    }
}
