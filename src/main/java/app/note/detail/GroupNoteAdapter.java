/*
 * List adapter that shows notebook folders and groups in one list, built from GroupFolderItem
 * entries sorted by their natural ordering. rebuildItems fills that list from folders and groups
 * in the constructor. getView then binds each row through a shared ViewHolder, as a folder when
 * the entry has no group and as a group otherwise. moveItem moves an entry by swapping it step by
 * step with its neighbours. Each swap tells moveListener first, then exchanges the folder and
 * group the two entries hold, and the list is refreshed at the end.
 */
package app.note.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.group.widget.BadgeView;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.mobile.group.widget.GroupHead;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GroupNoteAdapter extends BaseAdapter {
    public List<Group> shareGroups;
    public List<Group> groups;
    public List<GroupFolder> folders;
    /**
     * Combined display list; rebuildItems fills it and moveItem reorders its contents in place.
     */
    public ArrayList<GroupFolderItem> items = new ArrayList<GroupFolderItem>();
    public Context context;

    /**
     * Row type constants returned by getItemViewType.
     */
    public final int TYPE_FOLDER = 0; // 文件夹类型
    public final int TYPE_GROUP = 1;  // 群聊类型

    /**
     * The lists are kept by reference, and rebuildItems copies folders and groups into items right
     * away, so later additions to or removals from those lists do not reach items.
     */
    public GroupNoteAdapter(List<GroupFolder> folderList, List<Group> groupList, List<Group> shareGroupList, Context context) {
        folders = folderList;
        groups = groupList;
        shareGroups = shareGroupList;
        this.context = context;
        initialized = false;
        rebuildItems();
    }

    /**
     * Groups-only form with empty folder and share lists; initialized becomes true after the main
     * constructor has set it false.
     */
    public GroupNoteAdapter(ArrayList<Group> groupList, Context context) {
        this(new ArrayList(), groupList, new ArrayList(), context);
        initialized = true;
    }

    /**
     * Returns the largest sort value among folders and groups, starting from 0, so empty lists or
     * all-negative sorts give 0. For example, folder sorts 2 and 5 with a group sort of 3 give 5.
     */
    private int maxSort() {
        int index = 0;
        Iterator iterator = folders.iterator();

        while (iterator.hasNext()) {
            GroupFolder file = (GroupFolder) iterator.next();
            if (file.getSort() > index) {
                int sort = file.getSort();
                index = sort;
            }
        }

        iterator = groups.iterator();

        while (iterator.hasNext()) {
            Group group = (Group) iterator.next();
            if (group.getSort() > index) {
                int sort = group.getSort();
                index = sort;
            }
        }

        return index;
    }

    /**
     * Folder entries get a null group and group entries a null folder; getView, getItem and
     * swapItems all test this null to tell them apart.
     */
    private void rebuildItems() {
        items.clear();
        Iterator iterator = folders.iterator();

        while (iterator.hasNext()) {
            GroupFolder file = (GroupFolder) iterator.next();
            items.add(new GroupFolderItem(file.getSort(), null, file));
        }

        iterator = groups.iterator();

        while (iterator.hasNext()) {
            Group group = (Group) iterator.next();
            items.add(new GroupFolderItem(group.getSort(), group, null));
        }

        // The order comes from GroupFolderItem's compareTo.
        Collections.sort(items);
    }

    /**
     * Every section's visibility is set explicitly because the row may be recycled from a group
     * row; the count button and badge stay hidden for folders.
     */
    private void bindFolderView(final int position, View view, GroupNoteAdapter.ViewHolder holder) {

        holder.myGroupLayout.setVisibility(View.GONE);
        holder.recommendLayout.setVisibility(View.GONE);
        holder.categoryText.setVisibility(View.GONE);
        holder.folderLayout.setVisibility(View.VISIBLE);

        GroupFolderItem item = items.get(position);
        holder.folderNameText.setText(item.getFolder().getName());
        holder.countButton.setVisibility(View.GONE);
        holder.badgeView.setVisibility(View.GONE);
    }

    /**
     * Hides the folder, category and recommend sections and shows the group section with the name
     * and a member count such as 共享给5人. The share icon is set first, then setImage uses the photo
     * list when there is no logo image, or else the logo's getLitimg.
     */
    private void bindGroupView(final int position, View view, GroupNoteAdapter.ViewHolder holder) {

        GroupFolderItem item = items.get(position);
        Group group = item.getGroup();
        holder.folderLayout.setVisibility(View.GONE);
        holder.categoryText.setVisibility(View.GONE);
        holder.recommendLayout.setVisibility(View.GONE);

        holder.categoryText.setText("");

        holder.myGroupLayout.setVisibility(View.VISIBLE);
        if (group != null) {
            holder.contentText.setText("共享给" + group.getMem_count() + "人");
            holder.nameText.setText(group.getName());
            holder.iconAvatar.setImageResource(R.drawable.ic_folder_share_to);
            if (group.getLogo_img() == null) {
                holder.iconAvatar.setImage(group.getPhotoList());
            } else {
                holder.iconAvatar.setImage(group.getLogo_img().getLitimg());
            }
        }
    }


    public int getCount() {
        return items.size();
    }

    /**
     * Returns the group when the entry has one, otherwise its folder, so callers must check the
     * returned type.
     */
    public Object getItem(int position) {
        return items.get(position).getGroup() == null ? items.get(position).getFolder() : items.get(position).getGroup();
    }

    /**
     * The position doubles as the id, so ids follow positions when moveItem reorders entries.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public int getItemViewType(int position) {
        return position < folders.size() ? TYPE_FOLDER : TYPE_GROUP;
    }

    public View getView(final int pos, View convertView, ViewGroup root) {
        GroupFolderItem item = items.get(pos);
        GroupNoteAdapter.ViewHolder holder = null;

        if (convertView == null) {
            // Inflated with a null parent; the holder is cached in the tag so that recycled views
            // skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_in_note, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        getItemViewType(pos);

        // The time and add views are hidden on every bind, for both kinds of row.
        holder.timeText.setVisibility(View.GONE);
        holder.addButton.setVisibility(View.GONE);

        // The entry's null group, not getItemViewType, decides which binder runs.
        if (item.getGroup() == null) {
            bindFolderView(pos, convertView, holder);
        } else {
            bindGroupView(pos, convertView, holder);
        }

        return convertView;
    }

    /**
     * Moves one entry by adjacent swaps, so the entries in between shift by one place. For
     * example, moving 4 to 1 swaps (4,3), (3,2) and (2,1), calling moveListener three times; equal
     * indexes swap nothing but still notify.
     */
    public void moveItem(int movedIndex, int targetIndex) {
        if (movedIndex > targetIndex) {
            while (movedIndex > targetIndex) {
                swapItems(movedIndex, movedIndex - 1);
                --movedIndex;
            }
        } else {
            while (movedIndex < targetIndex) {
                swapItems(movedIndex, movedIndex + 1);
                ++movedIndex;
            }

        }
        notifyDataSetChanged();
    }

    public ArrayList<GroupFolderItem> getItems() {
        return this.items;
    }

    public interface OnGroupClickListener {
        void onGroupClick(Group group);
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        moveListener = listener;
    }

    public interface OnItemMoveListener {
        void onItemMoved(int fromPosition, int toPosition);
    }


    public OnItemMoveListener moveListener;

    /**
     * Exchanges contents, not item objects: each item keeps its own sort value while the folder or
     * group it holds moves. moveListener is told before the swap, with the same indexes.
     */
    private void swapItems(int fromPosition, int toPosition) {

        moveListener.onItemMoved(fromPosition, toPosition);

        GroupFolderItem fromItem = items.get(fromPosition);
        GroupFolderItem toItem = items.get(toPosition);

        // There are four cases, depending on which payload each side holds. In the mixed cases the
        // group and folder are crossed over and the other field is nulled, so each item still
        // holds exactly one.
        if (fromItem.getFolder() == null) {
            if (toItem.getFolder() == null) {
                Group group = fromItem.getGroup();
                fromItem.setGroup(toItem.getGroup());
                toItem.setGroup(group);
            } else {
                // tofolder
                toItem.setGroup(fromItem.getGroup());
                fromItem.setFolder(toItem.getFolder());
                fromItem.setGroup(null);
                toItem.setFolder(null);
            }
        } else {
            if (toItem.getFolder() == null) {
                // to Group
                fromItem.setGroup(toItem.getGroup());
                toItem.setFolder(fromItem.getFolder());
                fromItem.setFolder(null);
                toItem.setGroup(null);
            } else {
                // tofolder
                GroupFolder folder = fromItem.getFolder();
                fromItem.setFolder(toItem.getFolder());
                toItem.setFolder(folder);
            }
        }
    }

    /**
     * Looks up every row view once, creates the badge on the folder logo, and hides both
     * red-circle views for the life of the row.
     */
    public static class ViewHolder {
        public LinearLayout itemContainer;
        public FrameLayout frameContainer;
        public RelativeLayout myGroupLayout; // 我的群聊
        public RelativeLayout recommendLayout;
        public RelativeLayout folderLayout;  // 笔记本文件夹
        public TextView timeText;
        public TextView stickText;
        public TextView categoryText;

        public GroupAvatar iconAvatar; // 群图片
        public TextView nameText;       // 群名称
        public TextView contentText;    // 共享给多少人

        public TextView moveText;
        public TextView deleteText;
        public TextView tagText;

        public TextView folderNameText; // 笔记本文件夹名称
        public ImageView folderLogo;
        public Button countButton;
        public BadgeView badgeView;

        public GroupHead recommendAvatar; // 推荐的群头像
        public TextView groupNameText;    // 推荐的群名称
        public TextView overviewText;     // 推荐的群描述
        public Button joinButton;         // 加入群按钮

        public ImageView addButton;       // 推荐的添加按钮

        public ViewHolder(View view) {
            itemContainer = (LinearLayout) view.findViewById(com.fanzhou.R.id.itemContainer);
            myGroupLayout = (RelativeLayout) view.findViewById(R.id.rlMyGroup);
            recommendLayout = (RelativeLayout) view.findViewById(R.id.rlRecommend);
            folderLayout = (RelativeLayout) view.findViewById(R.id.rlFolder);
            categoryText = (TextView) view.findViewById(R.id.tvCategory);
            iconAvatar = (GroupAvatar) view.findViewById(com.fanzhou.R.id.iv_icon);
            nameText = (TextView) view.findViewById(R.id.tvName);
            contentText = (TextView) view.findViewById(com.fanzhou.R.id.tvContent);
            folderNameText = (TextView) view.findViewById(R.id.tvFolderName);
            countButton = (Button) view.findViewById(R.id.btnCount);
            timeText = (TextView) view.findViewById(com.fanzhou.R.id.tvTime);
            folderLogo = (ImageView) view.findViewById(R.id.ivFolderLogo);
            badgeView = new BadgeView(view.getContext());
            badgeView.setTargetView(folderLogo);
            deleteText = (TextView) view.findViewById(R.id.tvDelete);
            moveText = (TextView) view.findViewById(com.fanzhou.R.id.tvMove);
            stickText = (TextView) view.findViewById(R.id.tvStick);
            tagText = (TextView) view.findViewById(com.fanzhou.R.id.tvTag);
            recommendAvatar = (GroupHead) view.findViewById(R.id.viewRecommendAvatar);
            groupNameText = (TextView) view.findViewById(R.id.tvGroupName);
            overviewText = (TextView) view.findViewById(R.id.tvOverview);
            joinButton = (Button) view.findViewById(R.id.btnJoinGroup);
            addButton = (ImageView) view.findViewById(R.id.ibtnAdd);

            view.findViewById(R.id.red_circle).setVisibility(View.GONE);
            view.findViewById(R.id.red_circle_head).setVisibility(View.GONE);
        }
    }

    /**
     * True only when the adapter is built by the groups-only constructor.
     */
    public boolean initialized = false;

}
