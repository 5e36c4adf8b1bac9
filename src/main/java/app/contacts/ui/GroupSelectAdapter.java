/*
 * List adapter for a group picker whose single Parcelable list mixes groups and group folders.
 * getView reuses a GroupViewHolder kept in the row's tag. It then fills either the group part or
 * the folder part of the shared layout and hides the other part. Group rows show a checkbox that
 * is ticked when the group's id matches one in checkedGroups, and tapping it hands the group to
 * the GroupSelectCallback. A group's member count chooses between a two-line layout (name plus a
 * "shared with N people" line) and a centred name alone.
 */
package app.contacts.ui;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.study.contacts.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupSelectAdapter extends BaseAdapter {


    /**
     * Receives the group whose checkbox was clicked.
     */
    public interface GroupSelectCallback {
        void onGroupSelected(Group g);
    }

    /**
     * Groups shown as ticked, matched by id rather than by reference; null means none are ticked.
     */
    public ArrayList<Group> checkedGroups;
    public Context context;
    /**
     * Mixed list of Group and GroupFolder items; getView casts anything that is not a Group to
     * GroupFolder.
     */
    public List<Parcelable> dataList;
    public int mode;
    /**
     * Controls whether group rows show a checkbox and get a click listener; it stays true unless
     * setShowCheckBox turns it off.
     */
    public boolean showCheckBox = true;
    public GroupSelectCallback selectListener;

    public GroupSelectAdapter(Context ctx, List<Parcelable> list) {
        this.dataList = list;
        this.context = ctx;
    }

    public static GroupSelectCallback getSelectListener(GroupSelectAdapter adapter) {
        return adapter.selectListener;
    }

    public void setSelectListener(GroupSelectCallback groupSelectCallback) {
        this.selectListener = groupSelectCallback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCount() {
        return this.dataList.size();
    }

    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    /**
     * The position doubles as the item id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // A new row gets a holder stored in its tag, and a recycled row reuses that holder, so
        // findViewById runs only once per row view.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_selector, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        Object nodeInfo = getItem(position);
        if (nodeInfo instanceof Group) {
            Group group = (Group) nodeInfo;
            bindGroup(group, holder);
            // The self label shows only when getIsCreater returns 1.
            if (group.getIsCreater() == 1) {
                holder.selfText.setVisibility(View.VISIBLE);
            } else {
                holder.selfText.setVisibility(View.GONE);
            }
            // A top value of 0 hides every pin label. Otherwise, a group without a member count
            // gets the centred label to match its centred name. A group with a count gets the
            // normal label beside its two-line name.
            if (group.getTop() == 0) {
                holder.topText.setVisibility(View.GONE);
                holder.topCenterText.setVisibility(View.GONE);
                holder.topCenterTextAlt.setVisibility(View.GONE);
            } else {
                // For example, a count of 5 gives "5", while 0 or less gives "", which selects the
                // centred label.
                String groupContent = group.getMem_count() > 0 ? group.getMem_count() + "" : "";
                if (groupContent.equals("")) {
                    holder.topCenterText.setText(this.context.getString(R.string.grouplist_Top));
                    holder.topCenterText.setVisibility(View.VISIBLE);
                    holder.topText.setVisibility(View.GONE);
                } else {
                    holder.topText.setText(this.context.getString(R.string.grouplist_Top));
                    holder.topText.setVisibility(View.VISIBLE);
                    holder.topCenterText.setVisibility(View.GONE);
                }
            }
        } else {
            bindFolder((GroupFolder) nodeInfo, holder);
        }
        return view;
    }

    /**
     * Shows the group part of the row and fills it in. Rows are recycled, so each visibility is
     * set in both branches to keep state from an earlier row from carrying over.
     */
    private void bindGroup(Group group, GroupViewHolder holder) {
        holder.folderLayout.setVisibility(View.GONE);
        holder.groupLayout.setVisibility(View.VISIBLE);
        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        if (group != null) {
            // The checked state is set on every bind, so a recycled checkbox never keeps an old
            // tick.
            holder.checkBox.setChecked(isChecked(group));
            holder.nameText.setText(group.getName());
            holder.centerNameText.setText(group.getName());
            // A group with no members shows only the centred name. Otherwise the name sits above a
            // count line; a count of 3, for example, becomes "共享给 3 人".
            String groupContent = group.getMem_count() > 0 ? group.getMem_count() + "" : "";
            if (groupContent.equals("")) {
                holder.nameText.setVisibility(View.GONE);
                holder.memberCountText.setVisibility(View.GONE);
                holder.centerNameText.setVisibility(View.VISIBLE);
            } else {
                groupContent = "共享给 " + groupContent + " 人";
                holder.nameText.setVisibility(View.VISIBLE);
                holder.memberCountText.setVisibility(View.VISIBLE);
                holder.centerNameText.setVisibility(View.GONE);
                holder.memberCountText.setText(groupContent);
            }

            // Uses the logo's thumbnail when a logo exists; otherwise the avatar is built from the
            // group's photo list.
            if (group.getLogo_img() != null) {
                holder.avatar.setImage(group.getLogo_img().getLitimg());
            } else {
                holder.avatar.setImage(group.getPhotoList());
            }
            // Only rows with a visible checkbox get a click listener, and a fresh listener
            // replaces the old one on each bind.
            if (showCheckBox) {
                holder.checkBox.setOnClickListener(new GroupClickListener2(this, group));
            }
        }
    }

    /**
     * Folder rows show the folder name and how many items it holds; a list of 4, for example,
     * shows "4".
     */
    private void bindFolder(GroupFolder folder, GroupViewHolder holder) {
        holder.groupLayout.setVisibility(View.GONE);
        holder.folderLayout.setVisibility(View.VISIBLE);
        holder.folderNameText.setText(folder.getName());
        holder.folderCountText.setText(folder.getList().size() + "");
    }

    /**
     * Scans checkedGroups and compares ids with equals, returning on the first match; the cost
     * grows with the number of checked groups.
     */
    private boolean isChecked(Group group) {
        if (this.checkedGroups == null) {
            return false;
        }
        Iterator it = this.checkedGroups.iterator();
        while (it.hasNext()) {
            if (((Group) it.next()).getId().equals(group.getId())) {
                return true;
            }
        }
        return false;
    }

    public void setCheckedGroups(ArrayList<Group> checkedGroups) {
        this.checkedGroups = checkedGroups;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * Holds the row's views; a single layout carries both the group part and the folder part.
     */
    public static class GroupViewHolder {
        public GroupAvatar avatar;
        public TextView centerNameText;
        public CheckBox checkBox;
        public TextView folderCountText;
        public RelativeLayout folderLayout;
        public TextView folderNameText;
        public RelativeLayout groupLayout;
        public TextView memberCountText;
        public TextView nameText;
        public View rootView;
        public TextView selfText;
        public TextView topCenterText;
        public TextView topCenterTextAlt;
        public TextView topText;

        public GroupViewHolder(View view) {
            this.rootView = view;
            this.checkBox = (CheckBox) view.findViewById(R.id.cbSelector);
            this.avatar = (GroupAvatar) view.findViewById(R.id.ivGroupAvatar);
            this.nameText = (TextView) view.findViewById(R.id.tvGroupName);
            this.memberCountText = (TextView) view.findViewById(R.id.tvMemberCount);
            this.groupLayout = (RelativeLayout) view.findViewById(R.id.rl_showGroup);
            this.folderNameText = (TextView) view.findViewById(R.id.name);
            this.folderLayout = (RelativeLayout) view.findViewById(R.id.ll_showFolder);
            this.centerNameText = (TextView) view.findViewById(R.id.tvGroupName_Center);
            this.folderCountText = (TextView) view.findViewById(R.id.tv_folder);
            this.topText = (TextView) view.findViewById(R.id.tv_top);
            this.topCenterText = (TextView) view.findViewById(R.id.tv_top_cen);
            this.topCenterTextAlt = (TextView) view.findViewById(R.id.tv_top_cen);
            this.selfText = (TextView) view.findViewById(R.id.tv_self);
        }
    }
}
