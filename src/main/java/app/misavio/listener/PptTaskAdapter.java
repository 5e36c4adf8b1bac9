/*
 * RecyclerView adapter that shows ClassPPT rows, all with one layout and one view holder type.
 * Binding fills the title, falling back to the type title in brackets when the title is empty. It
 * then hides the content area, picks an icon by type and restores the checkbox state. Selection is
 * not held here: the optional PptTaskListener answers whether a row is checked and receives check
 * changes and drags started from the sort icon, through helper listener classes.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.util.StringUtils3;

import java.util.List;

/**
 * PPT任务列表适配器
 * 功能: 显示PPT任务列表,绑定标题、内容、类型图标、复选框
 * 通过排序图标支持拖拽排序
 */
public class PptTaskAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ClassPPT> ppts;
    /**
     * Optional; while it is null, every checkbox binds unchecked.
     */
    public PptTaskListener listener;

    public interface PptTaskListener {
        boolean isPptChecked(ClassPPT ppt);
        void onCheckChanged(ClassPPT ppt, boolean isChecked);
        void onItemDragged(RecyclerView.ViewHolder source);
    }

    public PptTaskAdapter(Context context, List<ClassPPT> ppts) {
        this.context = context;
        this.ppts = ppts;
    }

    /**
     * Static accessor through which the helper listener classes reach the current listener when an
     * event fires.
     */
    public static PptTaskListener getListener(PptTaskAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.class_task_edit_item, null);
        return new PptTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read before the type check; onCreateViewHolder only creates
        // PptTaskViewHolder, so the check passes for holders made here.
        ClassPPT ppt = ppts.get(position);
        if (holder instanceof PptTaskViewHolder) {
            PptTaskViewHolder taskVH = (PptTaskViewHolder) holder;
            bindTitle(taskVH, ppt);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list reference passed to the constructor; the adapter keeps that
        // reference, so changes made through it show after a notify.
        return ppts.size();
    }

    public ClassPPT getItem(int position) {
        // Returns null when no list was given; positions outside the list still throw from
        // List.get.
        if (ppts == null) {
            return null;
        }
        return ppts.get(position);
    }

    public void setListener(PptTaskListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定标题、内容、图标、复选框及排序图标的触摸监听
     */
    private void bindTitle(PptTaskViewHolder taskVH, ClassPPT ppt) {
        String title = ppt.getTitle();

        if (StringUtils3.isEmpty(title)) {
            // For example, a PPT with an empty title and type title Doc is shown as [Doc].
            title = "[" + ppt.getTypeTitle() + "]";
        }

        taskVH.titleView.setText(title);
        // The content text is still set below, but its area stays hidden on every bind.
        taskVH.contentLayout.setVisibility(View.GONE);
        taskVH.contentView.setText(ppt.getTjTitle());
        bindIcon(taskVH, ppt);
        bindCheckBox(taskVH, ppt);
        // A new touch listener is attached on each bind, replacing the one from the holder's
        // previous row, so a drag starts for the row currently shown.
        taskVH.sortIcon.setOnTouchListener(new TouchDownListener(this, taskVH));
    }

    /**
     * 绑定任务类型图标(根据任务类型显示不同图标)
     */
    private void bindIcon(PptTaskViewHolder taskVH, ClassPPT ppt) {
        int drawableId;

        // Type 1 gets the PPT activity icon. Type 4 gets the private folder icon when shareType is
        // 2 and the shared cloud folder icon otherwise. Any other type gets the default icon.
        switch (ppt.getType()) {
            case 1:
                drawableId = R.drawable.course_task_pptactive_normal;
                break;
            case 4:
                drawableId = ppt.getShareType() == 2 ?
                        R.drawable.ic_folder_private : R.drawable.ic_cloud_share_folder;
                break;
            default:
                drawableId = R.drawable.course_task_default_normal;
        }

        taskVH.icon.setImageResource(drawableId);
    }

    /**
     * 绑定复选框(支持选择操作)
     */
    private void bindCheckBox(PptTaskViewHolder taskVH, ClassPPT ppt) {
        taskVH.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
        // 临时禁用OnCheckedChangeListener防止循环回调
        taskVH.checkBox.setOnCheckedChangeListener(null);

        // Without a listener, no row can show as checked.
        boolean isChecked = listener != null && this.listener.isPptChecked(ppt);
        taskVH.checkBox.setChecked(isChecked);
        // 注册新的CheckedChangeListener
        taskVH.checkBox.setOnCheckedChangeListener(new PptCheckedListener(this, ppt));
    }

    /**
     * PPT任务ViewHolder
     * 7个UI组件: 图标、标题、内容、时间、排序图标、复选框、内容区域
     */
    public static class PptTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public ImageView sortIcon;
        public View contentLayout;
        public RoundedImageView icon;
        public CheckBox checkBox;
        public TextView timeView;
        public TextView titleView;

        public PptTaskViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_task);
            titleView = itemView.findViewById(R.id.tv_task_title);
            contentView = itemView.findViewById(R.id.tv_task_content);
            timeView = itemView.findViewById(R.id.tv_task_time);
            sortIcon = itemView.findViewById(R.id.iv_sort);
            checkBox = itemView.findViewById(R.id.cb_select);
            contentLayout = itemView.findViewById(R.id.rl_content);
        }
    }
}
