/*
 * Adapts a list of task groups to RecyclerView rows, each with a name, a delete icon and a drag
 * handle for sorting. A name is drawn dark when no task in the separately supplied task list has a
 * plan id equal to the group's id, and light otherwise. Each bind attaches new click and touch
 * listeners that carry the group, its position and the holder. Those listeners can reach the
 * TaskGroupListener set here through the static getListener accessor.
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
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.TaskGroup;

import java.util.List;

public class TaskGroupAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TaskGroup> groups;
    /**
     * Defaults to 0, which shows the controls. setEditMode does not rebind anything, so rows
     * already on screen keep their old controls until they are bound again.
     */
    public int editMode;
    /**
     * Must be non-null before any row is bound, since isUnassigned iterates over it.
     */
    public List<ClassTaskItem> tasks;
    public TaskGroupListener listener;

    public TaskGroupAdapter(Context context, List<TaskGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public static TaskGroupListener getListener(TaskGroupAdapter adapter) {
        return adapter.listener;
    }

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public TaskGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the id, so ids shift whenever groups are inserted, moved
        // or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskGroupViewHolder) {
            bindGroupHolder((TaskGroupViewHolder) holder, getItem(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent means the layout params on the item layout's root are not
        // applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.misson_group_item, null);
        return new TaskGroupViewHolder(itemView);
    }

    private void bindGroupHolder(TaskGroupViewHolder holder, TaskGroup group, int position) {
        holder.container.setVisibility(View.VISIBLE);
        holder.nameView.setText(group.getName());
        // For example, with a group id of 5 and tasks with plan ids 3 and 7, nothing matches, so
        // isUnassigned returns true and the name is drawn in color_333333. A task with plan id 5
        // would make it color_cccccc.
        if (isUnassigned(group)) {
            holder.nameView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        }
        // 39169: mode in which the sort and delete controls are hidden
        if (editMode == 39169) {
            holder.sortView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.sortView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // New listeners are made on every bind so a recycled holder carries this row's current
        // group and position, not those of the row it showed before.
        holder.deleteView.setOnClickListener(new TaskGroupClickListener(this, group, position));
        holder.sortView.setOnTouchListener(new MotionTouchListener(this, holder));
    }

    public void setTasks(List<ClassTaskItem> tasks) {
        this.tasks = tasks;
    }

    /**
     * Scans every task for each bound row. An empty task list makes every group count as
     * unassigned.
     */
    public boolean isUnassigned(TaskGroup group) {
        for (ClassTaskItem task : tasks) {
            if (task.getClassTask().getPlanId() == group.getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Field lookups happen once per holder in the constructor, so binding only sets values and
     * listeners.
     */
    class TaskGroupViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public TextView nameView;
        public ImageView deleteView;
        public ImageView sortView;

        public TaskGroupViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            nameView = itemView.findViewById(com.elnoren.email.R.id.tv_name);
            deleteView = itemView.findViewById(R.id.iv_delete);
            sortView = itemView.findViewById(R.id.iv_sort);
        }
    }

    public void setListener(TaskGroupListener listener) {
        this.listener = listener;
    }

    public interface TaskGroupListener {
        void onGroupDelete(TaskGroup group, int position);

        void onSortStart(TaskGroupViewHolder holder);
    }
}
