/*
 * Builds a course group's detail header in code and keeps its two switches in step with stored
 * settings. The constructor adds the text rows and the switches. bindData fills them from the
 * group, setting each switch with its listener detached and reattaching it afterwards. In
 * onCheckedChanged, the silent switch sends a description update that completes through a
 * HeaderToggleTask. The do-not-disturb switch updates the muted list on the executor, then updates
 * PushGroupStore on the main thread through handler.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.chat.group.ChatManager;
import app.chat.group.ConversationManager;
import chat.attachment.listeners.HeaderToggleTask;
import chat.attachment.listeners.SendMessageTask;
import chat.info.ChatNotificationSettings;
import chat.text.PushGroupStore;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Header of a course group's detail: the course name, the member count, the class actions and
 * the do-not-disturb switch of the group and, for its owner, the switch that silences the class.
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

    /**
     * Supplied by the caller and used only for the do-not-disturb write; this view never shuts it
     * down.
     */
    public final ExecutorService executor;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView courseNameView;
    public TextView memberCountView;
    public TextView manageClassView;
    public TextView activityHistoryView;
    public TextView examView;
    public TextView addMemberView;
    public Switch noDisturbingSwitch;
    public Switch silentSwitch;
    public HeaderListener listener;
    public EMGroup group;

    public CourseDetailHeader(Context context, ExecutorService executor) {
        super(context);
        this.executor = executor;
        setOrientation(VERTICAL);
        // 0 means no text resource, so these two rows start empty.
        courseNameView = addText(0);
        memberCountView = addText(0);
        manageClassView = addText(R.string.course_detail_manage_class);
        activityHistoryView = addText(R.string.course_detail_activity_history);
        examView = addText(R.string.course_detail_exam);
        addMemberView = addText(R.string.course_detail_add_member);
        noDisturbingSwitch = new Switch(context);
        noDisturbingSwitch.setText(R.string.course_detail_no_disturbing);
        addView(noDisturbingSwitch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        silentSwitch = new Switch(context);
        silentSwitch.setText(R.string.course_detail_silent);
        addView(silentSwitch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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
        // 12 dp of padding on every side, truncated to pixels; at density 2 this is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setCourseDetailHeaderListener(HeaderListener listener) {
        this.listener = listener;
    }

    /**
     * group must be non-null, since its id and owner are read without a check; a null courseInfo
     * only leaves the name unchanged.
     */
    public void bindData(EMGroup group, ChatCourseInfo courseInfo) {
        this.group = group;
        if (courseInfo != null) {
            courseNameView.setText(courseInfo.getCoursename());
        }
        // The switch is set without its listener, so showing the stored state saves nothing.
        noDisturbingSwitch.setOnCheckedChangeListener(null);
        List<String> noNotify = PushGroupStore.getGroups();
        // A null list from PushGroupStore counts as not muted.
        noDisturbingSwitch.setChecked(noNotify != null && noNotify.contains(group.getGroupId()));
        noDisturbingSwitch.setOnCheckedChangeListener(this);
        // Detached here too, before the state is set, so setChecked does not start a description
        // update.
        silentSwitch.setOnCheckedChangeListener(null);
        // Shown only when the group's owner equals the logged-in chat user; when hidden, its
        // checked state is still set.
        silentSwitch.setVisibility(group.getOwner() != null && group.getOwner().equals(EMClient.getInstance().getCurrentUser()) ? VISIBLE : GONE);
        silentSwitch.setChecked(ChatManager.isSilentGroup(group));
        silentSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the four action rows do nothing.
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
     * Stores the group's notification setting off the main thread, then keeps the switch's state
     * in the muted groups. The silent switch writes "silent" into the group's description; once
     * stored, the toggle task tells the class.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // A null group means bindData has not run yet, so nothing is stored.
        if (group == null) {
            return;
        }
        final String groupId = group.getGroupId();
        // The silent switch returns here and never touches the muted list.
        if (buttonView == silentSwitch) {
            JSONObject values = new JSONObject();
            try {
                // Stored as 1 or 0, not as a boolean.
                values.put("silent", isChecked ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ConversationManager.getInstance(getContext()).updateDescription(groupId, values, new HeaderToggleTask(this, groupId));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> muted = ChatNotificationSettings.getGroupsOfNotificationDisabledNew(getContext());
                // Works out whether the list really changed. When checked, the id is added only if
                // absent: [g1] with g2 gives [g1, g2] and true, while with g1 it gives false. When
                // unchecked, remove is true only if the id was there.
                boolean changed = isChecked ? !muted.contains(groupId) && muted.add(groupId) : muted.remove(groupId);
                // An unchanged list is not written back.
                if (changed) {
                    ChatNotificationSettings.setGroupsOfNotificationDisabledNew(getContext(), muted);
                }
                final boolean saved = changed;
                // PushGroupStore is updated back on the main thread, and only when the stored list
                // changed, so the two stay matched.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved && isChecked) {
                            PushGroupStore.addGroup(groupId);
                        } else if (saved) {
                            PushGroupStore.removeGroup(groupId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the silent switch, not the do-not-disturb one.
     */
    public static CompoundButton getToggle(CourseDetailHeader header) {
        return header.silentSwitch;
    }

    /**
     * Tells the class that it is silenced (1) or not (0) with a silentTalk command; the command
     * goes out once more 100 ms later.
     */
    public static void updateToggle(CourseDetailHeader header, String targetId, int value) {
        // A CMD message to the group chat named by targetId, carrying value as its "silent"
        // attribute. The value is sent as given and is not checked to be 0 or 1.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        cmdMsg.addBody(new EMCmdMessageBody("silentTalk"));
        cmdMsg.setTo(targetId);
        cmdMsg.setAttribute("silent", value);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        // The delayed task runs on the main looper and gets this header and the same message
        // object.
        header.handler.postDelayed(new SendMessageTask(header, cmdMsg), 100);
    }
}
