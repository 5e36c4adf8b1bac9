/*
 * RecyclerView adapter, built on HeaderFooterAdapter, that shows class groups with each row giving
 * the group name and student count. getRealItemCount and getRealItemViewType describe the groups
 * list to the base adapter, which hands real positions back to onCreateItemViewHolder and
 * onBindItemViewHolder. The ClassManageInfo set through setClassManageInfo only affects which view
 * type a row reports.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;

import java.util.ArrayList;
import java.util.List;

import app.course.attach.HeaderFooterAdapter;

public class ClassGroupAdapter extends HeaderFooterAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public List<ClassManageGroup> groups;
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_HEADER = 1;
    public ClassManageInfo info;

    public ClassGroupAdapter(Context context, List<ClassManageGroup> groups) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        // A null list is replaced by an empty one, so getRealItemCount returns 0 instead of
        // throwing.
        if (this.groups == null) {this.groups = new ArrayList<>();}
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types, and any other value, fall through to the same layout and
        // GroupViewHolder, so the reported type does not change how a row is built.
        switch (viewType) {
            case TYPE_HEADER:
            default:
                View itemView = inflater.inflate(R.layout.item_class_manage_group_new, null);
                return new GroupViewHolder(itemView);
        }
    }

    @Override
    public int getRealItemCount() {
        return groups.size();
    }

    @Override
    public int getRealItemViewType(int position) {
        ClassManageGroup group = getItem(position);
        // A ClassManageInfo with group power 0 makes every row a header; for example, with power 0
        // even a group with id 5 reports TYPE_HEADER. With no info set, only a group id of 0 gives
        // a header.
        if (info != null && info.getGroupPower() == 0) {
            return TYPE_HEADER;
        } else if (group.getGroupId() == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_GROUP;
        }
    }

    public ClassManageGroup getItem(int position) {return groups.get(position);}

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int realPosition) {bindGroup(holder, groups.get(realPosition));}

    private void bindGroup(RecyclerView.ViewHolder holder, ClassManageGroup group) {
        // Holders of any other class and null groups are skipped, leaving the row as it was.
        if (holder == null || !(holder instanceof GroupViewHolder) || group == null) {return;}

        View deleteButton = GroupViewHolder.getDeleteButton((GroupViewHolder)holder);
        // The delete button is hidden on every bind, so no row in this adapter ever shows it.
        deleteButton.setVisibility(View.GONE);
        GroupViewHolder vh = (GroupViewHolder) holder;
        vh.nameView.setText(group.getGroupName());
        // Concatenating with an empty string passes a CharSequence; passing the int alone would
        // select the setText overload that treats it as a string resource id.
        vh.countView.setText("" + group.getGroupStudentCount());
    }

    /**
     * Only the field is stored; the adapter is not notified, so existing rows keep their view
     * types until the list is rebound.
     */
    public void setClassManageInfo(ClassManageInfo info) {
        this.info = info;
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public View divider;
        public View container;
        public View deleteButton;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvGroupName);
            countView = (TextView) itemView.findViewById(R.id.tvStudentCount);
            divider = itemView.findViewById(R.id.viewSp);
            container = itemView.findViewById(com.fanzhou.R.id.rlContainer);
            deleteButton = itemView.findViewById(R.id.ivDelteGroup);
        }

        public static View getDeleteButton(GroupViewHolder vh) {
            return vh.deleteButton;
        }

    }

}
