/*
 * Lets the user pick how long a topic discussion runs and returns the choice to the activity that
 * started it. The deadline field is the one state the intent seeds, the picker dialog opens on,
 * the label shows and the done button returns. The label only matches the field after
 * refreshToolbar runs.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.course.header.TimeSettingDialog;
import app.misavio.listener.DeadlineTimeListener;

/**
 * The settings of a topic discussion: how long it lasts ("deadline", in milliseconds; -1 until it
 * is ended by hand). The duration row opens the day/hour/minute picker; the done button answers
 * with the duration chosen.
 */
public class TopicDiscussionSettingActivity extends FragmentActivity {

    public static final String EXTRA_DEADLINE = "deadline";

    public int deadline;
    public TextView deadlineView;

    /**
     * Sets only the field; the label keeps its old text until refreshToolbar is called.
     */
    public static void setDeadline(TopicDiscussionSettingActivity activity, int deadline) {
        activity.deadline = deadline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_discussion_setting);
        // Without the extra, the default of -1 gives the hand-ended state.
        deadline = getIntent().getIntExtra(EXTRA_DEADLINE, -1);
        deadlineView = (TextView) findViewById(R.id.tv_topic_deadline);
        deadlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSettingDialog dialog = new TimeSettingDialog(TopicDiscussionSettingActivity.this);
                dialog.setSelectListener(new DeadlineTimeListener(TopicDiscussionSettingActivity.this));
                // The dialog opens on the value held now, -1 included.
                dialog.showDuration(deadline);
                dialog.show();
            }
        });
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller sees the default RESULT_CANCELED with no data.
                finish();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Sent even when unchanged, so the caller always gets a value, possibly -1.
                data.putExtra(EXTRA_DEADLINE, deadline);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        refreshToolbar();
    }

    /** Shows the duration chosen: ended by hand, or its days, hours and minutes. */
    public void refreshToolbar() {
        if (deadline < 0) {
            deadlineView.setText(R.string.stop_by_self);
            return;
        }
        // Whole minutes, with seconds dropped: 90061000 ms gives 1501 minutes, so days is 1501 /
        // 1440 = 1, hours is 1501 / 60 = 25 % 24 = 1, and the text reads 1 day, 1 hour, 1 minute.
        int minutes = deadline / (60 * 1000);
        int days = minutes / (24 * 60);
        int hours = minutes / 60 % 24;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append(getString(R.string.persioninfo_userflower_day));
        }
        if (hours > 0) {
            text.append(hours).append(getString(R.string.topic_deadline_hour));
        }
        // Minutes are always written, so 3600000 ms shows 1 hour and 0 minutes, and anything under
        // a minute shows 0 minutes.
        text.append(minutes % 60).append(getString(R.string.topic_deadline_minute));
        deadlineView.setText(text.toString());
    }
}
