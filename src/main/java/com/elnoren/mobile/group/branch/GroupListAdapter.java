/*
 * Feeds an Android list with one row sequence built from three lists: the group list first, then
 * recommended groups, then dynamic posts. A position is mapped to its list by subtracting the
 * sizes of the lists before it. getItemViewType picks one of seven row kinds from a group's
 * isFolder value or a post's type. getView inflates or reuses a row, caches its child views in a
 * holder kept as the row tag, and passes it to the matching bind method. The bind methods read the
 * mode fields stored by the setters and attach click listeners built from this adapter, which
 * reach the host's callback interfaces through the getters.
 */
package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.attachment.media.DateUtils2;
import app.attachment.media.ListUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.group.listener.DynamicDeleteClick;
import app.group.listener.DynamicFavoriteClick;
import app.group.listener.DynamicInfoClickListener;
import app.group.listener.DynamicPinClick;
import app.group.listener.DynamicPrimaryActionListener;
import app.group.listener.DynamicSecondaryActionListener;
import app.group.listener.GroupCheckedListener;
import app.group.listener.GroupExitClickListener;
import app.group.listener.GroupHideClickListener;
import app.group.listener.GroupItemClick;
import app.group.listener.GroupMuteClickListener;
import app.group.listener.GroupNavigator;
import app.group.listener.GroupPinClickListener;
import app.group.listener.GroupPrimaryActionListener;
import app.group.listener.GroupQuaternaryActionListener;
import app.group.listener.GroupSecondaryActionListener;
import app.group.listener.GroupSwitchListener;
import app.group.listener.GroupTertiaryActionListener;
import app.group.listener.GroupUnpinClickListener;
import app.group.util.NumberFormatUtils;
import app.live.ui.LiveStatusManager2;
import app.note.AttachmentMenu;
import app.resource.ui.CourseGroupHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Group4Newest;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.ViewSwipeListItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
  群组列表的适配器
  
 */
public class GroupListAdapter extends BaseAdapter {

    // 占位标记
    public static final int FLAG_NONE = 0;

    /**
     * Each row-marker constant is compared with Group.getIsFolder() in getItemViewType. A group
     * carrying one of these values is drawn as that row kind whichever list holds it.
     */
    public static final int FLAG_SEPARATOR_RECOMMEND = -65408;//推荐
    public static final int FLAG_RECOMMEND_GROUP = -65409;//推荐群组
    public static final int MY_GROUP_SEPARATOR = -65410;  // 我的小组分隔栏
    // 动态分隔栏
    public static final int FLAG_SEPARATOR_DYNAMIC = -65411;
    public static final String PLACEHOLDER_TEXT = "-0xFF84";
    // 文件夹
    public static final int FLAG_FOLDER = 1;

    public static final int FLAG_DEFAULT = 0;

    // 列表项类型
    private enum ViewType {
        /**
         * The ordinals of these constants are the view type ids returned by getItemViewType, and
         * getViewTypeCount returns values().length. Ids therefore always lie between 0 and the
         * count minus 1. Adding, removing or reordering constants changes the ids, so recycled
         * rows would be handed back under different ids.
         */
        GROUP,
        FOLDER,
        SEPARATOR_RECOMMEND,
        RECOMMEND_GROUP,
        SEPARATOR_MY_GROUP,
        SEPARATOR_DYNAMIC,
        DYNAMIC
    }

    /**
     * Used to inflate layouts, read strings and colors, and reach GroupManager for unread counts.
     */
    private Context context;

    /**
     * Never null after construction, so getCount and getItem can call size() without checks. The
     * constructor stores the caller's list object rather than a copy.
     */
    private List<Group> groupList;
    private List<DynamicDataInfo> dynamicList;
    private List<Group> recommendList;

    /**
     * Starts at -1. Values 0 and 1 change binding: either value hides the topic count on group
     * rows. On folder rows, 0 recomputes the count and 1 hides it.
     */
    private int currentPosition = -1;
    /**
     * When 1, group rows show the parent group's name in the topic count view. Any other value
     * shows the group's topic count with a right arrow.
     */
    private int listType;
    private boolean showTopicCount = true;
    private boolean showPraise;
    /**
     * Only sort mode 1 is checked, in bindFolderCount, where it hides the folder's group count.
     */
    private int sortMode;
    /**
     * In folder mode, folder rows ask FolderActionListener which folders are move targets and
     * which can be entered, instead of showing their counts.
     */
    private boolean folderMode;
    /**
     * Despite its name, this flag decides whether group and folder rows get swipe menu options and
     * can slide at all.
     */
    private boolean showGroupCount = true;
    /**
     * When true, group and folder rows show a checkbox whose state comes from
     * GroupOperationListener. That listener must be set before select mode is turned on.
     */
    private boolean selectMode;
    private boolean swipeEnabled = true;
    private LiveStatusManager2 sortListener;
    private boolean showDivider = true;

    /**
     * Callbacks for dynamic rows and the separators. isLoading and getGroupCount are queried while
     * binding the separators, and onRefreshDynamic is called when the dynamic refresh control is
     * tapped.
     */
    public interface DynamicActionListener {
        void onDynamicClick(DynamicDataInfo info);

        void onDynamicAvatarClick(DynamicDataInfo info, View anchor);

        void onDynamicFavorite(DynamicDataInfo info);

        void onDynamicPin(DynamicDataInfo info);

        void onDynamicDelete(DynamicDataInfo info);

        void onRefreshDynamic();

        boolean isLoading();

        void onDynamicInfo(DynamicDataInfo info);

        void onDynamicShare(DynamicDataInfo info);

        void onDynamicReply(DynamicDataInfo info);

        int getGroupCount();
    }

    private DynamicActionListener dynamicActionListener;

    public void setFolderActionListener(FolderActionListener folderActionListener) {
        this.folderActionListener = folderActionListener;
    }

    /**
     * Holds selection state outside the adapter, so checkboxes on recycled rows are re-checked
     * from this listener on each bind.
     */
    public interface GroupOperationListener {
        boolean isGroupSelected(Group info);

        void setGroupSelected(Group info, boolean selected);
    }

    private GroupOperationListener groupOperationListener;

