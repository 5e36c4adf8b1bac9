/*
 * Backs a list of ClassTask rows, each showing an icon, title, creation time and a checkbox, plus
 * a delete option while selection mode is on. Check state is not stored here: each bind asks the
 * TaskActionListener whether the task is checked. Checkbox and delete events go back to that
 * listener through TaskCheckedListener and DeleteClickListener, which reach it via getListener, so
 * setListener must be called before the list is first drawn. Rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package app.course.attach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.misavio.common.model.CourseMissionItem;
import com.elnoren.mobile.misavio.ClassTask;
import com.fanzhou.R;
import com.fanzhou.widget.ViewSwipeListItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

public class ClassTaskAdapter2 extends BaseAdapter {
    public Context context;
    public List<ClassTask> tasks;
    public LayoutInflater inflater;
    public TaskActionListener listener;
    /**
     * Starts true in the constructor, so rows show the delete option and can slide until
     * setSelectionMode(false) is called; a change applies to each row at its next getView.
     */
    public boolean selectionMode;

    public ClassTaskAdapter2(Context context, List<ClassTask> tasks) {
        this.selectionMode = true;
        this.context = context;
        this.tasks = tasks;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Static accessor used by the per-row click and check listeners, so they reach whichever
     * listener is set at event time rather than when the row was bound.
     */
    public static TaskActionListener getListener(ClassTaskAdapter2 adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ClassTask task = (ClassTask) getItem(position);
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once here; later binds reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(com.elnoren.mobile.R.layout.item_personal_mission, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(com.elnoren.mobile.R.id.cb_selector);
            holder.iconView = (RoundedImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(com.elnoren.email.R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(com.elnoren.mobile.R.id.tv_time);
            holder.fromView = (TextView) convertView.findViewById(com.elnoren.mobile.R.id.tv_from);
            holder.tagView = (TextView) convertView.findViewById(com.elnoren.mobile.R.id.tv_tag);
            holder.optionView = (TextView) convertView.findViewById(com.elnoren.mobile.R.id.option1);
            holder.operationView = convertView.findViewById(com.elnoren.mobile.R.id.llOperation);
            holder.itemContainer = convertView.findViewById(R.id.itemContainer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindTask(task, holder);
        bindActions(convertView, holder, task);
        return convertView;
    }

    private void bindTask(ClassTask task, ViewHolder holder) {
        holder.tagView.setVisibility(View.VISIBLE);
        holder.nameView.setText(task.getTypeTitle());
        holder.timeView.setText(task.getCreatetime());
        bindIcon(task, holder);
        // The old listener is removed first because a recycled checkbox still carries the previous
        // task's listener, and setChecked would otherwise report a change for that earlier task.
        holder.checkBox.setOnCheckedChangeListener(null);
        boolean checked = listener.isChecked(task);
        holder.checkBox.setChecked(checked);
        holder.checkBox.setEnabled(true);
        holder.checkBox.setButtonDrawable(R.drawable.checkbox_group_member);
        // A fresh listener is attached on every bind so its events carry the task now shown in
        // this row.
        holder.checkBox.setOnCheckedChangeListener(new TaskCheckedListener(this, task));
        holder.checkBox.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the default icon from status and active type. A non-empty logo replaces it through
     * ImageLoader only for active type 44 or when the default is one of the two generic task
     * drawables, and the default id is passed as both fallback arguments. Every other case shows
     * the default resource.
     */
    private void bindIcon(ClassTask task, ViewHolder holder) {
        int taskIconResId = CourseMissionItem.getMissionIcon(task.getStatus(), task.getActiveType());
        if (task.getActiveType() == 44) {
            if (StringUtils3.isNullOrEmpty(task.getLogo())) {
                holder.iconView.setImageResource(taskIconResId);
            } else {
                ImageLoader.loadImage(context, task.getLogo(), holder.iconView, taskIconResId, taskIconResId);
            }
        } else {
            if (taskIconResId == com.elnoren.mobile.R.drawable.course_task_default_gray) {
                if (StringUtils3.isNullOrEmpty(task.getLogo())) {
                    holder.iconView.setImageResource(taskIconResId);
                } else {
                    ImageLoader.loadImage(context, task.getLogo(), holder.iconView, taskIconResId, taskIconResId);
                }
            } else if (taskIconResId == com.elnoren.mobile.R.drawable.course_task_default_normal) {
                if (StringUtils3.isNullOrEmpty(task.getLogo())) {
                    holder.iconView.setImageResource(taskIconResId);
                } else {
                    ImageLoader.loadImage(context, task.getLogo(), holder.iconView, taskIconResId, taskIconResId);
                }
            } else {
                holder.iconView.setImageResource(taskIconResId);
            }
        }
    }

    private void bindActions(View convertView, ViewHolder holder, ClassTask task) {
        if (selectionMode) {
            setItemSlideable(convertView, true);
            holder.optionView.setVisibility(View.VISIBLE);
            holder.optionView.setText(context.getResources().getString(com.elnoren.mobile.R.string.common_delete));
            holder.optionView.setBackgroundColor(context.getResources().getColor(R.color.color_commen_del));
            holder.optionView.setOnClickListener(new DeleteClickListener(this, task));
            // Runs after the delete text and colour are set, so the measured width includes that
            // text.
            measureDeleteButton(holder);
        } else {
            holder.optionView.setVisibility(View.GONE);
            setItemSlideable(convertView, false);
        }
    }

    /**
     * Measures the operation area with no size limits and sets the item container's right margin
     * to minus that width, which pushes the operation area past the row's right edge. Example: a
     * delete area measured at 180 px gives rightMargin -180.
     */
    private void measureDeleteButton(ViewHolder holder) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.operationView.measure(width, height);
        int w = holder.operationView.getMeasuredWidth();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemContainer.getLayoutParams();
        params.rightMargin = -w;
        holder.itemContainer.setLayoutParams(params);
    }

    /**
     * Only rows whose root view is a ViewSwipeListItem can be made slideable; any other root is
     * left as it is.
     */
    private void setItemSlideable(View convertView, boolean slideable) {
        if (ViewSwipeListItem.class.isInstance(convertView)) {
            ((ViewSwipeListItem) convertView).setSlideable(slideable);
        }
    }

    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    static class ViewHolder {
        public CheckBox checkBox;
        public RoundedImageView iconView;
        public TextView nameView;
        public TextView timeView;
        public TextView fromView;
        public TextView tagView;
        public TextView optionView;
        public View operationView;
        public View itemContainer;
    }

    /**
     * Supplies the check state on every bind and receives deletes and check changes; the adapter
     * keeps no selection of its own.
     */
    public interface TaskActionListener {
        boolean isChecked(ClassTask task);

        void onDelete(ClassTask task);

        void onCheckedChanged(boolean isChecked, ClassTask task);
    }
}
