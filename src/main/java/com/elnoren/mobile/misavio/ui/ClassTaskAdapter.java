/*
 * Adapts a flat list of ClassTaskItem rows into a RecyclerView where group header rows and task or
 * PPT rows are mixed in one sequence. getItemViewType sorts each row into one of the ItemType
 * ordinals, and onCreateViewHolder turns those into only two kinds of holder: group headers and
 * everything else. onBindViewHolder then fills the holder from the same list position. Group
 * header clicks go through a ClassTaskItemClickListener2 built from this adapter, the item and its
 * position. The OnTaskActionListener set from outside is exposed through the two getListener
 * methods.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.misavio.listener.ClassTaskItemClickListener2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.TaskGroup;

import java.util.List;

/**
 * 班级任务列表的适配器: 分组标题行与任务行同在一个扁平列表里 (ClassTaskItem)
 */
public class ClassTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes are these constants' ordinals, so reordering them changes the int passed
     * between getItemViewType and onCreateViewHolder: TASK is 0, UN_START 1, TASK_GROUP 2, PPT 3.
     */
    public enum ItemType {
        ITEM_TYPE_TASK, ITEM_TYPE_TASK_UN_START, ITEM_TYPE_TASK_GROUP, ITEM_TYPE_PPT
    }

    public interface OnTaskActionListener {
        void onTaskClick(ClassTask task);

        void onLoadTasks(boolean toDownload);

        void onToggleGroup(ClassTaskItem item, int position);

        void onTransferTask(ClassTask task);
    }

    public final Context context;
    public final List<ClassTaskItem> items;
    public OnTaskActionListener listener;

    public ClassTaskAdapter(Context context, List<ClassTaskItem> items) {
        this.context = context;
        this.items = items;
    }

    public static OnTaskActionListener getListener(ClassTaskAdapter adapter) {
        return adapter.listener;
    }

    public OnTaskActionListener getListener() {
        return listener;
    }

    public void setOnTaskItemListener(OnTaskActionListener listener) {
        this.listener = listener;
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
        ClassTaskItem item = items.get(position);
        // Both of ClassTaskItem's group kinds collapse into one header view type, so a row of
        // either kind returns 2.
        if (item.getItemType() == ClassTaskItem.ITEM_TYPE_TASK_GROUP || item.getItemType() == ClassTaskItem.ITEM_TYPE_GROUP) {
            return ItemType.ITEM_TYPE_TASK_GROUP.ordinal();
        }
        if (item.getItemType() == ClassTaskItem.ITEM_TYPE_PPT) {
            return ItemType.ITEM_TYPE_PPT.ordinal();
        }
        // 未开始的任务 (status 0) 另有排序菜单
        if (item.getClassTask() != null && item.getClassTask().getStatus() == 0) {
            return ItemType.ITEM_TYPE_TASK_UN_START.ordinal();
        }
        return ItemType.ITEM_TYPE_TASK.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the group type gets its own layout; PPT, unstarted and ordinary task rows all share
        // item_class_task and TaskViewHolder.
        if (viewType == ItemType.ITEM_TYPE_TASK_GROUP.ordinal()) {
            return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_task_group, parent, false));
        }
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClassTaskItem item = items.get(position);
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            TaskGroup group = item.getTaskGroup();
            groupHolder.nameView.setText(group == null ? "" : group.getName());
            // The position is captured at bind time, so the listener sees the index the row had
            // when it was last bound.
            groupHolder.itemView.setOnClickListener(new ClassTaskItemClickListener2(this, item, position));
            return;
        }
        TaskViewHolder taskHolder = (TaskViewHolder) holder;
        ClassTask task = item.getClassTask();
        ClassPPT ppt = item.getClassPPT();
        // A task takes precedence over a PPT on the same item; for a PPT row the second line shows
        // its type title rather than a time.
        if (task != null) {
            taskHolder.titleView.setText(task.getTypeTitle());
            taskHolder.timeView.setText(task.getCreatetime());
        } else if (ppt != null) {
            taskHolder.titleView.setText(ppt.getTitle());
            taskHolder.timeView.setText(ppt.getTypeTitle());
        } else {
            // Blanking both texts keeps a recycled holder from showing the previous row's title
            // and time.
            taskHolder.titleView.setText("");
            taskHolder.timeView.setText("");
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_group_name);
        }
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_task_title);
            timeView = itemView.findViewById(R.id.tv_task_time);
        }
    }
}
