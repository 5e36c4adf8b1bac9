/*
 * A RecyclerView adapter over a flat list of ClassTaskItem, where each item is either a group
 * header or a task, chosen by getItemType. onCreateViewHolder picks the layout and holder from the
 * view type, and onBindViewHolder dispatches on the holder class. Task rows ask the listener for
 * their checked state and get a check listener and a touch listener on the sort handle, so the
 * listener must be set before tasks are bound. The list passed to the constructor is assigned
 * directly, so changes to it show up here once the adapter is notified.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.misavio.listener.TaskEditCheckedListener;
import app.misavio.listener.TaskEditTouchListener;

import com.elnoren.misavio.common.model.CourseMissionItem;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.TaskGroup;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TaskEditAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The empty list is replaced by the constructor argument. A null argument would make
     * getItemCount throw.
     */
    public List<ClassTaskItem> items = new ArrayList<>();
    public TaskItemListener listener;

    private enum ItemType {
        GROUP, TASK;
    }

    public TaskEditAdapter(Context context, List<ClassTaskItem> list) {
        this.context = context;
        items = list;
    }

    public ClassTaskItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only ITEM_TYPE_TASK_GROUP yields GROUP (ordinal 0). Any other item type is created and
        // bound as a TASK row.
        int type = getItem(position).getItemType() == ClassTaskItem.ITEM_TYPE_TASK_GROUP ?
                ItemType.GROUP.ordinal() : ItemType.TASK.ordinal();
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClassTaskItem item = getItem(position);
        // Dispatching on the holder class is consistent with the item, because the holder was
        // created from the view type that getItemViewType computed for this position.
        if (holder instanceof GroupViewHolder) {
            bindGroup((GroupViewHolder) holder, item.getTaskGroup());
        } else {
            bindTask((TaskViewHolder) holder, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ItemType.GROUP.ordinal()) {
            // The row is inflated with no parent, so the root layout_ attributes in the XML are
            // not applied from a parent.
            View itemView = LayoutInflater.from(context).inflate(R.layout.mission_item_group, null);
            holder = new GroupViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.mission_edit_item, null);
            holder = new TaskViewHolder(itemView);
        }
        return holder;
    }

    private void bindTask(TaskViewHolder holder, ClassTaskItem item) {
        // Task rows always hide the content and time lines, which the shared mission_edit_item
        // layout provides.
        holder.contentView.setVisibility(View.GONE);
        holder.timeView.setVisibility(View.GONE);
        ClassTask classTask = item.getClassTask();
        holder.nameView.setText(classTask.getTypeTitle());
        bindTaskIcon(classTask, holder);
        holder.sortView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sort_36dp));
        // The old listener is cleared before setChecked so the programmatic update does not notify
        // the TaskEditCheckedListener of a previously bound item.
        holder.selectorView.setOnCheckedChangeListener(null);
        boolean checked = listener.isTaskChecked(item);
        holder.selectorView.setChecked(checked);
        holder.selectorView.setEnabled(true);
        holder.selectorView.setButtonDrawable(R.drawable.checkbox_group_member);
        holder.selectorView.setOnCheckedChangeListener(new TaskEditCheckedListener(this, item));
        // The touch listener on the sort handle receives the holder, which ties drag handling to
        // this row.
        holder.sortView.setOnTouchListener(new TaskEditTouchListener(this, holder));
    }

    private void bindTaskIcon(ClassTask task, TaskViewHolder holder) {
        // getMissionIcon returns a drawable resource chosen from the task's status and active
        // type. Only the two default icons let a logo override them. An empty logo shows the
        // default directly, and a non-empty logo is loaded with that default as both placeholder
        // and error image. Every other icon ignores the logo.
        int iconType = CourseMissionItem.getMissionIcon(task.getStatus(), task.getActiveType());

        if (iconType == R.drawable.course_task_default_gray) {
            if (StringUtils3.isEmpty(task.getLogo())) {
                holder.iconView.setImageResource(iconType);
            } else {
                ImageLoader.loadWithDefault(context, task.getLogo(), holder.iconView, iconType, iconType);
            }
        } else if (iconType == R.drawable.course_task_default_normal) {
            if (StringUtils3.isEmpty(task.getLogo())) {
                holder.iconView.setImageResource(iconType);
            } else {
                ImageLoader.loadWithDefault(context, task.getLogo(), holder.iconView, iconType, iconType);
            }
        } else { // 其他
            holder.iconView.setImageResource(iconType);
        }
    }

    private void bindGroup(GroupViewHolder holder, TaskGroup group) {
        holder.titleView.setText(group.getName());
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView arrowView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_group);
            arrowView = (TextView) itemView.findViewById(R.id.tv_right_arrow);
        }
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView nameView;
        public TextView timeView;
        public RoundedImageView iconView;
        public ImageView sortView;
        public CheckBox selectorView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_mission_content);
            nameView = (TextView) itemView.findViewById(R.id.tv_mission_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_mission_time);
            iconView = (RoundedImageView) itemView.findViewById(R.id.iv_mission);
            sortView = (ImageView) itemView.findViewById(R.id.iv_sort);
            selectorView = (CheckBox) itemView.findViewById(R.id.cb_selector);
        }
    }

    public static TaskItemListener getListener(TaskEditAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(TaskItemListener listener) {
        this.listener = listener;
    }

    public static interface TaskItemListener {
        public void onTaskChecked(boolean checked, ClassTaskItem item);
        public boolean isTaskChecked(ClassTaskItem item);
        public void onTaskBound(TaskViewHolder holder);
    }

}
