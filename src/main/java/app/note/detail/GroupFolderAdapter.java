/*
 * List adapter that shows folders and shared groups, followed by recommended groups, in one
 * swipeable list. Folders and groups are merged into the sorted items list by rebuildItems, and
 * positions past the end of items index into recommendGroups, so getCount, getItem and getView all
 * depend on that split. getView recycles one row layout for every kind of row and toggles which
 * sub-layout is visible, binding folder, group or recommendation content and sizing the hidden
 * swipe actions. Action clicks, join clicks and category logo downloads go to separate listener
 * classes that receive this adapter. Setting a select listener hides unread badges on group
 * avatars and skips the group swipe setup.
 */
package app.note.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import app.common.image.loader.ImageLoader;
import app.common.file.FileUtils2;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupCategory;
import com.elnoren.mobile.group.LastTopic;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.mobile.group.widget.GroupHead;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.ViewSwipeListItem;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupFolderAdapter extends BaseAdapter {
    public final int VIEW_TYPE_NOTE = 0;
    public final int VIEW_TYPE_GROUP = 1;
    public final int VIEW_TYPE_FOLDER = 2;
    /**
     * Values returned by getItemViewType: rows inside items are TYPE_GROUP, rows past them are
     * TYPE_RECOMMEND.
     */
    public final int TYPE_GROUP = 0;
    public final int TYPE_RECOMMEND = 1;
    /**
     * Pixel sizes computed once in the constructor; each visible swipe action adds twice the
     * action padding and twice the icon padding to the width hidden past the right edge.
     */
    public final int iconPadding;
    public final int actionPadding;
    public final int tagPadding;
    /**
     * Caller-supplied lists; folders and groups reach the rows only through rebuildItems, while
     * recommendGroups is read directly, so changes to the first two need rebuildItems before the
     * list is refreshed.
     */
    public List<GroupFolder> folders;
    public List<Group> groups;
    public List<Group> recommendGroups;
    /**
     * Folders and groups merged and sorted; positions 0 to items.size() - 1 map to this list.
     */
    public ArrayList<GroupFolderItem> items;
    public Context context;
    /**
     * Applies to folder and group rows only; recommendation rows are made non-slideable on every
     * bind.
     */
    public boolean slideable;
    public ImageLoader imageLoader;
    public GroupSelectListener selectListener;
    public GroupActionListener actionListener;
    /**
     * Set only by the two-argument constructor; it makes hasFolders true, so groups offer the move
     * action even with no folders.
     */
    public boolean noteMode;

    /**
     * Builds items immediately, so folders and groups must be non-null here; rows are slideable by
     * default.
     */
    public GroupFolderAdapter(List<GroupFolder> folders, List<Group> groups, List<Group> recommendGroups, Context context) {
        this.slideable = true;
        this.items = new ArrayList<GroupFolderItem>();
        imageLoader = ImageLoader.getInstance();
        this.folders = folders;
        this.groups = groups;
        this.recommendGroups = recommendGroups;

        this.context = context;
        iconPadding = DisplayUtils.sp2px(context, 16.0F);
        actionPadding = DisplayUtils.dp2px(context, 18.0F);
        tagPadding = DisplayUtils.dp2px(context, 12.0F);
        rebuildItems();
    }

    /**
     * Note-mode constructor with no folders and no recommendations. noteMode is set after the
     * delegated constructor has already built items, which does not matter because rebuildItems
     * never reads it.
     */
    public GroupFolderAdapter(ArrayList<Group> groups, Context context) {
        this(new ArrayList<GroupFolder>(), groups, new ArrayList<Group>(), context);
        noteMode = true;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setSelectListener(GroupSelectListener selectListener) {
        this.selectListener = selectListener;
    }
    
    public void setActionListener(GroupActionListener actionListener) {
        this.actionListener = actionListener;
    }
    
    /**
     * Static accessor for the action listener; it returns null when none has been set.
     */
    public static GroupActionListener getActionListener(GroupFolderAdapter adapter) {
        return adapter.actionListener;
    }

    /**
     * Clears and refills items with folders first, then groups, and sorts them by
     * GroupFolderItem's natural order. Collections.sort is stable, so items it ranks equal keep
     * folders ahead of groups. A group whose sort is null throws here because the Integer is
     * unboxed.
     */
    public void rebuildItems() {
        items.clear();

        for (GroupFolder folder : folders) {
            items.add(new GroupFolderItem(folder.getSort(), null, folder));
        }
        for (Group group : groups) {
            items.add(new GroupFolderItem(group.getSort().intValue(), group, null));
        }
        Collections.sort(items);
    }

    /**
     * True in note mode or when at least one folder exists; it decides whether a group row offers
     * the move action.
     */
    private boolean hasFolders() {
        return noteMode || (folders.size() > 0);
    }

    @Override
    public int getCount() {
        // Example: 3 folders, 4 groups and 2 recommendations give 9 rows, and positions 7 and 8
        // are recommendations.
        return items.size() + recommendGroups.size();
    }

    @Override
    public Object getItem(int position) {
        // Merged items return their Group when present, otherwise their GroupFolder, so callers
        // must check the type with instanceof.
        if (position < items.size()) {
            return items.get(position).getGroup() == null
                    ? items.get(position).getFolder() : items.get(position).getGroup();
        } else {
            // Recommendations are offset by items.size(); in the example above, position 8 reads
            // recommendGroups.get(1).
            return recommendGroups.get(position - items.size());
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change whenever rows are rebuilt or reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return TYPE_GROUP;
        } else {
            return TYPE_RECOMMEND;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        View view;

        // A row is inflated only when no recycled view is given; the holder is stored as the tag
        // so that later reuses skip the view lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout
                    .item_group_in_note, null);

            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }

        int itemType = getItemViewType(position);
        if (itemType == TYPE_GROUP) {
            GroupFolderItem item = items.get(position);

            // These two views are reset on every merged-row bind because a recycled view may still
            // carry any earlier state.
            holder.timeText.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.GONE);

            // A null group marks a folder item, because rebuildItems stores exactly one of group
            // or folder in each item.
            if (item.getGroup() == null) {
                bindFolderItem(position, view, holder);
            } else {
                bindGroupItem(position, view, holder);
            }

            // Listeners are recreated on every bind so that they capture the current position of a
            // recycled row.
            bindClickListeners(position, holder);
        } else if (itemType == TYPE_RECOMMEND) {
            // The recommendation binder receives an index into recommendGroups, not the list
            // position.
            bindRecommendItem(position - items.size(), view, holder);
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Any Group with source -1, which bindRecommendItem renders as a plain category label,
        // cannot be clicked; every other row keeps the default enabled state.
        if (getItem(position) instanceof Group && ((Group) getItem(position)).getSource() == -1)
            return false;
        else
            return super.isEnabled(position);
    }

    private void bindFolderItem(int position, View view, GroupViewHolder holder) {
        // The row root is cast to ViewSwipeListItem. Folder rows show only the folder layout,
        // receive edit and delete actions, and show a red dot while the folder's unread count is
        // above zero.
        GroupFolder folder = items.get(position).getFolder();

        ((ViewSwipeListItem) view).setSlideable(slideable);
        holder.myGroupLayout.setVisibility(View.GONE);
        holder.recommendLayout.setVisibility(View.GONE);
        holder.categoryText.setVisibility(View.GONE);
        holder.folderLayout.setVisibility(View.VISIBLE);

        holder.folderNameText.setText(folder.getName());

        holder.countButton.setVisibility(View.GONE);

        bindSwipeButtons(holder);

        // Zero or negative unread counts hide the dot.
        if (folder.getUnReadMsgCount() > 0) {
            GroupViewHolder.getRedCircle(holder).setVisibility(View.VISIBLE);
        } else {
            GroupViewHolder.getRedCircle(holder).setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    private void bindGroupItem(int position, View view, GroupViewHolder holder) {
        // The other layouts are hidden and the category text is cleared so that a recycled
        // recommendation header leaves nothing behind.
        Group group = items.get(position).getGroup();

        ((ViewSwipeListItem) view).setSlideable(slideable);
        holder.folderLayout.setVisibility(View.GONE);
        holder.categoryText.setVisibility(View.GONE);
        holder.recommendLayout.setVisibility(View.GONE);
        holder.categoryText.setText("");
        holder.myGroupLayout.setVisibility(View.VISIBLE);

        if (group != null) {
            bindSwipeMenu(holder, group);

            holder.countButton.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int count into text; setText with a
            // bare int would treat it as a resource id.
            holder.countButton.setText("" + group.getTopic_Count());
            // The subtitle reads "shared with N people".
            holder.contentText.setText("共享给" + group.getMem_count() + "人");
            holder.nameText.setText(group.getName());

            bindUnreadBadge(holder, group);

            // A default drawable is set first, then setImage replaces it with the logo's small
            // image or, when there is no logo, with the group's photo list.
            holder.groupAvatar.setImageResource(R.drawable.ic_folder_share_to);

            bindTopMark(holder, group);

            if (group.getLogo_img() == null) {
                holder.groupAvatar.setImage(group.getPhotoList());
            } else {
                holder.groupAvatar.setImage(group.getLogo_img().getLitimg());
            }
        }
    }

    /**
     * This shows the tag only for a pinned group outside any folder, and hides it otherwise.
     */
    private void bindTopMark(GroupViewHolder holder, Group group) {
        if (group.getFolderId() > 0L) {
            holder.topTag.setVisibility(View.GONE);
        } else if (group.getTop() != 1) {
            holder.topTag.setVisibility(View.GONE);
        } else {
            holder.topTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In selection mode the avatar badge is always hidden; otherwise it follows whether the
     * group's unread count is above zero.
     */
    public void bindUnreadBadge(GroupViewHolder holder, Group group) {
        if (selectListener != null) {
            GroupViewHolder.getRedCircleHead(holder).setVisibility(View.GONE);
        } else {
            if (group.getGroupUnReadMsgCount() > 0) {
                GroupViewHolder.getRedCircleHead(holder).setVisibility(View.VISIBLE);
            } else {
                GroupViewHolder.getRedCircleHead(holder).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the content line visible, then fills it with the last topic in normal mode or with
     * creator and counts in selection mode.
     */
    public void bindGroupInfo(GroupViewHolder holder, Group group) {
        holder.contentText.setVisibility(View.VISIBLE);
        if (selectListener == null) {
            bindLastTopic(holder, group);
        } else {
            bindGroupStats(holder, group);
        }
    }

    /**
     * Time spans in milliseconds: a minute is 60000, an hour 3600000, a day 86400000 and two days
     * 172800000.
     */
    private long getMinuteMillis() {
        return 60 * 1000;
    }

    private long getHourMillis() {
        return 60 * getMinuteMillis();
    }

    private long getDayMillis() {
        return 24 * getHourMillis();
    }

    private long getTwoDaysMillis() {
        return 2 * getDayMillis();
    }

    /**
     * Builds "name：text" from the last topic, taking the title first, then the content, then the
     * placeholder.
     */
    private void bindLastTopic(GroupViewHolder holder, Group group) {
        LastTopic lastTopic = group.getLastTopic();
        String whoText = "";

        if (lastTopic != null) {
            String who = lastTopic.getCreaterName();
            if (!StringUtils3.isEmpty(who)) {
                // The full-width colon matches the Chinese text around it.
                whoText = who + "：";
            }
        }

        String topicText;
        if (lastTopic == null) {
            topicText = "";
        } else if (!StringUtils3.isEmpty(lastTopic.getTopicTitle())) {
            topicText = lastTopic.getTopicTitle();
        } else if (!StringUtils3.isEmpty(lastTopic.getTopicContent())) {
            topicText = lastTopic.getTopicContent();
        } else {
            // a topic with neither title nor text is shown as an image placeholder
            topicText = "[图片]";
        }
        // topicText is empty only when there is no last topic, and then whoText is also empty, so
        // the line is simply cleared.
        if(!StringUtils3.isEmpty(topicText)){
            holder.contentText.setText(whoText + topicText);
        }else{
            holder.contentText.setText("");
        }

        // This only hides the tag for unpinned groups and never shows it; showing it is left to
        // bindTopMark.
        if(group.getTop()!=1) {
            holder.topTag.setVisibility(View.GONE);
        }
    }

    private void bindGroupStats(GroupViewHolder holder, Group group) {
        // Example: creator name X, 1500 members and 25000 topics give "X，1k人\t\t2w话题".
        StringBuilder statsBuilder = new StringBuilder(20);

        if (!StringUtils3.isEmpty(group.getCreateRealName())) {
            statsBuilder.append(group.getCreateRealName() + "，");
        }

        statsBuilder.append(formatCount(group.getMem_count()))
                .append("人\t\t").append(formatCount(group.getTopic_Count()))
                .append("话题");
        holder.contentText.setText(statsBuilder.toString());
    }

    /**
     * Abbreviates using truncating division: below 1000 the number is unchanged, below 10000 it is
     * in thousands (k), below 10000000 in units of ten thousand (w), and above that in units of
     * ten million (kw). For example, 9999 gives 9k and 123456 gives 12w. Negative counts come back
     * unchanged.
     */
    private String formatCount(int count) {
        if (count < 1000) {
            return "" + count;
        } else if (count < 10000) {
            return (count / 1000) + "k";
        } else if (count < 10000000) {
            return (count / 10000) + "w";
        } else {
            return (count / 10000000) + "kw";
        }
    }

    /**
     * Unlike bindLastTopic, this checks only for null, so an empty title still wins over the
     * content. It needs a non-null last topic.
     */
    private String getLastTopicText(Group group) {
        LastTopic lastTopic = group.getLastTopic();
        String text;
        if (lastTopic.getTopicTitle() == null) {
            text = lastTopic.getTopicContent() == null ? "" : lastTopic
                    .getTopicContent();
        } else {
            text = lastTopic.getTopicTitle();
        }
        return text;
    }

    /**
     * Decodes percent escapes and plus signs as UTF-8; for example, "a%20b+c" becomes "a b c".
     */
    private String decodeUrl(String url) {
        String result;

        try {
            // The "" + url concatenation turns a null into the text "null" rather than throwing. A
            // malformed escape falls back to the raw input.
            result = URLDecoder.decode("" + url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            result = url;
        }

        return result;
    }

    /**
     * Delete, stick and move each get their own listener class, built with this adapter and the
     * row position.
     */
    private void bindClickListeners(int position, GroupViewHolder holder) {
        if (holder.deleteText != null) {
            holder.deleteText.setOnClickListener(new
                    ItemClickListener2(this, position));
        }

        holder.stickText.setOnClickListener(
                new AdapterClickListener(this, position));

        holder.moveText.setOnClickListener(
                new AdapterLongClickListener(this, position));
    }

    private void bindSwipeMenu(GroupViewHolder holder, Group group) {
        // In selection mode none of the swipe actions or the container margin are configured here.
        if (selectListener != null) {
            return;
        }
        int width = 0;
        if (group.getGroupAuth() != null
                && group.getGroupAuth().getQuit() == 1) {
            if(group.getGroupAuth() != null
                    && group.getGroupAuth().getDismiss()==1){
                holder.deleteText.setText("解散");
            }else{
                holder.deleteText.setText("退出");
            }
            // Example: with actionPadding 54px and iconPadding 48px, each visible action adds 108
            // + 96 = 204px.
            width += actionPadding * 2 + iconPadding * 2;
            holder.deleteText.setVisibility(View.VISIBLE);
        } else {
            holder.deleteText.setVisibility(View.GONE);
        }

        // Groups never offer the stick action here.
        holder.stickText.setVisibility(View.GONE);
        if (hasFolders()) {
            holder.moveText.setVisibility(View.VISIBLE);
            holder.moveText.setText(context.getString(com.fanzhou.R.string.common_move));
            holder.moveText.setPadding(actionPadding, 0, actionPadding, 0);
            width += actionPadding * 2 + iconPadding * 2;
        } else {
            holder.moveText.setVisibility(View.GONE);
        }

        // shift the container so the action buttons start hidden past the right edge
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                holder.itemContainer.getLayoutParams();
        layoutParams.rightMargin = -width;
        holder.itemContainer.setLayoutParams(layoutParams);
    }

    /**
     * Folder rows always show edit (编辑) and delete (删除), so the hidden width covers two actions,
     * 408px with the paddings from the example above.
     */
    private void bindSwipeButtons(GroupViewHolder holder) {
        int width = 0;

        holder.stickText.setVisibility(View.GONE);

        holder.moveText.setText("编辑");
        holder.moveText.setVisibility(View.VISIBLE);
        holder.moveText.setPadding(actionPadding, 0, actionPadding, 0);
        width += actionPadding * 2 + iconPadding * 2;

        holder.deleteText.setText("删除");
        holder.deleteText.setVisibility(View.VISIBLE);
        holder.deleteText.setPadding(actionPadding, 0, actionPadding, 0);
        width += actionPadding * 2 + iconPadding * 2;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                holder.itemContainer.getLayoutParams();
        layoutParams.rightMargin = -width;
        holder.itemContainer.setLayoutParams(layoutParams);
    }

    /**
     * Caches lookups of the row layout's sub-views once per inflated row; the same fields serve
     * folder, group and recommendation rows alike.
     */
    public static class GroupViewHolder {
        public FrameLayout swipeListItem;
        public LinearLayout itemContainer;
        public RelativeLayout folderLayout;
        public RelativeLayout myGroupLayout;
        public RelativeLayout recommendLayout;
        public TextView categoryText;
        public GroupAvatar groupAvatar;
        public TextView nameText;
        public TextView contentText;
        public Button countButton;
        public TextView timeText;
        public TextView folderNameText;
        public ImageView folderLogo;
        public TextView topTag;
        public TextView deleteText;
        public TextView moveText;
        public TextView stickText;
        public GroupHead recommendAvatar;
        public TextView groupNameText;
        public TextView overviewText;
        public Button joinButton;
        public ImageView addButton;
        public final ImageView redCircle;
        public final ImageView redCircleHead;

        public GroupViewHolder(View view) {
            itemContainer = (LinearLayout) view.findViewById(com.fanzhou.R.id.itemContainer);
            myGroupLayout = (RelativeLayout) view.findViewById(R.id.rlMyGroup);
            recommendLayout = (RelativeLayout) view.findViewById(R.id.rlRecommend);
            folderLayout = (RelativeLayout) view.findViewById(R.id.rlFolder);

            categoryText = (TextView) view.findViewById(R.id.tvCategory);

            groupAvatar = (GroupAvatar) view.findViewById(com.fanzhou.R.id.iv_icon);
            nameText = (TextView) view.findViewById(R.id.tvName);
            contentText = (TextView) view.findViewById(com.fanzhou.R.id.tvContent);
            folderNameText = (TextView) view.findViewById(R.id.tvFolderName);
            countButton = (Button) view.findViewById(R.id.btnCount);
            timeText = (TextView) view.findViewById(com.fanzhou.R.id.tvTime);
            folderLogo = (ImageView) view.findViewById(R.id.ivFolderLogo);

            deleteText = (TextView) view.findViewById(R.id.tvDelete);
            moveText = (TextView) view.findViewById(com.fanzhou.R.id.tvMove);
            stickText = (TextView) view.findViewById(R.id.tvStick);
            topTag = (TextView) view.findViewById(com.fanzhou.R.id.tvTag);

            recommendAvatar = (GroupHead) view.findViewById(R.id.viewRecommendAvatar);
            groupNameText = (TextView) view.findViewById(R.id.tvGroupName);
            overviewText = (TextView) view.findViewById(R.id.tvOverview);
            joinButton = (Button) view.findViewById(R.id.btnJoinGroup);

            addButton = (ImageView) view.findViewById(R.id.ibtnAdd);

            redCircle = (ImageView) view.findViewById(R.id.red_circle);
            redCircleHead = (ImageView) view.findViewById(R.id.red_circle_head);
        }

        /**
         * Static accessors for the two unread dots, used by the adapter's bind methods.
         */
        public static ImageView getRedCircle(GroupViewHolder holder) {
            return holder.redCircle;
        }

        public static ImageView getRedCircleHead(GroupViewHolder holder) {
            return holder.redCircleHead;
        }
    }

    /**
     * Source -1 entries render as category header text and source 1 entries as a recommendation
     * card; any other source only hides the folder and group layouts.
     */
    private void bindRecommendItem(int position, View view, GroupViewHolder holder) {
        holder.folderLayout.setVisibility(View.GONE);
        holder.myGroupLayout.setVisibility(View.GONE);
        ((ViewSwipeListItem) view).setSlideable(false);

        Group group = recommendGroups.get(position);
        if (group.getSource() == -1) {
            holder.recommendLayout.setVisibility(View.GONE);
            holder.categoryText.setVisibility(View.VISIBLE);
            holder.categoryText.setText(group.getName());
        } else if (group.getSource() == 1) {
            holder.categoryText.setVisibility(View.GONE);
            holder.categoryText.setText("");

            holder.recommendLayout.setVisibility(View.VISIBLE);
            if (group.getLogo_img() == null) {
                holder.recommendAvatar.setPhotoList(group.getPhotoList());
            } else {
                holder.recommendAvatar.setUrl(group.getLogo_img().getLitimg());
            }
            holder.groupNameText.setText(group.getName());
            holder.overviewText.setText(group.getCreateRealName() + ", " + group.getMem_count() + "人 " + group.getTopic_Count() + "话题");

            // The color is reset to blue on every bind because the waiting state below turns it
            // grey on a recycled view.
            holder.joinButton.setTextColor(Color.parseColor("#FF0099FF"));
            // Joined groups show a joined icon and have no click handler. Otherwise the button is
            // clickable and shows either 等待验证 in grey, when isCheck is 1 and check is 0, or the
            // unjoined icon.
            if (group.getJoinState() == 1) {
                holder.joinButton.setText("");
                holder.joinButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_state_joined, 0, 0, 0);
                holder.joinButton.setOnClickListener(null);
            } else {
                holder.joinButton.setText("");
                if (group.getIsCheck() == 1 && group.getCheck() == 0) {
                    holder.joinButton.setText("等待验证");
                    holder.joinButton.setTextColor(Color.parseColor("#FF666666"));
                    holder.joinButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    holder.joinButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_state_unjoin, 0, 0, 0);
                }
                // The listener receives the index into recommendGroups together with the group
                // itself.
                holder.joinButton.setOnClickListener(new GroupItemClickListener(this, position, group));
            }
        }
    }

    /**
     * Tag -1 shows only the tag text; any other tag shows the content container with name, line
     * and logo.
     */
    private void bindCategory(GroupCategory category, CategoryHolder holder) {
        holder.categoryTag.setVisibility(View.GONE);
        holder.contentContainer.setVisibility(View.GONE);
        if (category.getTag() == -1) {
            holder.categoryTag.setVisibility(View.VISIBLE);
            holder.categoryTag.setText(category.getName());
        } else {
            holder.contentContainer.setVisibility(View.VISIBLE);
            holder.categoryLogo.setVisibility(View.VISIBLE);
            holder.categoryLine.setVisibility(View.VISIBLE);
            holder.categoryName.setText(category.getName());
            loadCategoryLogo(category, holder.categoryLogo);
        }
    }

    /**
     * Uses the local file mapped from the logo URL when it already exists; otherwise the image
     * loader starts a download with a listener that receives the view and the target path. A blank
     * path leads to neither.
     */
    private void loadCategoryLogo(GroupCategory category, final CircleImageView view) {
        int width = context.getResources().getDimensionPixelSize(R.dimen
                .home_image_size_width);
        int height = context.getResources().getDimensionPixelSize(R
                .dimen.home_image_size_height);
        String logo = category.getLogo();
        final String icon = FileUtils2.getFilePath(category.getLogo());
        Bitmap bitmap;
        if (!StringUtils3.isBlank(icon) && new File(icon).exists()) {
            bitmap = imageLoader.loadFromFile(icon);
            showLogo(view, bitmap, "icon_logo_category", R.drawable
                    .app_list_default);
        }
        // not cached on disk yet: download it
        if (!StringUtils3.isBlank(icon) && !new File(icon).exists()) {
            imageLoader.loadImage(logo, new CategoryIconLoadListener(this, view, icon));
        }
    }

    /**
     * Falls back to the given default drawable when no bitmap was loaded.
     */
    private void showLogo(CircleImageView view, Bitmap bitmap, String logoName, int defaultResId) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(defaultResId);
        }
    }

    /**
     * Static bridge that lets other classes call the private showLogo for a given adapter.
     */
    public static void applyLogo(GroupFolderAdapter adapter, CircleImageView view, Bitmap bitmap, String logoName,
                                 int defaultResId) {
        adapter.showLogo(view, bitmap, logoName, defaultResId);
    }

    /**
     * Setting one of these hides unread badges on group avatars and skips the group swipe menu
     * setup.
     */
    public interface GroupSelectListener {
        void onGroupSelected(Group group);
    }

    /**
     * Callbacks for row actions; getActionListener exposes the current one.
     */
    public interface GroupActionListener {
        void onItemStuck(int position, Object object);

        void onItemDeleted(int position, Object object);

        void onItemMoved(int position, Object object);

        void onGroupOpened(int position, Group group);

        void onGroupEdited(Group group, boolean isDetail);
    }

    /**
     * Holds the sub-views of a category row; bindCategory toggles between its tag and its content
     * container.
     */
    public class CategoryHolder {
        public TextView categoryName;
        public TextView categoryTag;
        public ImageView categoryArrow;
        public CircleImageView categoryLogo;
        public View contentContainer;
        public View categoryLine;

        public CategoryHolder(View view) {
            categoryName = (TextView) view.findViewById(R.id.tvCategoryName);
            categoryLogo = (CircleImageView) view.findViewById(R.id.ivCategoryLogo);
            categoryLine = view.findViewById(R.id.list_line_category);
            contentContainer = view.findViewById(R.id.llMainContent);
            categoryTag = (TextView) view.findViewById(com.fanzhou.R.id.tvTag);
        }
    }
}
