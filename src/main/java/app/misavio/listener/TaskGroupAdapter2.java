/*
 * Shows task groups as rows with a name and a selection mark, and leaves selection to a
 * GroupSelectListener. The listener decides which rows look selected, and each row's click goes
 * through a TaskGroupClickListener2 built with the row's position and group. The adapter owns its
 * group list. setGroups and addGroup change it without notifying, so callers must refresh
 * afterwards, while setSelectedIndex refreshes on its own.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.TaskGroup;

import java.util.ArrayList;
import java.util.List;

public class TaskGroupAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * This list object is never replaced; setGroups copies into it, and getGroups hands out the
     * same live list.
     */
    public List<TaskGroup> groups = new ArrayList<>();
    public int selectedIndex;
    public GroupSelectListener groupSelectListener;

    public TaskGroupAdapter2(Context context) {
        this.context = context;
    }

    public static GroupSelectListener getGroupSelectListener(TaskGroupAdapter2 adapter) {
        return adapter.groupSelectListener;
    }

    public List<TaskGroup> getGroups() {
        return groups;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh rebinds every row, so the selection marks are redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null-guarded so that a missing list reads as empty.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_activity_setting_group_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new TaskGroupViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskGroupViewHolder viewHolder = (TaskGroupViewHolder) holder;
        final TaskGroup group = groups.get(position);
        viewHolder.nameView.setText(group.getName());
        // With no listener set, the mark image is left unchanged.
        if (groupSelectListener != null) {
            if (groupSelectListener.isGroupSelected(group)) {
                viewHolder.selectView.setImageResource(R.drawable.folder_selected);
            } else {
                // Resource ID 0 clears the image.
                viewHolder.selectView.setImageResource(0);
            }
        }
        // A new click listener is made on each bind so that it carries this row's current position
        // and group.
        viewHolder.itemView.setOnClickListener(new TaskGroupClickListener2(this,position,group));
    }

    public void setGroups(List<TaskGroup> groups) {
        // Clearing first means a null argument leaves the adapter empty; for example,
        // setGroups(null) after three groups gives a count of 0.
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
    }

    public void addGroup(TaskGroup group) {
        this.groups.add(group);
    }

    public void setGroupSelectListener(GroupSelectListener listener) {
        this.groupSelectListener = listener;
    }

    public class TaskGroupViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView selectView;
        public TaskGroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvGroupName);
            selectView = itemView.findViewById(R.id.ivSelect);
        }

    }

    public interface GroupSelectListener {
        void onGroupClick(int index, TaskGroup group);

        boolean isGroupSelected(TaskGroup group);
    }
}