    public void setGroupOperationListener(GroupOperationListener groupOperationListener) {
        this.groupOperationListener = groupOperationListener;
    }

    /**
     * isMoveTarget and isFolderEnterable are consulted only in folder mode. onFolderClick fires
     * from the "enter folder" view shown on enterable folders.
     */
    public interface FolderActionListener {
        void onFolderClick(Group info);

        boolean isFolderEnterable(Group info);

        boolean isMoveTarget(Group info);
    }

    private FolderActionListener folderActionListener;

    public void setGroupActionListener(GroupActionListener groupActionListener) {
        this.groupActionListener = groupActionListener;
    }

    public void setGroupStateChecker(GroupStateChecker groupStateChecker) {
        this.groupStateChecker = groupStateChecker;
    }

    private GroupActionListener groupActionListener;

    /**
     * ItemClickListener calls onJoinGroup from a recommended group's join button and onParentClick
     * from the parent name shown when listType is 1.
     */
    public interface GroupActionListener {
        void onJoinGroup(Group info);

        void onTopGroup(Group info);

        void onUnpinGroup(Group info);

        void onMuteGroup(Group info);

        void onExitGroup(Group info);

        void onRenameGroup(Group info);

        void onMoveGroup(Group info);

        void onDeleteGroup(Group info);

        void onParentClick(Group info);
    }

    /**
     * When set, folder names are drawn dark grey if highlighted and light grey otherwise. When
     * absent, the text color left on a recycled row is kept.
     */
    public interface GroupStateChecker {
        boolean isGroupHighlighted(Group info);
    }

    private GroupStateChecker groupStateChecker;

    /**
     * isExpanded decides whether the recommend separator shows its loading bar. onRefresh is
     * called from the separator's refresh icon.
     */
    public interface SeparatorListener {
        boolean isExpanded();

        void onRefresh();
    }

    private SeparatorListener separatorListener;


    public void setDynamicActionListener(DynamicActionListener dynamicActionListener) {
        this.dynamicActionListener = dynamicActionListener;
    }

    public void setSortListener(LiveStatusManager2 sortListener) {
        this.sortListener = sortListener;
    }

    public void setSeparatorListener(SeparatorListener separatorListener) {
        this.separatorListener = separatorListener;
    }

    /**
     * Builds an adapter with only the group list: the recommend and dynamic lists become empty and
     * listType is 0.
     */
    public GroupListAdapter(Context context, List<Group> data) {
        this(context, data, null, null, 0);
    }

    /**
     * Any null list is replaced by a new empty list, so size() and get() never meet null. A
     * non-null list is kept as the same object the caller passed in.
     */
    public GroupListAdapter(Context context, List<Group> data,
                            List<Group> recommendList,
                            List<DynamicDataInfo> dynamicDataInfos,
                            int type) {
        this.context = context;
        this.listType = type;
        this.groupList = data;
        dynamicList = dynamicDataInfos;
        this.recommendList = recommendList;
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        if (dynamicList == null) {
            dynamicList = new ArrayList<>();
        }
        if (this.recommendList == null) {
            this.recommendList = new ArrayList<>();
        }
    }

