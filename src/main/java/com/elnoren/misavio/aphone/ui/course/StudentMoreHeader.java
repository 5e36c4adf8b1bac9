/*
 * A vertical header view that inflates its own layout and wires every button in initViews, which
 * both constructors call. Back, finish, more, and the item, option, retry and third buttons each
 * get a listener object from the chapter package built around this header. Those objects read the
 * listeners set here through the static getters. The six student actions share one anonymous
 * listener that checks the clicked view's id and calls the matching method on
 * onHeaderClickListener. That field is read at click time, so that listener can be set after
 * construction.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.course.chapter.HeaderBackClickListener;
import app.course.chapter.HeaderFinishClickListener;
import app.course.chapter.MoreHeaderItemListener;
import app.course.chapter.MoreHeaderOptionListener;
import app.course.chapter.MoreHeaderRetryListener;
import app.course.chapter.MoreHeaderThirdListener;
import app.course.chapter.StudentMoreHeaderClickListener;

import com.elnoren.mobile.R;

/**
 * Header of a student's page in a course: a title bar (back, title, finish, more) and a row of
 * actions on the student (chat, info, study record, group, flower, remove), plus the item,
 * option, retry and third buttons of the page. Each row reports to the listener set for it.
 */
public class StudentMoreHeader extends LinearLayout {

    /** The title bar's back and finish buttons. */
    public interface Listener {
        void onBack();

        void onFinish();
    }

    /** The page's item, option, retry and third buttons. */
    public interface HeaderListener {
        void onItemClick();

        void onOptionClick();

        void onRetryClick();

        void onThirdClick();
    }

    /** The actions on the student. */
    public interface OnHeaderClickListener {
        void onChatClick();

        void onInfoClick();

        void onRecordClick();

        void onMoreClick();

        void onGroupClick();

        void onRemoveClick();

        void onFlowerClick();
    }

    /**
     * All three listeners are null until set; the static getters expose them to the separate click
     * listeners.
     */
    public Listener listener;
    public HeaderListener headerListener;
    public OnHeaderClickListener onHeaderClickListener;
    public TextView titleView;

    public StudentMoreHeader(Context context) {
        super(context);
        // Both constructors build the same view tree.
        initViews();
    }

    public StudentMoreHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public static Listener getListener(StudentMoreHeader header) {
        return header.listener;
    }

    public static HeaderListener getHeaderListener(StudentMoreHeader header) {
        return header.headerListener;
    }

    public static OnHeaderClickListener getOnHeaderClickListener(StudentMoreHeader header) {
        return header.onHeaderClickListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // attachToRoot true puts the inflated views directly under this LinearLayout, which is why
        // findViewById works on this view right after.
        LayoutInflater.from(getContext()).inflate(R.layout.student_more_header, this, true);
        titleView = (TextView) findViewById(R.id.tv_student_title);
        findViewById(R.id.btn_student_back).setOnClickListener(new HeaderBackClickListener(this));
        findViewById(R.id.btn_student_finish).setOnClickListener(new HeaderFinishClickListener(this));
        findViewById(R.id.btn_student_more).setOnClickListener(new StudentMoreHeaderClickListener(this));
        findViewById(R.id.tv_student_item).setOnClickListener(new MoreHeaderItemListener(this));
        findViewById(R.id.tv_student_option).setOnClickListener(new MoreHeaderOptionListener(this));
        findViewById(R.id.tv_student_retry).setOnClickListener(new MoreHeaderRetryListener(this));
        findViewById(R.id.tv_student_third).setOnClickListener(new MoreHeaderThirdListener(this));
        OnClickListener actionListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the actions do nothing.
                if (onHeaderClickListener == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.tv_student_chat) {
                    onHeaderClickListener.onChatClick();
                } else if (id == R.id.tv_student_info) {
                    onHeaderClickListener.onInfoClick();
                } else if (id == R.id.tv_student_record) {
                    onHeaderClickListener.onRecordClick();
                } else if (id == R.id.tv_student_group) {
                    onHeaderClickListener.onGroupClick();
                } else if (id == R.id.tv_student_flower) {
                    onHeaderClickListener.onFlowerClick();
                } else if (id == R.id.tv_student_remove) {
                    // Any other id is ignored, and onMoreClick is never called here because the
                    // more button has its own listener.
                    onHeaderClickListener.onRemoveClick();
                }
            }
        };
        // One listener instance serves all six action views.
        findViewById(R.id.tv_student_chat).setOnClickListener(actionListener);
        findViewById(R.id.tv_student_info).setOnClickListener(actionListener);
        findViewById(R.id.tv_student_record).setOnClickListener(actionListener);
        findViewById(R.id.tv_student_group).setOnClickListener(actionListener);
        findViewById(R.id.tv_student_flower).setOnClickListener(actionListener);
        findViewById(R.id.tv_student_remove).setOnClickListener(actionListener);
    }
}
