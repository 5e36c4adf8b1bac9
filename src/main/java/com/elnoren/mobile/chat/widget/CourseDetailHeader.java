package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import chat.attachment.listeners.HeaderToggleTask;
import chat.info.ChatNotificationSettings;
import chat.text.PushGroupStore;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.hyphenate.chat.EMGroup;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Header of a course group's detail: the course name, the member count, the class actions and
 * the do-not-disturb switch of the group.
 */
public class CourseDetailHeader extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /** The screen holding the header: told which class action was picked. */
    public interface HeaderListener {
        void onManageClassClicked();
        void onViewActivityHistory();
        void onExamClicked();
        void onAddMemberClicked();
    }

    public final ExecutorService executor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView courseNameView;
    public TextView memberCountView;
    public TextView manageClassView;
    public TextView activityHistoryView;
    public TextView examView;
    public TextView addMemberView;
    public Switch noDisturbingSwitch;
    public HeaderListener listener;
    public EMGroup group;

    public CourseDetailHeader(Context context, ExecutorService executor) {
        super(context);
        this.executor = executor;
        setOrientation(VERTICAL);
        courseNameView = addText(0);
        memberCountView = addText(0);
        manageClassView = addText(R.string.course_detail_manage_class);
        activityHistoryView = addText(R.string.course_detail_activity_history);
        examView = addText(R.string.course_detail_exam);
        addMemberView = addText(R.string.course_detail_add_member);
        noDisturbingSwitch = new Switch(context);
        noDisturbingSwitch.setText(R.string.course_detail_no_disturbing);
        addView(noDisturbingSwitch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        manageClassView.setOnClickListener(this);
        activityHistoryView.setOnClickListener(this);
        examView.setOnClickListener(this);
        addMemberView.setOnClickListener(this);
    }

    private TextView addText(int textRes) {
        TextView view = new TextView(getContext());
        if (textRes != 0) {
            view.setText(textRes);
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setCourseDetailHeaderListener(HeaderListener listener) {
        this.listener = listener;
    }

    public void bindData(EMGroup group, ChatCourseInfo courseInfo) {
        this.group = group;
        if (courseInfo != null) {
            courseNameView.setText(courseInfo.getCoursename());
        }
        // The switch is set without its listener, so showing the stored state saves nothing.
        noDisturbingSwitch.setOnCheckedChangeListener(null);
        List<String> noNotify = PushGroupStore.getGroups();
        noDisturbingSwitch.setChecked(noNotify != null && noNotify.contains(group.getGroupId()));
        noDisturbingSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == manageClassView) {
            listener.onManageClassClicked();
        } else if (v == activityHistoryView) {
            listener.onViewActivityHistory();
        } else if (v == examView) {
            listener.onExamClicked();
        } else if (v == addMemberView) {
            listener.onAddMemberClicked();
        }
    }

    /**
     * Stores the group's notification setting off the main thread; the toggle task then keeps the
     * switch's state in the muted groups.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        if (group == null) {
            return;
        }
        final String groupId = group.getGroupId();
        final HeaderToggleTask task = new HeaderToggleTask(this, groupId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> muted = ChatNotificationSettings.getGroupsOfNotificationDisabledNew(getContext());
                boolean changed = isChecked ? !muted.contains(groupId) && muted.add(groupId) : muted.remove(groupId);
                if (changed) {
                    ChatNotificationSettings.setGroupsOfNotificationDisabledNew(getContext(), muted);
                }
                final boolean saved = changed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(saved);
                    }
                });
            }
        });
    }

    public static CompoundButton getToggle(CourseDetailHeader header) {
        return header.noDisturbingSwitch;
    }

    /** Keeps the group among the muted groups (1) or takes it out (0). */
    public static void updateToggle(CourseDetailHeader header, String targetId, int value) {
        if (value == 1) {
            PushGroupStore.addGroup(targetId);
        } else {
            PushGroupStore.removeGroup(targetId);
        }
    }
}