    public void setShowPraise(boolean show) {
        showPraise = show;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setShowTopicCount(boolean isShow) {
        this.showTopicCount = isShow;
    }

    public void setShowGroupCount(boolean isShow) {
        showGroupCount = isShow;
    }

    public void setFolderMode(boolean folderMode) {
        this.folderMode = folderMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Set by the host. Binding reads it to hide or recompute counts for positions 0 and 1, so rows
     * drawn before a change keep the old look until they are bound again.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * Returns the unread count from GroupManager.countUnread for group and folder rows when topic
     * counts are shown, and 0 for every other row kind or when counts are hidden.
     */
    public int getSlideCount(int position) {
        if (showTopicCount) {
            int type = getItemViewType(position);
            if (type == ViewType.GROUP.ordinal() || type == ViewType.FOLDER.ordinal()) {
                Group data = (Group) getItem(position);
                GroupManager groupManager = GroupManager.getInstance(context);
                return groupManager.countUnread(data);
            }
        }
        return 0;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public int getCount() {
        // Rows from all three lists are laid end to end. For example, 3 groups, 2 recommendations
        // and 4 posts give 9 rows.
        return groupList.size() + recommendList.size() + dynamicList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions are resolved by subtracting earlier list sizes. With 3 groups and 2
        // recommendations, position 4 gives 4-3=1, so recommendList[1]. Position 6 gives 6-3=3,
        // which is not below 2, so dynamicList[6-3-2]=dynamicList[1]. A position past the end
        // throws from the final get.
        if (position < groupList.size()) {
            return groupList.get(position);
        } else if (position - groupList.size() < recommendList.size()) {
            return recommendList.get(position - groupList.size());
        } else {
            return dynamicList.get(position - groupList.size() - recommendList.size());
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when lists change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Posts are told apart from groups by runtime class only. Every non-DynamicDataInfo item
        // is cast to Group, so recommendList and groupList entries are classified by the same
        // isFolder rules.
        Object item = getItem(position);
        if (item instanceof DynamicDataInfo) {
            if (((DynamicDataInfo) item).getType() == FLAG_SEPARATOR_DYNAMIC) {
                return ViewType.SEPARATOR_DYNAMIC.ordinal();
            }
            return ViewType.DYNAMIC.ordinal();
        } else {
            Group data = (Group) item;
            // The checks run in order: recommend separator, folder, recommended group, then
            // my-group separator. Any other isFolder value, including 0, yields a plain group row.
            if (data.getIsFolder() == FLAG_SEPARATOR_RECOMMEND) {
                return ViewType.SEPARATOR_RECOMMEND.ordinal();
            } else if (data.getIsFolder() == FLAG_FOLDER) {
                return ViewType.FOLDER.ordinal();
            } else if (data.getIsFolder() == FLAG_RECOMMEND_GROUP) {
                return ViewType.RECOMMEND_GROUP.ordinal();
            }
            if (data.getIsFolder() == MY_GROUP_SEPARATOR) {
                return ViewType.SEPARATOR_MY_GROUP.ordinal();
            }
            return ViewType.GROUP.ordinal();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is assumed to come from a row with the same view type. That is
        // why casting its tag to the holder class for this type is valid.
        int type = getItemViewType(position);
        if (type == ViewType.GROUP.ordinal() ||
                type == ViewType.FOLDER.ordinal() ||
                type == ViewType.SEPARATOR_MY_GROUP.ordinal() ||
                type == ViewType.SEPARATOR_RECOMMEND.ordinal() ||
                type == ViewType.RECOMMEND_GROUP.ordinal()) {
            // For the five group-based types, the item at this position is known to be a Group, so
            // the cast matches getItemViewType's classification.
            Group data = (Group) getItem(position);
            if (type == ViewType.SEPARATOR_RECOMMEND.ordinal()) {
                RecommendSeparatorHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_group_separator, parent, false);
                    holder = new RecommendSeparatorHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (RecommendSeparatorHolder) convertView.getTag();
                }
                bindRecommendSeparator(holder, data);
            } else if (type == ViewType.FOLDER.ordinal()) {
                FolderHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_group_folder, parent, false);
                    holder = new FolderHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (FolderHolder) convertView.getTag();
                }
                bindFolder(holder, data);
            } else if (type == ViewType.RECOMMEND_GROUP.ordinal()) {
                RecommendGroupHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_group, parent, false);
                    holder = new RecommendGroupHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (RecommendGroupHolder) convertView.getTag();
                }
                bindRecommendGroup(holder, data, position);
            } else if (type == ViewType.SEPARATOR_MY_GROUP.ordinal()) {
                MyGroupSeparatorHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_my_group_separator, parent, false);
                    holder = new MyGroupSeparatorHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (MyGroupSeparatorHolder) convertView.getTag();
                }
                bindMyGroupSeparator(holder, data);
            } else {
                GroupHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
                    holder = new GroupHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupHolder) convertView.getTag();
                }
                // bindGroup can hide contentView when a group has over 100000 members. Making it
                // visible first stops a recycled row from keeping that hidden state for a smaller
                // group.
                showContentView(holder);
                bindGroup(holder, data);
            }
        } else {
            DynamicDataInfo data = (DynamicDataInfo) getItem(position);
            // This repeats the type test from getItemViewType, so the separator layout is used
            // exactly when the view type is SEPARATOR_DYNAMIC.
            if (data.getType() == FLAG_SEPARATOR_DYNAMIC) {
                DynamicSeparatorHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_separator_group_list_dynamic, null);
                    holder = new DynamicSeparatorHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (DynamicSeparatorHolder) convertView.getTag();
                }
                bindDynamicSeparator(holder);
            } else {
                DynamicViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list_dynamic, parent, false);
                    holder = new DynamicViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (DynamicViewHolder) convertView.getTag();
                }
                bindDynamicItem(holder, data);
            }
        }
        return convertView;
    }

    /**
     * Only roots that are ViewSwipeListItem instances are switched; any other root view is left as
     * it is.
     */
    private void setSlideable6(View itemView, boolean needSlide) {
        if (ViewSwipeListItem.class.isInstance(itemView)) {
            ((ViewSwipeListItem) itemView).setSlideable(needSlide);
        }
    }

    /**
     * Resets every part that a recycled row may carry over: checkbox, tags, counts, colors,
     * listeners and menu. Each bind therefore depends only on the group and the adapter's current
     * modes.
     */
    private void bindGroup(GroupHolder holder, Group data) {
        // The old listener is removed before setChecked. Otherwise setting the state of a recycled
        // checkbox would fire the listener attached for the group previously shown in that row.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (selectMode) {
            boolean selected = groupOperationListener.isGroupSelected(data);
            holder.checkBox.setChecked(selected);
            holder.checkBox.setOnCheckedChangeListener(new GroupCheckedListener(this, data));
            holder.checkBox.setVisibility(View.VISIBLE);
            // In select mode the checkbox divider is shown and the bottom divider hidden; outside
            // it the reverse. The showDivider check at the end can still hide the bottom divider.
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        // With no logo the URL stays null and loadAvatar falls back to the default head image
        // resource.
        String img = null;
        if (data.getLogo_img() != null) {
            img = data.getLogo_img().getLitimg();
        }
        loadAvatar(holder.avatarView, img, R.drawable.ic_group_head_item);
        holder.messageTipView.setVisibility(View.GONE);
        // The self marker appears only for isCreater equal to 1. A top value of anything but 0
        // shows the pinned tag.
        if (data.getIsCreater() == 1) {
            holder.selfView.setVisibility(View.VISIBLE);
        } else {
            holder.selfView.setVisibility(View.GONE);
        }
        if (data.getTop() == 0) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setText(context.getString(R.string.grouplist_Top));
            holder.tagView.setVisibility(View.VISIBLE);
        }
        // tag2View is shown for every showActivity value except 1.
        if (data.getShowActivity() != 1) {
            holder.tag2View.setVisibility(View.VISIBLE);
        } else {
            holder.tag2View.setVisibility(View.GONE);
        }
        holder.nameView.setText(data.getName());
        // Without topic counts messageCount stays 0, which keeps messageView hidden below.
        int messageCount = 0;
        if (showTopicCount) {
            GroupManager groupManager = GroupManager.getInstance(context);
            messageCount = groupManager.getUnreadCount(data);
        }

        int mem_count = data.getMem_count();
        // Groups with more than 100000 members hide the member line. Smaller ones show the
        // shared-with label, the count, the people label and a trailing space.
        if (mem_count > 100000) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            String content = context.getString(R.string.grouplist_Sharedwith);
            content += data.getMem_count() + context.getString(R.string.grouplist_people) + " ";
            holder.contentView.setText(content);
        }

        if (messageCount > 0) {
            // Counts are capped at 99 or more. For example, 98 shows "98" and 99 or 250 shows
            // "99+", then wrapped as "[count<new topic label>]".
            String count = messageCount >= 99 ? "99+" : messageCount+"";
            holder.messageView.setText("[" + count + context.getString(R.string.group_list_new_topic_count) + "]");
            holder.messageView.setVisibility(View.VISIBLE);
        } else {
            holder.messageView.setVisibility(View.GONE);
        }
        if (listType == 1) {
            Group parent = data.getParent();
            // With no parent the text and listener from its previous binding are cleared.
            if (parent != null) {
                holder.topicCountView.setText(parent.getName());
                // A parent whose id is the string "0" is drawn grey with no click. Any other
                // parent is drawn blue and its tap reaches GroupActionListener.onParentClick with
                // the parent, through ItemClickListener's GroupHolder branch.
                if (StringUtils3.isEqual("0", parent.getId())) {
                    holder.topicCountView.setOnClickListener(null);
                    holder.topicCountView.setTextColor(context.getResources().getColor(R.color.gray_999999));
                } else {
                    holder.topicCountView.setTextColor(context.getResources().getColor(R.color.blue_0099ff));
                    holder.topicCountView.setOnClickListener(new ItemClickListener(holder, this, parent));
                }
            } else {
                holder.topicCountView.setText("");
                holder.topicCountView.setOnClickListener(null);
            }
        } else {
            // Outside parent mode the view shows the group's topic count next to a right arrow. A
            // count of 0 leaves the text empty rather than showing "0".
            int topicCount = data.getTopic_Count();
            holder.topicCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_group_info_right_arrow, 0);
            holder.topicCountView.setTextColor(context.getResources().getColor(R.color.gray_999999));
            if (topicCount == 0) {
                holder.topicCountView.setText("");
            } else {
                holder.topicCountView.setText(topicCount + "");
            }
        }
        if (showPraise) {
            holder.sortView.setVisibility(View.VISIBLE);
        } else {
            holder.sortView.setVisibility(View.GONE);
        }
        // The swipe menu is bound before the position and divider overrides below, and those
        // overrides only hide views.
        bindGroupMenu(holder, data);
        // This check runs after the topic count text is set, so for currentPosition 0 or 1 the
        // view ends up hidden regardless of the branch above.
        if (currentPosition == 1 || currentPosition == 0) {
            holder.topicCountView.setVisibility(View.GONE);
        }

        // Applied last so it overrides the bottom divider visibility chosen by the select-mode
        // branch.
        if (!showDivider) {
            holder.bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The title comes from the separator group's name. The loading bar is shown only while
     * SeparatorListener.isExpanded() returns true.
     */
    private void bindRecommendSeparator(RecommendSeparatorHolder holder, Group data) {
        holder.titleView.setText(data.getName());
        holder.refreshIcon.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
        // The click goes through ItemClickListener's RecommendSeparatorHolder branch to
        // SeparatorListener.onRefresh.
        holder.refreshIcon.setOnClickListener(new ItemClickListener(holder, this, data));
        if (separatorListener != null && separatorListener.isExpanded()) {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.refreshIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a folder row. Later steps override earlier ones: course groups override the checkbox
     * and icon set by select mode, and currentPosition overrides the count chosen by folder mode.
     */
    private void bindFolder(FolderHolder holder, Group data) {
        holder.checkBox.setOnCheckedChangeListener(null);
        // Hidden first so that only folders found enterable in folder mode show the enter control,
        // even on recycled rows.
        holder.moveEnterView.setVisibility(View.GONE);
        if (selectMode) {
            boolean selected = groupOperationListener.isGroupSelected(data);
            holder.checkBox.setChecked(selected);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setButtonDrawable(R.drawable.checkbox_group_member);
            holder.checkBox.setOnCheckedChangeListener(new GroupSwitchListener(this, data));
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        // A parsed id of 0 hides both the icon container and the icon layout. Otherwise the
        // container is shown, and the icon layout depends on folder mode and, when a folder
        // listener is set, on whether the folder is a move target.
        long id = GroupNavigator.parseGroupId(data);
        if (id == 0) {
            holder.iconContainer.setVisibility(View.GONE);
            holder.iconLayout.setVisibility(View.GONE);
        } else {
            holder.iconContainer.setVisibility(View.VISIBLE);
            if (folderMode) {
                if (folderActionListener != null) {
                    if (folderActionListener.isMoveTarget(data)) {
                        holder.iconLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.iconLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.iconLayout.setVisibility(View.VISIBLE);
            }
        }
        holder.messageTipView.setVisibility(View.GONE);
        if (data.getTop() == 1) {
            holder.topTagView.setText(context.getString(R.string.grouplist_Top));
            holder.topTagView.setVisibility(View.VISIBLE);
        } else {
            holder.topTagView.setVisibility(View.GONE);
        }
        holder.nameView.setText(data.getName());
        if (folderMode) {
            // An enterable folder shows the enter control in place of its count. Tapping it goes
            // through ItemClickListener's FolderHolder branch to onFolderClick.
            if (folderActionListener != null && folderActionListener.isFolderEnterable(data)) {
                holder.moveEnterView.setVisibility(View.VISIBLE);
                holder.groupCountView.setVisibility(View.GONE);
                holder.moveEnterView.setOnClickListener(new ItemClickListener(holder, this, data));
            }
        } else {
            bindFolderCount(holder, data);
        }

        if (groupStateChecker != null) {
            if (groupStateChecker.isGroupHighlighted(data)) {
                holder.nameView.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.nameView.setTextColor(Color.parseColor("#999999"));
            }
        }
        // Course groups lose the checkbox and its listener even in select mode. They also get the
        // course icon, no pinned tag and an empty count text.
        if (CourseGroupHelper.isMyCourseGroup(data)) {
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.ic_group_course);
            holder.topTagView.setVisibility(View.GONE);
            holder.groupCountView.setText("");
        } else {
            holder.iconView.setImageResource(R.drawable.ic_group_folder_blue);
        }
        if (showPraise) {
            holder.sortView.setVisibility(View.VISIBLE);
        } else {
            holder.sortView.setVisibility(View.GONE);
        }
        boolean show = showTopicCount;
        holder.messageView.setVisibility(View.GONE);
        bindFolderMenu(holder, data);
        // This runs after the folder-mode branch, so position 0 recomputes and shows the count
        // even in folder mode, and position 1 hides it.
        if (currentPosition == 0) {
            bindFolderCount(holder, data);
        } else if (currentPosition == 1) {
            holder.groupCountView.setVisibility(View.GONE);
        }

        // Applied last so it overrides the bottom divider visibility set by the select-mode
        // branch.
        if (!showDivider) {
            holder.bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The count is the number of entries in the folder's getList(), 0 when that list is null. For
     * example, 5 contained groups show "5" and 0 shows empty text. Sort mode 1 hides the view but
     * still sets its text.
     */
    private void bindFolderCount(FolderHolder holder, Group data) {
        int count = 0;
        if (sortMode == 1) {
            //排序模式不显示数字
            holder.groupCountView.setVisibility(View.GONE);
        } else {
            holder.groupCountView.setVisibility(View.VISIBLE);
        }
        if (data.getList() != null) {
            count = data.getList().size();
        }
        if (count == 0) {
            holder.groupCountView.setText("");
        } else {
            holder.groupCountView.setText(count + "");
        }
    }

    /**
     * A recommended group's avatar is loaded only when it has a logo object.
     */
    private void bindRecommendGroup(RecommendGroupHolder holder, Group data, final int position) {
        if (data.getLogo_img() != null) {
            loadAvatar(holder.avatarView, data.getLogo_img().getLitimg(), R.drawable.ic_group_head_item);
        }
        holder.nameView.setText(data.getName());
        // A null creator name becomes empty, so the line starts with ", ". For example, creator ""
        // with 20 members and 3 topics gives ", 20<people label>3<topic label>". Over 100000
        // members the member part is dropped.
        String country = data.getCreateRealName();
        if (country == null) {
            country = "";
        }
        int mem_count = data.getMem_count();
        String content;
        if (mem_count > 100000) {
            content = country + ", " + data.getTopic_Count() + context.getString(R.string.grouplist_list_recommend_tag_topic);
        } else {
            content = country + ", " + data.getMem_count() + context.getString(R.string.grouplist_list_recommend_tag_people) + data.getTopic_Count() + context.getString(R.string.grouplist_list_recommend_tag_topic);
        }
        holder.contentView.setText(content);
        // Only status_join equal to 0 gets the join button and a click that reaches
        // GroupActionListener.onJoinGroup. Any other value shows the joined look with no click.
        if (data.getStatus_join() == 0) {
            holder.joinView.setBackgroundResource(R.drawable.btn_join);
            holder.joinView.setOnClickListener(new ItemClickListener(holder, this, data));
        } else {
            holder.joinView.setBackgroundResource(R.drawable.btn_joined);
            holder.joinView.setOnClickListener(null);
        }
    }

    /**
     * Builds a sized URL with ImageLoader.buildImageUrl using the arguments 100, 100 and 1, then
     * loads it into the view with the given drawable as the default.
     */
    private void loadAvatar(ImageView avatarView, String url, int defaultImage) {
        String bigUrl = ImageLoader.buildImageUrl(url, 100, 100, 1);
        ImageLoader.loadImage(avatarView.getContext(), bigUrl, avatarView, defaultImage);
    }

    /**
     * The title count comes from DynamicActionListener.getGroupCount(), not from this adapter's
     * lists. For example, 5 gives "我的小组(5)", and 0 or no listener gives the plain title.
     */
    private void bindMyGroupSeparator(MyGroupSeparatorHolder holder, Group data) {
        int size = 0;
        if (dynamicActionListener != null) {
            size = dynamicActionListener.getGroupCount();
        }
        String title;
        if (size > 0) {
            title = "我的小组(" + size + ")";
        } else {
            title = "我的小组";
        }
        holder.titleView.setText(title);
        // The up icon is chosen when groupList holds exactly one item; any other size shows the
        // down icon.
        if (groupList.size() == 1) {
            holder.operationView.setImageResource(R.drawable.ic_up);
        } else {
            holder.operationView.setImageResource(R.drawable.ic_down);
        }
    }

    /**
     * Requires dynamicActionListener to be set. While loading, the refresh click is removed so it
     * cannot fire again until the row is rebound after loading ends.
     */
    private void bindDynamicSeparator(DynamicSeparatorHolder holder) {
        if (dynamicActionListener.isLoading()) {
            holder.refreshIcon.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.refreshView.setOnClickListener(null);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.refreshIcon.setVisibility(View.VISIBLE);
            // The holder is a DynamicSeparatorHolder and the group is null, so ItemClickListener
            // dispatches to DynamicActionListener.onRefreshDynamic.
            holder.refreshView.setOnClickListener(new ItemClickListener(holder, this, null));
        }
    }

    /**
     * Requires every non-separator post to carry a topic, since its title, content and counts are
     * read without a null check. The circle supplies the avatar and name and may be null.
     */
    private void bindDynamicItem(DynamicViewHolder holder, DynamicDataInfo data) {
        String dynamicTitle;
        Group4Newest circleBean = data.getCircle();
        Topic dynamicBean = data.getTopic();
        String avatarUrl = null;
        if (circleBean != null) {
            avatarUrl = circleBean.getLogo_img().getImgUrl();
            avatarUrl = ImageLoader.buildImageUrl(avatarUrl, 100, 100, 1);
        }
        loadAvatar(holder.avatarView, avatarUrl, R.drawable.ic_group_head_item);
        holder.avatarView.setOnClickListener(new DynamicPrimaryActionListener(this, data));
        // The tag and arrow icons are hidden on every bind, although the arrow still gets a click
        // listener.
        holder.tagIcon.setVisibility(View.GONE);
        if (circleBean != null) {
            dynamicTitle = circleBean.getName();
        } else {
            dynamicTitle = null;
        }
        holder.nameView.setText(dynamicTitle);
        holder.nameView.setOnClickListener(new DynamicSecondaryActionListener(this, data));
        holder.arrowIcon.setVisibility(View.GONE);
        holder.arrowIcon.setOnClickListener(new GroupItemClick(this, data, holder));
        if (StringUtils3.isEmpty(dynamicBean.getTitle())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(dynamicBean.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        }
        if (StringUtils3.isEmpty(dynamicBean.getContent())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setText(dynamicBean.getContent());
            holder.contentView.setVisibility(View.VISIBLE);
        }
        List<TopicImage> images = dynamicBean.getContent_imgs();
        List<Attachment> attachments = dynamicBean.getAttachment();

        // Posts with neither images nor attachments allow 5 content lines. Posts with either allow
        // 3, so the media fits below. Titles allow 3 lines in both cases.
        if (ListUtils.isEmpty(images) && ListUtils.isEmpty(attachments)) {
            holder.titleView.setMaxLines(3);
            holder.contentView.setMaxLines(5);
        } else {
            holder.titleView.setMaxLines(3);
            holder.contentView.setMaxLines(3);
        }

        if (ListUtils.isEmpty(images)) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            // The second argument is true only above 6 images. For example, 6 images pass false
            // and 7 pass true.
            holder.imageLayout.bindTopicImages(images, images.size() <= 6 ? false : true);
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.imageContainer.setVisibility(View.VISIBLE);
        }
        // The long-press menu is bound before the attachments are laid out into the view, and the
        // view is shown only when the list is non-null and non-empty.
        if (attachments != null && !attachments.isEmpty()) {
            AttachmentMenu.bindItemLongClick(holder.attachmentView);
            holder.attachmentView.bindAttachments(dynamicBean.getAttachment(), 0);
            holder.attachmentView.setVisibility(View.VISIBLE);
        } else {
            holder.attachmentView.setVisibility(View.GONE);
        }
        holder.authorView.setText(dynamicBean.getCreaterName());
        holder.authorView.setOnClickListener(new DynamicFavoriteClick(this, data));

        // Update time is formatted by DateUtils2.formatTime. readCount is read here only to decide
        // whether the share container gets a click.
        holder.timeView.setText(DateUtils2.formatTime(dynamicBean.getUpdate_time()));
        int readCount = dynamicBean.getReadPersonCount();

        holder.shareView.setText(context.getString(R.string.topic_share));
        // The click is attached only when the read count is above 0. Otherwise it is removed.
        if (readCount > 0) {
            holder.replyContainer.setOnClickListener(new DynamicPinClick(this, data));
        } else {
            holder.replyContainer.setOnClickListener(null);
        }

        // A getIsPraise value of 0 draws the unpraised icon, and any other value draws the praised
        // one.
        if (dynamicBean.getIsPraise() == 0) {
            holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_prise, 0, 0, 0);
        } else {
            holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_prised, 0, 0, 0);
        }
        // Zero praises show the like label instead of "0". Non-zero counts go through
        // NumberFormatUtils.formatCount. Replies below follow the same rule with the review label.
        if (dynamicBean.getPraise_count() == 0) {
            holder.praiseView.setText(context.getString(R.string.topic_like));
        } else {
            holder.praiseView.setText(NumberFormatUtils.formatCount(dynamicBean.getPraise_count()));
        }
        holder.praiseContainer.setOnClickListener(new DynamicDeleteClick(this, data));

        if (dynamicBean.getReply_count() == 0) {
            holder.replyView.setText(context.getString(R.string.topic_review));
        } else {
            holder.replyView.setText(NumberFormatUtils.formatCount(dynamicBean.getReply_count()));
        }
        holder.replyContainerView.setOnClickListener(new DynamicInfoClickListener(this, data));
    }

    /**
     * With showGroupCount on, the row gets a move option, a quit option only when
     * GroupAuth.getQuit() is 1, and a pin or unpin option depending on getTop(), and it can slide.
     * Otherwise all three options are hidden and sliding is off.
     */
    private void bindGroupMenu(GroupHolder holder, final Group data) {
        if (showGroupCount) {
            holder.optionView.setText(context.getString(R.string.grouplist_Move));
            holder.optionView.setBackgroundResource(R.color.color_commen_move);
            holder.optionView.setOnClickListener(new GroupPinClickListener(this, data));
            GroupAuth auth = data.getGroupAuth();
            if (auth == null) {
                // A group without a GroupAuth gets an empty one stored back on the group, so the
                // quit check and later binds read an object instead of null.
                auth = new GroupAuth();
                data.setGroupAuth(auth);
            }
            if (auth.getQuit() == 1) {
                holder.option2View.setText(context.getString(R.string.grouplist_Quit));
                holder.option2View.setBackgroundResource(R.color.color_commen_del);
                holder.option2View.setOnClickListener(new GroupUnpinClickListener(this, data));
                holder.option2View.setVisibility(View.VISIBLE);
            } else {
                holder.option2View.setVisibility(View.GONE);
            }

            if (data.getTop() == 0) {
                holder.option3View.setText(context.getString(R.string.grouplist_Top));
                holder.option3View.setBackgroundResource(R.color.color_commen_stick);
                holder.option3View.setOnClickListener(new GroupMuteClickListener(this, data));
                holder.option3View.setVisibility(View.VISIBLE);
            } else {
                holder.option3View.setText(context.getString(R.string.grouplist_Unpin));
                holder.option3View.setBackgroundResource(R.color.color_commen_stick);
                holder.option3View.setOnClickListener(new GroupHideClickListener(this, data));
                holder.option3View.setVisibility(View.VISIBLE);
            }
            setSlideable6(holder.rootView, true);
        } else {
            holder.optionView.setVisibility(View.GONE);
            holder.option2View.setVisibility(View.GONE);
            holder.option3View.setVisibility(View.GONE);
            setSlideable6(holder.rootView, false);
        }
        // Measured after the options are set, because the menu width depends on which options are
        // visible and their text.
        measureSwipeMenu(holder);
    }

    /**
     * Measures the option container with no size limit and sets itemContainer's right margin to
     * minus that width. For example, a 240px menu gives a margin of -240, making the container
     * reach 240px past its parent's right edge.
     */
    private void measureSwipeMenu(GroupHolder holder) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.optionsContainer.measure(widthSpec, heightSpec);
        int width = holder.optionsContainer.getMeasuredWidth();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemContainer.getLayoutParams();
        params.rightMargin = -width;
        holder.itemContainer.setLayoutParams(params);
    }

    /**
     * Same measurement as measureSwipeMenu, applied to a folder row's option container.
     */
    private void measureFolderSwipeMenu(FolderHolder holder) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.optionsContainer.measure(widthSpec, heightSpec);
        int width = holder.optionsContainer.getMeasuredWidth();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemContainer.getLayoutParams();
        params.rightMargin = -width;
        holder.itemContainer.setLayoutParams(params);
    }

    /**
     * Folder options are rename, delete, move, and pin or unpin. Pin is offered only when isFolder
     * is 1 and the folder is not pinned. Course groups keep the options but cannot slide.
     */
    private void bindFolderMenu(FolderHolder holder, final Group data) {
        if (showGroupCount) {
            holder.optionView.setText(context.getString(R.string.common_rename));
            holder.optionView.setBackgroundResource(R.color.color_commen_edit);
            holder.optionView.setOnClickListener(new GroupExitClickListener(this, data));
            holder.option2View.setText(context.getString(R.string.grouplist_Delete));
            holder.option2View.setBackgroundResource(R.color.color_commen_del);
            holder.option2View.setOnClickListener(new GroupPrimaryActionListener(this, data));

            holder.moveView.setText(context.getString(R.string.bookCollections_Move));
            holder.moveView.setBackgroundResource(R.color.color_commen_move);
            holder.moveView.setOnClickListener(new GroupSecondaryActionListener(this, data));
            if (data.getIsFolder() == 1 && data.getTop() == 0) {
                holder.option3View.setText(context.getString(R.string.grouplist_Top));
                holder.option3View.setBackgroundResource(R.color.color_commen_stick);
                holder.option3View.setOnClickListener(new GroupTertiaryActionListener(this, data));
                holder.option3View.setVisibility(View.VISIBLE);
            } else {
                holder.option3View.setText(context.getString(R.string.grouplist_Unpin));
                holder.option3View.setBackgroundResource(R.color.color_commen_stick);
                holder.option3View.setOnClickListener(new GroupQuaternaryActionListener(this, data));
                holder.option3View.setVisibility(View.VISIBLE);
            }
            setSlideable6(holder.rootView, !CourseGroupHelper.isMyCourseGroup(data));
        } else {
            // With showGroupCount off, only the first two options are hidden and sliding is turned
            // off.
            holder.optionView.setVisibility(View.GONE);
            holder.option2View.setVisibility(View.GONE);
            setSlideable6(holder.rootView, false);
        }
        measureFolderSwipeMenu(holder);
    }

    private void showContentView(GroupHolder holder) {
        holder.contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Caches a folder row's child views once at inflation, so later binds of the recycled row skip
     * findViewById.
     */
    public static class FolderHolder {
        LinearLayout itemContainer;
        CheckBox checkBox;
        RelativeLayout iconLayout;
        CircleImageView iconView;
        TextView messageTipView;
        TextView nameView;
        TextView topTagView;
        TextView groupCountView;
        RelativeLayout iconContainer;
        ImageView sortView;
        TextView moveEnterView;

        LinearLayout optionsContainer;
        TextView optionView;

        TextView option2View;

        TextView moveView;

        TextView option3View;
        TextView messageView;

        View rootView;
        View dividerView;
        View bottomDivider;

        /**
         * The fields must match ids in item_group_folder. A missing id leaves its field null until
         * a bind touches it.
         */
        FolderHolder(View itemView) {
            rootView = itemView;
            itemContainer = (LinearLayout) itemView.findViewById(R.id.itemContainer);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_selector);
            iconLayout = (RelativeLayout) itemView.findViewById(R.id.rl_icon);
            iconView = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            messageTipView = (TextView) itemView.findViewById(R.id.tv_message_tip);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            topTagView = (TextView) itemView.findViewById(R.id.tv_top_tag);
            groupCountView = (TextView) itemView.findViewById(R.id.tv_group_count);
            iconContainer = (RelativeLayout) itemView.findViewById(R.id.rl_option);
            sortView = (ImageView) itemView.findViewById(R.id.iv_sort);
            moveEnterView = (TextView) itemView.findViewById(R.id.tvMoveEnterFolder);
            optionsContainer = (LinearLayout) itemView.findViewById(R.id.ll_options);
            optionView = (TextView) itemView.findViewById(R.id.tv_option);
            option2View = (TextView) itemView.findViewById(R.id.tv_option2);
            option2View = (TextView) itemView.findViewById(R.id.tv_option2);
            option3View = (TextView) itemView.findViewById(R.id.tv_option3);
            moveView = (TextView) itemView.findViewById(R.id.tvMove);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            dividerView = itemView.findViewById(R.id.cb_devider);
            bottomDivider = itemView.findViewById(R.id.devider);
        }

    }

    /**
     * Caches a group row's child views, found once when item_group is inflated and reused while
     * the row is recycled.
     */
    public static class GroupHolder {
        LinearLayout itemContainer;
        CheckBox checkBox;
        RelativeLayout avatarContainer;
        ImageView avatarView;
        TextView selfView;
        TextView messageTipView;
        TextView nameView;
        TextView contentView;
        TextView messageView;
        TextView topicCountView;
        TextView tagView;
        ImageView tag2View;
        ImageView sortView;
        LinearLayout optionsContainer;
        TextView optionView;
        TextView option2View;
        TextView option3View;
        View rootView;
        View dividerView;
        View bottomDivider;

        GroupHolder(View itemView) {
            rootView = itemView;
            itemContainer = (LinearLayout) itemView.findViewById(R.id.itemContainer);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_selector);
            avatarContainer = (RelativeLayout) itemView.findViewById(R.id.rl_avatar);
            // The view is looked up as a RoundedImageView but stored as a plain ImageView, which
            // is all loadAvatar needs.
            avatarView = (RoundedImageView) itemView.findViewById(R.id.ga_avatar);
            selfView = (TextView) itemView.findViewById(R.id.tv_self);
            messageTipView = (TextView) itemView.findViewById(R.id.tv_message_tip);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            topicCountView = (TextView) itemView.findViewById(R.id.tv_topic_count);
            tagView = (TextView) itemView.findViewById(R.id.tv_tag);
            tag2View = (ImageView) itemView.findViewById(R.id.iv_tag2);
            sortView = (ImageView) itemView.findViewById(R.id.iv_sort);
            dividerView = itemView.findViewById(R.id.cb_divider);
            bottomDivider = itemView.findViewById(R.id.divider);
            optionsContainer = (LinearLayout) itemView.findViewById(R.id.ll_options);
            optionView = (TextView) itemView.findViewById(R.id.tv_option);
            option2View = (TextView) itemView.findViewById(R.id.tv_option2);
            option3View = (TextView) itemView.findViewById(R.id.tv_option3);
        }

    }

    /**
     * Caches a dynamic post row's child views from item_group_list_dynamic.
     */
    public static class DynamicViewHolder {
        RoundedImageView avatarView;
        ImageView tagIcon;
        TextView nameView;
        ImageView arrowIcon;
        TextView titleView;
        TextView contentView;
        LinearLayout imageContainer;
        ShareDynamicItemImageLayout imageLayout;
        AttachmentViewLayout attachmentView;
        TextView authorView;
        TextView timeView;
        TextView shareView;
        TextView replyView;
        TextView praiseView;
        FrameLayout praiseContainer;
        FrameLayout replyContainer;
        View rootView;
        FrameLayout replyContainerView;

        DynamicViewHolder(View itemView) {
            rootView = itemView;
            avatarView = (RoundedImageView) itemView.findViewById(R.id.ga_avatar);
            tagIcon = (ImageView) itemView.findViewById(R.id.iv_tag);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            imageContainer = (LinearLayout) itemView.findViewById(R.id.ll_images);
            attachmentView = (AttachmentViewLayout) itemView.findViewById(R.id.view_attachment);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            praiseView = (TextView) itemView.findViewById(R.id.tv_praise);
            replyView = (TextView) itemView.findViewById(R.id.tv_reply);
            imageLayout = (ShareDynamicItemImageLayout) itemView.findViewById(R.id.vg_images);
            praiseContainer = (FrameLayout) itemView.findViewById(R.id.flPraise);
            // The share frame is stored as replyContainer and the reply frame as
            // replyContainerView. bindDynamicItem attaches different listeners to each.
            replyContainer = (FrameLayout) itemView.findViewById(R.id.flShare);
            replyContainerView = (FrameLayout) itemView.findViewById(R.id.flReply);
            shareView = (TextView) itemView.findViewById(R.id.tvShare);
        }

    }

    /**
     * Caches the dynamic separator's views. Its refresh click target is the whole refreshView, not
     * just the icon.
     */
    private static class DynamicSeparatorHolder {
        TextView titleView;
        View refreshView;
        ImageView refreshIcon;
        ProgressBar loadingBar;

        DynamicSeparatorHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_separator);
            refreshView = itemView.findViewById(R.id.refresh);
            refreshIcon = (ImageView) itemView.findViewById(R.id.iv_refresh);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
        }

    }

    /**
     * Caches the title and up or down icon of the my-group separator row.
     */
    private static class MyGroupSeparatorHolder {
        TextView titleView;
        ImageView operationView;
        View rootView;

        MyGroupSeparatorHolder(View itemView) {
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_separator);
            operationView = (ImageView) itemView.findViewById(R.id.iv_operation);
        }

    }

    /**
     * Caches a recommended group row's views. Its join button is the click target handled by
     * ItemClickListener.
     */
    static class RecommendGroupHolder {
        RoundedImageView avatarView;
        TextView nameView;
        TextView contentView;
        TextView joinView;
        View dividerView;

        RecommendGroupHolder(View itemView) {
            avatarView = (RoundedImageView) itemView.findViewById(R.id.ga_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            joinView = (TextView) itemView.findViewById(R.id.tv_join);
            dividerView = itemView.findViewById(R.id.divider);

        }

    }

    /**
     * Caches the recommend separator's title, refresh icon and loading bar.
     */
    private static class RecommendSeparatorHolder {
        TextView titleView;
        ImageView refreshIcon;
        ProgressBar loadingBar;

        RecommendSeparatorHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_separator);
            refreshIcon = (ImageView) itemView.findViewById(R.id.iv_refresh);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.pbLoading);
        }

    }

    /**
     * One click listener class serves five row kinds. It dispatches on the holder's runtime class
     * to the callback the adapter currently holds, read at click time rather than at bind time.
     */
    @NBSInstrumented
    private static class ItemClickListener implements View.OnClickListener {

        /**
         * A weak reference does not keep the adapter alive. If the adapter has been collected, a
         * click does nothing.
         */
        WeakReference<GroupListAdapter> adapterRef;
        Object holder;
        Group group;

        ItemClickListener(Object holder, GroupListAdapter adapter, Group data) {
            adapterRef = new WeakReference<>(adapter);
            this.group = data;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Every return path ends with onClickEventExit, keeping the enter and exit calls
            // paired, including the early return.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            GroupListAdapter adapter = adapterRef.get();
            // A null holder or a collected adapter ends the click without any callback.
            if (holder == null || adapter == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The checks run from the most specific row kind down. Each branch skips silently when
            // its callback is not set.
            if (holder instanceof RecommendSeparatorHolder) {
                if (adapter.getSelectListener() != null) {
                    adapter.getSelectListener().onRefresh();
                }
            } else if (holder instanceof FolderHolder) {
                if (adapter.getFolderActionListener() != null) {
                    adapter.getFolderActionListener().onFolderClick(group);
                }
            } else if (holder instanceof RecommendGroupHolder) {
                if (adapter.getGroupActionListener() != null) {
                    adapter.getGroupActionListener().onJoinGroup(group);
                }
            } else if (holder instanceof GroupHolder) {
                if (adapter.getGroupActionListener() != null) {
                    adapter.getGroupActionListener().onParentClick(group);
                }
            } else if (holder instanceof DynamicSeparatorHolder) {
                if (adapter.getDynamicActionListener() != null) {
                    adapter.getDynamicActionListener().onRefreshDynamic();
                }

            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public DynamicActionListener getDynamicActionListener() {
        return dynamicActionListener;
    }

    public GroupActionListener getGroupActionListener() {
        return groupActionListener;
    }

    public FolderActionListener getFolderActionListener() {
        return folderActionListener;
    }

    public GroupOperationListener getGroupOperationListener() {
        return groupOperationListener;
    }

    /**
     * Returns the SeparatorListener that ItemClickListener uses for the recommend separator's
     * refresh.
     */
    public SeparatorListener getSelectListener() {
        return separatorListener;
    }
}
