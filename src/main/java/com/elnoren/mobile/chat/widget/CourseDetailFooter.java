/*
 * Holds the bottom rows of a course group's member list and its quit or disband button. The rows
 * come from a layout and are exposed as fields for the list to show or hide. bindData works out
 * whether the current account owns the group and labels the button to match. The button's tap goes
 * to the FooterListener with the group and that flag.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMGroup;

/**
 * Footer of a course group's detail: "more members" while the list is paged, "all shown" at its
 * end, and the button by which the owner disbands the class or a member quits the course.
 */
public class CourseDetailFooter extends LinearLayout {

    public interface FooterListener {
        void onQuitOrDismissRequested(EMGroup group, boolean isOwner);
    }

    public final View loadMoreView;
    /** The same "load more" row, under the name the list's auto-load hides it by. */
    public final View loadingView;
    public final View allLoadedView;
    public final Button quitButton;
    private FooterListener listener;

    public CourseDetailFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_course_detail_footer, this, true);
        loadMoreView = findViewById(R.id.tvLoadMoreMember);
        // One view under two names, so hiding either one hides both.
        loadingView = loadMoreView;
        allLoadedView = findViewById(R.id.tvAllMemberLoaded);
        quitButton = (Button) findViewById(R.id.btnQuitCourse);
    }

    public void setCourseDetailFooterListener(FooterListener listener) {
        this.listener = listener;
    }

    public void bindData(final EMGroup group, ChatCourseInfo courseInfo) {
        // Compares the group's owner id with the current account's uid, and a null owner counts as
        // not the owner. getCurrentAccount must return an account.
        final boolean isOwner = group.getOwner() != null
                && group.getOwner().equals(AccountManager.getInstance().getCurrentAccount().getUid());
        quitButton.setText(isOwner ? R.string.course_detail_disband : R.string.course_detail_quit);
        quitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set before or after bindData.
                if (listener != null) {
                    listener.onQuitOrDismissRequested(group, isOwner);
                }
            }
        });
    }
}
