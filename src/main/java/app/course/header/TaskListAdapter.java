/*
 * Adapts TaskItem rows to a RecyclerView as either task cells or label rows. getItemViewType sends
 * items of type ITEM_TASK to the task layout and every other type to the label view type.
 * onCreateViewHolder inflates to match, and onBindViewHolder binds by holder class. Label rows of
 * type ITEM_LABEL_1 show a right-hand view whose click reaches the callback set through
 * setCallback. That callback is read when the view is clicked, so it may be set after binding.
 */
package app.course.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.TaskItem;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter {
    public List<TaskItem> taskItems;
    public Context context;
    /**
     * Optional; while it is null, TaskLabelClickListener ignores label clicks.
     */
    public LabelClickCallback callback;

    public TaskListAdapter(Context context, List<TaskItem> taskItems) {
        this.context = context;
        this.taskItems = taskItems;
    }

    /**
     * Static accessor that TaskLabelClickListener uses to read the current callback.
     */
    public static LabelClickCallback getCallback(TaskListAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getItemCount() {
        return taskItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        //这里处理下不同类型的holder
        TaskItem item = taskItems.get(position);
        // Every non-task type collapses to the ITEM_LABEL_1 view type, so all label kinds share
        // one holder and bindLabelHolder tells them apart by the item's own type.
        if (item.getType() == TaskItem.ItemType.ITEM_TASK.ordinal()) {
            return TaskItem.ItemType.ITEM_TASK.ordinal();
        } else {
            return TaskItem.ItemType.ITEM_LABEL_1.ordinal();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建holder
        if (viewType == TaskItem.ItemType.ITEM_LABEL_1.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_list_label, null);
            return new TaskLabelHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_grid_task, null);
        return new TaskGridHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //绑定holder
        TaskItem item = taskItems.get(position);
        // Any holder that is not a task holder is treated as a label holder, matching the two
        // holder kinds onCreateViewHolder makes.
        if (holder instanceof TaskGridHolder) {
            bindTaskHolder(((TaskGridHolder) holder), item);
        } else {
            bindLabelHolder(((TaskLabelHolder) holder), item);
        }
    }

    /**
     * 任务
     */
    private class TaskGridHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TaskGridHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
        }

    }

    /**
     * 标签
     */
    class TaskLabelHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView rightView;
        public View divider;

        public TaskLabelHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            rightView = itemView.findViewById(R.id.tvRight);
            divider = itemView.findViewById(com.fanzhou.R.id.divider);
        }

    }

    private void bindTaskHolder(TaskGridHolder holder, TaskItem item) {
        holder.titleView.setText(item.getTitle());
        holder.titleView.setTextColor(context.getResources().getColor(R.color.color_666666));
        // The icon resource goes above the text; 0 on the other sides means no drawable there.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
    }

    private void bindLabelHolder(TaskLabelHolder holder, TaskItem item) {
        holder.titleView.setText(item.getTitle());
        holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // state. ITEM_LABEL_1 shows the right view without a divider, and other label types do the
        // reverse. A new click listener is attached on each bind, replacing the previous one.
        if (item.getType() == TaskItem.ItemType.ITEM_LABEL_1.ordinal()) {
            holder.rightView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.rightView.setOnClickListener(new TaskLabelClickListener(this));
        } else {
            holder.rightView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(LabelClickCallback callback) {
        this.callback = callback;
    }

    public interface LabelClickCallback {
        void onLabelClick();
    }
}
