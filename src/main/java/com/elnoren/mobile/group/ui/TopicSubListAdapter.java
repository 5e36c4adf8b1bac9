/*
 * Adapts three lists for a list view: pinned topics first, then topic folders, then ordinary
 * topics, all behind one continuous position range. getCount, getItem and getItemViewType all
 * split positions at the same two boundaries, and getView uses the view type to inflate or reuse
 * the matching holder before handing off to a bind method. Binding reads shared adapter state: the
 * three listener fields, the group used as a permission fallback, checkMode and the highlight
 * words. Each listener is checked for null when a callback fires, not when it is bound. setGroup
 * must be called before any folder or ordinary topic is bound unless folderListener supplies a
 * GroupAuth.
 */
package com.elnoren.mobile.group.ui;

import app.group.listener2.FolderActionClickListener;
import app.group.listener2.FolderLongClickListener;
import app.group.listener2.PrefixFolderSpan;
import app.group.listener2.SubListNoopLongClick;
import app.group.listener2.SubReplyLongClickListener;
import app.group.listener2.TopicAttachmentListener;
import app.group.listener2.TopicAuthorClickListener;
import app.group.listener2.TopicFolderClickListener2;
import app.group.listener2.TopicSubClickListener;
import app.group.listener2.TopicSubItemClickListener;
import app.group.listener2.TopicSubItemClickListener2;
import app.group.listener2.TopicSubItemActionClickListener;
import app.group.listener2.TopicSubItemAltClickListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.image.loader.ImageSize;
import shared.library.image.loader.SetImageViewLoadingListener;
import app.common.util.DisplayUtils;
import base.common.util.StringUtil;
import app.contacts.ContactManager;
import app.group.listener.GroupNavigator;
import app.group.util.NumberFormatUtils;
import app.live.ui.LiveStatusManager2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Rows are laid out as [topTopics][folders][topics]. For example, 2 pinned topics, 3 folders and 5
 * topics give positions 0-1 pinned, 2-4 folders and 5-9 ordinary topics.
 */
public class TopicSubListAdapter extends BaseAdapter {
    /**
     * Shared loader instance; only the image-loading helpers near the end of the class use it.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public Context context;
    public List<Topic> topTopics;
    public List<Topic> topics;
    public List<TopicFolder> folders;
    public Group group;
    public LiveStatusManager2 helper;
    /**
     * Collections.synchronizedList makes each single call synchronized; iterating it still needs a
     * lock on the list itself.
     */
    public List<String> selectedIds = Collections.synchronizedList(new LinkedList<>());
    /**
     * When true, folder long presses get the no-op listener, and the last ordinary topic hides its
     * bottom divider.
     */
    public boolean checkMode;

    /**
     * getViewTypeCount and getItemViewType both use these ordinals (FOLDER 0, TOP_TOPIC 1, TOPIC
     * 2). Reordering the constants changes the numbers but keeps the two methods consistent.
     */
    private enum ViewType {
        FOLDER,
        TOP_TOPIC, // 顶置帖子
        TOPIC   // 正常的帖子
    }

    /**
     * Gets taps on praise, reply, share, add-friend and the last-reply text, and supplies flowers
     * and the class item. May stay null; each use checks it.
     */
    public TopicEventListener topicListener;
    /**
     * Gets long presses on a topic's content, and only when the group allows modifying or deleting
     * folders.
     */
    public TopicActionListener topicActionListener;
    /**
     * Gets folder edit, delete and move taps, and is asked first for the GroupAuth used by both
     * folder and topic binding.
     */
    public FolderActionListener folderListener;

    /**
     * Static accessors give the listener classes, which are built with this adapter, access to its
     * listeners.
     */
    public static TopicEventListener getTopicListener(TopicSubListAdapter adapter) {
        return adapter.topicListener;
    }

    public static FolderActionListener getFolderListener(TopicSubListAdapter adapter) {
        return adapter.folderListener;
    }

    /**
     * Returns the same field as getTopicListener.
     */
    public static TopicEventListener getItemListener(TopicSubListAdapter adapter) {
        return adapter.topicListener;
    }

    /**
     * Public route to the private jumpToFolder, so a prefix folder span can open its folder.
     */
    public static void openPrefixFolder(TopicSubListAdapter adapter, PrefixItem.PrefixFolder folder) {
        adapter.jumpToFolder(folder);
    }
    /**
     * Side length in pixels for a square topic image; resetImageView applies it.
     */
    public int imageSide;//帖子图片
    /**
     * Avatar-sized target read from integer resources; loadImage decodes images at this size.
     */
    public ImageSize imageSize;
    public Handler handler;
    public ImageOptions displayOptions;
    public ContactManager friendManager;
    /**
     * Keywords colored in titles and content by bindTitleContent. Null turns highlighting off.
     */
    public List<String> highlightWords; /*高亮显示的关键字*/

    /**
     * The three lists are stored without copying, so later changes to them show after
     * notifyDataSetChanged. None of them may be null, because getCount calls size() on each.
     */
    public TopicSubListAdapter(Context mContext, List<Topic> topTopics, List<Topic> topics,
                               List<TopicFolder> folders,
                               ContactManager friendManager, LiveStatusManager2 helper, List<String> highlightWords) {
        this.context = mContext;
        this.topTopics = topTopics;
        this.topics = topics;
        this.folders = folders;
        int width = getContext().getResources().getInteger(R.integer.avatar_width);
        int height = getContext().getResources().getInteger(R.integer.avatar_height);
        imageSize = new ImageSize(width, height);//头像尺寸
        // Screen width minus 89 dp, split into three columns. For example, a 1080-pixel screen
        // where 89 dp is 267 pixels gives (1080 - 267) / 3 = 271.
        imageSide = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 89.0F)) / 3;//设置图片的长、宽
        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888. This halves bitmap
        // memory but drops alpha.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Images are kept in the memory cache only, not on disk.
        displayOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(false).decodingOptions(options).build();
        // Created on the constructing thread's looper, so the adapter must be built on a thread
        // that has one, normally the UI thread.
        handler = new Handler();
        this.friendManager = friendManager;
        this.helper = helper;
        this.highlightWords = highlightWords;
    }

    private Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // Total rows across all three sections.
        return topTopics.size() + topics.size() + folders.size();
    }

    @Override
    public Object getItem(int position) {
        // The boundaries must match getItemViewType, otherwise getView would cast an item to the
        // wrong type.
        if (position < topTopics.size()) {
            return topTopics.get(position);
        }

        // Folders sit between the pinned and ordinary topics. With 2 pinned topics, position 3
        // maps to folders.get(1).
        if (position < topTopics.size() + folders.size()) {
            return folders.get(position - topTopics.size());
        }
        // Every remaining position is an ordinary topic. With 2 pinned topics and 3 folders,
        // position 7 maps to topics.get(2).
        return topics.get(position - topTopics.size() - folders.size());

    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable once the lists change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three, one per enum constant, so convertViews are recycled only within their own section
        // type.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < topTopics.size()) {
            return ViewType.TOP_TOPIC.ordinal();
        }
        if (position < topTopics.size() + folders.size()) {
            return ViewType.FOLDER.ordinal();
        }
        return ViewType.TOPIC.ordinal();
    }

    /**
     * checkMode is read when a row is bound, so calling setCheckMode needs notifyDataSetChanged to
     * update visible rows.
     */
    public boolean getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list view passes back only a convertView of the same view type, so the cast of its
        // tag to the matching holder below always fits.
        View view = convertView;
        int viewType = getItemViewType(position);
        if (viewType == ViewType.TOP_TOPIC.ordinal()) {
            TopTopicViewHolder topTopicHolder = null;
            if (view == null) {
                // Inflated with a null parent, so the layout root's own layout_ attributes are not
                // resolved against the list.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_sub_top_topic, null);
                // The holder looks up child views once and rides on the view's tag for later
                // reuse.
                topTopicHolder = new TopTopicViewHolder(view);
                view.setTag(topTopicHolder);
            } else {
                topTopicHolder = (TopTopicViewHolder) view.getTag();
            }
            bindTopTopic(topTopicHolder, (Topic) getItem(position), position);
        } else if (viewType == ViewType.FOLDER.ordinal()) {
            FolderViewHolder folderHolder = null;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_sub_topic_folder, null);
                folderHolder = new FolderViewHolder(view);
                view.setTag(folderHolder);
            } else {
                folderHolder = (FolderViewHolder) view.getTag();
            }
            bindFolder(folderHolder, (TopicFolder) getItem(position));
        } else {
            TopicViewHolder topicViewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_sub_topic, null);
                topicViewHolder = new TopicViewHolder(view);
                view.setTag(topicViewHolder);
            } else {
                topicViewHolder = (TopicViewHolder) view.getTag();
            }

            // The first ordinary topic comes straight after the pinned topics and folders, so it
            // gets the separating divider. With 2 pinned topics and 3 folders, that is position 5.
            if (position == topTopics.size() + folders.size()) { // 顶置帖子下面一条分割线，和普通帖子分开
                topicViewHolder.topDivider.setVisibility(View.VISIBLE);
            } else {
                topicViewHolder.topDivider.setVisibility(View.GONE);
            }

            // In check mode the last row overall (position 9 in the 2/3/5 example) drops its
            // bottom divider. The divider is reset on every bind because views are reused.
            if (checkMode && position == topTopics.size() + folders.size() + topics.size() - 1) { // 编辑模式最后一条帖子，不显示分割线
                topicViewHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                topicViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }

            bindTopicView(topicViewHolder, (Topic) getItem(position));
        }
        return view;
    }

    /**
     * Default visibilities are set first, because the reused view may carry state from another
     * pinned topic.
     */
    private void bindTopTopic(final TopTopicViewHolder topTopicHolder, final Topic item, int position) {
        // bindTopTopicTitle sets the red tag again from the topic's read and remind flags.
        topTopicHolder.redTag.setVisibility(View.GONE);
        topTopicHolder.topLine.setVisibility(View.VISIBLE);
        topTopicHolder.bottomLine.setVisibility(View.GONE);
        //加精数据刷新
        if (item.getChoice() == 1) { // 加精
            topTopicHolder.digest.setVisibility(View.VISIBLE);
        } else {
            topTopicHolder.digest.setVisibility(View.GONE);
        }
        bindTopTopicTitle(topTopicHolder, item);
        // Taps and long presses are delegated to listener classes built with this adapter, the
        // item and, for the long press, the holder.
        topTopicHolder.rootView.setOnClickListener(new TopicSubClickListener(this, item));
        topTopicHolder.rootView.setOnLongClickListener(new SubReplyLongClickListener(this, topTopicHolder, item));
        // With a null or empty list the default lines above stay as they are.
        if (null == topTopics || topTopics.isEmpty()) return;//list为null或者为空时直接return

        // The last pinned topic shows only its top line. Every earlier one shows only its bottom
        // line. With 3 pinned topics, positions 0 and 1 show bottom lines and position 2 shows the
        // top line.
        if (topTopics.size() - 1 == position) {
            topTopicHolder.topLine.setVisibility(View.VISIBLE);
            topTopicHolder.bottomLine.setVisibility(View.GONE);
        } else {
            topTopicHolder.topLine.setVisibility(View.GONE);
            topTopicHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edit and delete start hidden and the red tag starts hidden. Each is shown again only when
     * the folder's data or the permissions below call for it.
     */
    private void bindFolder(final FolderViewHolder folderHolder, final TopicFolder folder) {
        folderHolder.deleteButton.setVisibility(View.GONE);
        folderHolder.editButton.setVisibility(View.GONE);
        folderHolder.redTag.setVisibility(View.GONE);
        if (folder.getUnReadCount() > 0) {
            folderHolder.redTag.setVisibility(View.VISIBLE);
        }
        folderHolder.name.setText(folder.getName());
        // Permission comes from folderListener if it returns one. Otherwise it falls back to the
        // group, which must then have been set.
        GroupAuth groupAuth = null;
        if (folderListener != null) {
            // The boolean result is not read here.
            folderListener.hasPermission();
            groupAuth = folderListener.getGroupAuth3();
        }
        if (groupAuth == null) {
            groupAuth = group.getGroupAuth();
        }
        // Zero and negative counts both show "0". For example, -1 is shown as "0" and 12 as "12".
        int count = folder.getCount();
        if (count > 0) {
            folderHolder.groupCount.setText("" + count);
        } else {
            folderHolder.groupCount.setText("0");
        }
        // Either permission makes the row slidable and long-pressable. Edit needs modify
        // permission. Delete and move both need delete permission.
        if (groupAuth.getModifyTopicFolder() == 1 || groupAuth.getDelTopicFolder() == 1) {
            if (groupAuth.getModifyTopicFolder() == 1) {
                folderHolder.editButton.setVisibility(View.VISIBLE);
            }
            if (groupAuth.getDelTopicFolder() == 1) {
                folderHolder.deleteButton.setVisibility(View.VISIBLE);
                folderHolder.moveButton.setVisibility(View.VISIBLE);
            }
            // In check mode the no-op long-click listener replaces the folder menu.
            folderHolder.content.setOnLongClickListener(checkMode ? new SubListNoopLongClick(this)
                    : new FolderLongClickListener(this, folderHolder, folder));
            folderHolder.item.setCanSlide(true);
        } else {
            // Without permission the long-click listener is removed and sliding is turned off, so
            // a reused row cannot keep a permitted folder's actions.
            folderHolder.content.setOnLongClickListener(null);
            folderHolder.item.setCanSlide(false);
        }
        // The button listeners check folderListener when tapped, so a listener set after binding
        // still receives the events.
        folderHolder.deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (folderListener != null) {
                    folderListener.onFolderDelete(folderHolder.item, folder);
                }
            }
        });
        folderHolder.editButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (folderListener != null) {
                    folderListener.onFolderEdit(folderHolder.item, folder);
                }
            }
        });
        folderHolder.moveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (folderListener != null) {
                    folderListener.onFolderMove(folder);
                }
            }
        });
        // Content taps and icon taps are handed to separate listener classes, each built with this
        // adapter and the folder.
        folderHolder.content.setOnClickListener(new TopicFolderClickListener2(this, folder));
        folderHolder.icon.setOnClickListener(new FolderActionClickListener(this, folderHolder, folder));
    }

    /**
     * 显示置顶帖子标题
     *
     * @param topic
     */
    public void bindTopTopicTitle(TopTopicViewHolder topTopicHolder, Topic topic) {
        // The title is chosen by a fallback chain: title, then content, then an image tag if there
        // are content images, then an attachment tag if there are attachments. Later rules
        // override this for some attachment types.
        String title = topic.getTitle();
        //红点
        if (topic.getAlreadlyRead() == 1 && topic.getRemind() == 1) {
            // The red dot needs both flags set to 1. For example, alreadlyRead 1 with remind 0
            // keeps it hidden.
            topTopicHolder.redTag.setVisibility(View.VISIBLE);
        } else {
            topTopicHolder.redTag.setVisibility(View.GONE);
        }
        List<Attachment> attachments = topic.getAttachment();
        if (StringUtil.isEmpty(title)) {
            title = topic.getContent();
        }
        if (StringUtil.isEmpty(title) && topic.getContent_imgs() != null && !topic.getContent_imgs().isEmpty()) {
            title = "[图片]";//图片
        }
        if (StringUtil.isEmpty(title) && attachments != null && !attachments.isEmpty()) {
            title = "[附件]";//附件
        }
        // Attachment rules run after the fallbacks, so they take priority over them.
        if (null != attachments && !attachments.isEmpty()) {
            // For active topics only the first attachment's mission is checked. Types 37, 34 and 2
            // each swap the title for a tagged label. Type 37 also needs a chat-group object, and
            // any other type keeps the fallback title.
            if (topic.isActiveTopic()) {
                AttMission attMission = attachments.get(0).getAtt_mission();
                if (attMission != null) {
                    int type = attMission.getAtype();
                    if (type == 37) {
                        AttChatGroup attChatGroup = attachments.get(0).getAtt_chat_group();
                        if (attChatGroup != null) {
                            String groupName = attChatGroup.getGroupName();
                            // A null group name is concatenated as the text "null".
                            title = "[群聊]" + groupName;
                        }
                    } else if (type == 34) {
                        title = "[通知]" + attMission.getTitle();
                    } else if (type == 2) {
                        title = "[签到]" + attMission.getTitle();
                    }
                }
            }
            //添加课程签到
            if (null != attachments && !attachments.isEmpty()) {
                // The course-chat check runs after the mission check, so a match here overwrites
                // any mission label. It scans every attachment and stops at the first type-15
                // attachment whose course chat has type 1.
                for (Attachment att : attachments) {
                    if (att.getAttachmentType() == 15) {
                        AttChatCourse courseChat = att.getAtt_chat_course();
                        if (courseChat != null && courseChat.getType() == 1) {
                            String topicTitle = topic.getTitle();
                            if (StringUtil.isEmpty(topicTitle)) {
                                topicTitle = topic.getContent();
                            }
                            // The sign-in label uses the topic title, then the content, then the
                            // course chat's own title if both are blank.
                            topicTitle = StringUtil.isBlank(topicTitle) ? courseChat.getTitle() : topicTitle;
                            title = "[签到]" + topicTitle;
                            break;
                        }
                    }
                }
            }
        }
        // The title is set as a plain string, without the highlighting used for ordinary topics.
        topTopicHolder.title.setText(title);
    }

    /**
     * Holds the folder row's child views. The layout root must be a TopicFolderListItem, because
     * the constructor casts it.
     */
    public static class FolderViewHolder {
        public TopicFolderListItem item;
        public View content;
        public TextView deleteButton;
        public TextView editButton;
        public TextView moveButton;
        public ImageView icon;
        public TextView name;
        public ImageView redTag;
        public TextView groupCount;
        /**
         * Looked up but never bound by this adapter.
         */
        public View coverOverlay;

        public FolderViewHolder(View itemView) {
            item = (TopicFolderListItem) itemView;
            content = itemView.findViewById(R.id.content_view);
            icon = (ImageView) itemView.findViewById(R.id.iv_folder);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            redTag = (ImageView) itemView.findViewById(R.id.iv_red_tag);
            editButton = (TextView) itemView.findViewById(R.id.tv_edit);
            deleteButton = (TextView) itemView.findViewById(R.id.tv_delete);
            moveButton = (TextView) itemView.findViewById(R.id.tv_topicfolder_move);
            groupCount = (TextView) itemView.findViewById(R.id.tv_group_count);
            coverOverlay = itemView.findViewById(R.id.view_cover);
        }
    }

    /**
     * Holds every child view an ordinary topic row needs, looked up once per inflated row.
     */
    public static class TopicViewHolder {
        public View rootView;// item视图
        public View contentView;
        public CircleImageView avatar;
        public TextView author;// 作者名
        public TextView publishTime;// 发布时间
        public TextView organization;// 所属机构名
        public RelativeLayout contentBody;//正文
        public TextView title;// 标题
        public TextView content;// 内容
        public RelativeLayout imageLayout;//图片
        public ShareDynamicItemImageLayout imageGrid;
        //点赞
        public RelativeLayout praiseLayout;
        public ImageView praiseIcon;
        public TextView praiseCount;
        public RelativeLayout replyLayout;//回复
        public TextView replyCount;
        public TextView readCount;
        public ImageView readIcon;
        public ImageView unreadTag;
        public LinearLayout lastReplyLayout;// 最新回复
        public TextView lastReplyTime;
        public TextView lastReplier;
        public TextView lastReplyText;
        public RelativeLayout shareLayout;
        public FrameLayout attachmentFrame;
        public AttachmentViewLayout attachments;
        public View coverOverlay;
        public View coverView;
        /**
         * Kept hidden unless bindFlower gets a count the view accepts.
         */
        public StatisUserDataView flowerView;// 鲜花view
        public TextView titleDigest; // 标题加精标志
        public TextView contentDigest; // 正文加精标志
        public Button friendButton; // 加为好友按钮
        /**
         * Shown only on the first ordinary topic, by getView.
         */
        public View topDivider; // 顶置文章下分割线
        public View bottomDivider; // 文章下分割线

        public TopicViewHolder(View itemView) {
            rootView = itemView;
            contentView = itemView.findViewById(R.id.content_view);
            avatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            author = (TextView) itemView.findViewById(R.id.tvAuthor);
            publishTime = (TextView) itemView.findViewById(R.id.tvPublishTime);
            organization = (TextView) itemView.findViewById(R.id.tvOrganization);
            contentBody = (RelativeLayout) itemView.findViewById(R.id.rlContentBody);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            content = (TextView) itemView.findViewById(R.id.tvContent);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rlImage);
            //点赞
            praiseLayout = (RelativeLayout) itemView.findViewById(R.id.rlPraise);
            praiseIcon = (ImageView) itemView.findViewById(R.id.ivPraise);
            praiseCount = (TextView) itemView.findViewById(R.id.tvPraise);

            replyLayout = (RelativeLayout) itemView.findViewById(R.id.rlReply);
            replyCount = (TextView) itemView.findViewById(R.id.tvReply);
            readCount = (TextView) itemView.findViewById(R.id.tvReadCount);
            lastReplyLayout = (LinearLayout) itemView.findViewById(R.id.rlLastReply);
            lastReplyTime = (TextView) itemView.findViewById(R.id.tvLastReplyTime);
            lastReplier = (TextView) itemView.findViewById(R.id.tvLastReplier);
            lastReplyText = (TextView) itemView.findViewById(R.id.tvLastReply);
            //附件
            attachmentFrame = (FrameLayout) itemView.findViewById(R.id.flAttachment);
            attachments = (AttachmentViewLayout) itemView.findViewById(R.id.viewAttachment);
            coverView = itemView.findViewById(R.id.viewCover);
            flowerView = (StatisUserDataView) itemView.findViewById(R.id.userFlower);
            friendButton = (Button) itemView.findViewById(R.id.btnFriends);
            titleDigest = (TextView) itemView.findViewById(R.id.tvTitleDigest);
            contentDigest = (TextView) itemView.findViewById(R.id.tvContentDigest);
            unreadTag = (ImageView) itemView.findViewById(R.id.ivUnreadTag);
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.rlShare);
            readIcon = (ImageView) itemView.findViewById(R.id.ivReadcount);
            imageGrid = (ShareDynamicItemImageLayout) itemView.findViewById(R.id.vg_images);
            coverOverlay = itemView.findViewById(R.id.view_cover);
            topDivider = itemView.findViewById(R.id.top_divler);
            bottomDivider = itemView.findViewById(R.id.bottom_divler);
        }
    }

    /**
     * Holds the pinned topic row's views.
     */
    public static class TopTopicViewHolder {
        public View rootView;
        public TextView tag;
        public TextView title;
        public TextView redTag;// 小红点
        public View coverImage;
        public View coverOverlay;
        public View topLine;//上横线
        public View bottomLine;// 下横线
        public View digest;// 加精

        public TopTopicViewHolder(View itemView) {
            rootView = itemView;
            coverOverlay = itemView.findViewById(R.id.view_cover);
            tag = (TextView) itemView.findViewById(R.id.tv_tag);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            // The red tag is a TextView here, unlike the ImageView used in folder rows.
            redTag = (TextView) itemView.findViewById(R.id.tv_red_tag);
            coverImage = itemView.findViewById(R.id.cover);
            topLine = itemView.findViewById(R.id.viewLine);
            bottomLine = itemView.findViewById(R.id.viewLine2);
            digest = itemView.findViewById(R.id.tvDigest);
        }
    }

    /**
     * Every part of a reused row is set again here, either directly or by one of the bind helpers
     * called below.
     */
    private void bindTopicView(final TopicViewHolder topicViewHolder, final Topic topic) {
        //设置图片
        topicViewHolder.imageLayout.setVisibility(View.GONE);
        //设置加精标识
        topicViewHolder.titleDigest.setVisibility(View.GONE);
        // Both digest badges start hidden; bindTitleContent shows at most one.
        topicViewHolder.contentDigest.setVisibility(View.GONE);
        //头像
        app.common.util.ImageLoader.loadImage(getContext(), topic.getPhoto(), topicViewHolder.avatar, R.drawable.icon_user_head_portrait);
        // Avatar and author taps go to two different listener classes, each given this adapter and
        // the topic.
        topicViewHolder.avatar.setOnClickListener(new TopicSubItemClickListener(this, topic));
        //设置作者
        if (friendManager != null) {
            // The contact manager supplies a display name and falls back to the creator name the
            // topic carries. Without a manager the creator name is used directly.
            String name = friendManager.getNameOrDefault("" + topic.getCreaterId(), topic.getCreaterName());
            topicViewHolder.author.setText(name);
        } else {
            topicViewHolder.author.setText(topic.getCreaterName());
        }
        topicViewHolder.author.setOnClickListener(new TopicSubItemClickListener2(this, topic));
        //设置标题和内容
        bindTitleContent(topicViewHolder, topic);
        //设置回复数和赞数的布局状态
        topicViewHolder.praiseLayout.setVisibility(View.VISIBLE);
        topicViewHolder.replyLayout.setVisibility(View.VISIBLE);
        //设置回复数
        if (topic.getReply_count() <= 0) {
            // A count of zero or less shows a label string instead of a number; the praise count
            // below works the same way.
            topicViewHolder.replyCount.setText(context.getString(R.string.topic_review));
        } else {
            topicViewHolder.replyCount.setText(NumberFormatUtils.formatCount(topic.getReply_count()));
        }
        //赞数
        if (topic.getPraise_count() <= 0) {
            topicViewHolder.praiseCount.setText(context.getString(R.string.topic_like));
        } else {
            topicViewHolder.praiseCount.setText(NumberFormatUtils.formatCount(topic.getPraise_count()));
        }
        //是否点了赞
        if (topic.getIsPraise() == 0) {  // 未点赞
            // An isPraise of 0 means not praised. Any other value shows the praised icon.
            topicViewHolder.praiseIcon.setImageResource(R.drawable.dynamic_prise);
        } else {
            topicViewHolder.praiseIcon.setImageResource(R.drawable.dynamic_prised);
        }
        topicViewHolder.praiseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicListener != null) {
                    topicListener.onTopicPraise(topic);
                }
            }
        });
        topicViewHolder.replyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicListener != null) {
                    topicListener.onTopicReply(topic);
                }
            }
        });
        //设置组织机构名
        topicViewHolder.organization.setText(topic.getCreaterFacility());
        // The facility text is set but the view stays hidden.
        topicViewHolder.organization.setVisibility(View.GONE);
        //创建时间
        bindCreateTime(topicViewHolder, topic);
        //设置图片
        bindImages(topicViewHolder, topic.getContent_imgs(), topic);
        //附件
        bindAttachments(topicViewHolder, topic);
        //鲜花
        bindFlower(topicViewHolder, topic);
        //最后回复
        bindLastReply(topicViewHolder, topic);
        //加为好友按钮
        bindFriendButton(topicViewHolder, topic);
        //未读标识
        bindUnreadTag(topicViewHolder.unreadTag, topic);
        //分享
        bindShareClick(topicViewHolder, topic);
        topicViewHolder.contentView.setOnClickListener(new TopicSubClickListener(this, topic));
        // Same permission lookup as bindFolder, including the fallback to group, but hasPermission
        // is not called here.
        GroupAuth groupAuth = null;
        if (folderListener != null) {
            groupAuth = folderListener.getGroupAuth3();
        }
        if (groupAuth == null) {
            groupAuth = group.getGroupAuth();
        }
        // Without either permission, a long press on the content view goes to the no-op listener.
        if (groupAuth.getModifyTopicFolder() != 1 && groupAuth.getDelTopicFolder() != 1) {
            topicViewHolder.contentView.setOnLongClickListener(new SubListNoopLongClick(this));
        } else {
            // Both long-click listeners return true, which consumes the press so no click follows
            // it. The callback is skipped while topicActionListener is null.
            topicViewHolder.contentView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (topicActionListener != null) {
                        topicActionListener.onTopicAction(v, topicViewHolder.coverView, topic);
                    }
                    return true;
                }
            });
            topicViewHolder.content.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (topicActionListener != null) {
                        topicActionListener.onTopicAction(v, topicViewHolder.coverView, topic);
                    }
                    return true;
                }
            });
        }
    }


    /**
     * 设置标题和内容
     */
    private void bindTitleContent(TopicViewHolder topicViewHolder, final Topic topic) {
        // Both caps start at 4 and are recalculated further down, because a reused view may hold a
        // smaller cap from its last topic.
        topicViewHolder.title.setMaxLines(4);
        topicViewHolder.content.setMaxLines(4);
        String originTitle = topic.getTitle();
        String originContent = topic.getContent();
        PrefixItem.PrefixFolder prefixFolder = null;

        // Only the first prefix is used, and only when its type is 1 and it has a folder. The
        // folder name is then prepended to the content, so the span lookup later finds it at the
        // start.
        List<PrefixItem> prefix = topic.getPrefix();
        if (prefix != null && !topic.getPrefix().isEmpty()) {
            PrefixItem prefixItem = topic.getPrefix().get(0);
            if (prefixItem != null && prefixItem.getPrefixType() == 1 && prefixItem.getPrefixFolder() != null) {
                prefixFolder = prefixItem.getPrefixFolder();
                originContent = prefixFolder.folderName + originContent;
            }
        }
        //标题
        if (StringUtil.isEmpty(originTitle)) {
            // An active topic hides both title and content. An empty title or empty content hides
            // only that view.
            topicViewHolder.title.setVisibility(View.GONE);
        } else if (topic.isActiveTopic()) { // 动态状态不显示该标题
            topicViewHolder.title.setVisibility(View.GONE);
        } else {
            topicViewHolder.title.setVisibility(View.VISIBLE);
        }
        //内容
        if (StringUtil.isEmpty(originContent) || topic.isActiveTopic()) { // 动态状态，不显示内容
            topicViewHolder.content.setVisibility(View.GONE);
        } else {
            topicViewHolder.content.setVisibility(View.VISIBLE);
        }
        //加精
        if (topic.getChoice() == 1) {
            // The digest badge goes with the title if the title is visible, otherwise with the
            // content. The six spaces are added before the spans are built, so span and highlight
            // offsets match the text shown.
            if (topicViewHolder.title.getVisibility() == View.VISIBLE) {
                originTitle = "      " + originTitle;
                topicViewHolder.titleDigest.setVisibility(View.VISIBLE);
            } else if (topicViewHolder.content.getVisibility() == View.VISIBLE) {
                originContent = "      " + originContent;
                topicViewHolder.contentDigest.setVisibility(View.VISIBLE);
            } else {
                // If neither text is visible, the title badge is still shown.
                topicViewHolder.titleDigest.setVisibility(View.VISIBLE);
            }
        }
        // A null text becomes an empty spannable, so setText never receives null.
        SpannableString titleSpan = new SpannableString(originTitle == null ? "" : originTitle);
        SpannableString contentSpan = new SpannableString(originContent == null ? "" : originContent);
        // The title never gets a folder span, so this call returns at once.
        bindPrefixSpan(titleSpan, null);
        bindPrefixSpan(contentSpan, prefixFolder);
        // Lets clickable spans in the content receive taps.
        topicViewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        if (highlightWords != null) {
            if (!StringUtil.isBlank(originTitle)) {
                // Each keyword found in the text is highlighted through every one of its
                // occurrences. Keywords are matched case-sensitively with String.contains.
                for (int i = 0; i < highlightWords.size(); i++) {
                    String highlightWord = highlightWords.get(i);
                    if (originTitle.contains(highlightWord)) {
                        highlightKeyword(originTitle, highlightWord, titleSpan);
                    }
                }
            }
            if (!StringUtil.isBlank(originContent)) {
                for (int i = 0; i < highlightWords.size(); i++) {
                    String highlightWord = highlightWords.get(i);
                    if (originContent.contains(highlightWord)) {
                        highlightKeyword(originContent, highlightWord, contentSpan);
                    }
                }
            }
        }
        // The spannable objects are set after all spans are added, so the views show the final
        // styling.
        topicViewHolder.title.setText(titleSpan);
        topicViewHolder.content.setText(contentSpan);
        //标题+内容不超过4行
        if (topicViewHolder.title.getVisibility() == View.VISIBLE) {
            // The title is measured with no size limit, and its height is divided by 18 sp to
            // estimate its line count. For example, a 150-pixel title with 18 sp = 54 pixels
            // counts as 2 lines, leaving content at most 2 lines.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            topicViewHolder.title.measure(w, h);
            int titleHeight = topicViewHolder.title.getMeasuredHeight();
            int line = titleHeight / DisplayUtils.sp2px(getContext(), 18.0F);
            // A title of 4 or more estimated lines hides the content, so the two together never go
            // past 4 lines.
            if (line < 4) {
                topicViewHolder.content.setMaxLines(4 - line);
            } else {
                topicViewHolder.content.setVisibility(View.GONE);
            }
        } else {
            // With no title visible, the content may use all 4 lines.
            topicViewHolder.content.setMaxLines(4);
        }
        topicViewHolder.content.setOnClickListener(new TopicSubItemAltClickListener(this, topic));
    }

    /**
     * 跳转到指定的专题分组
     *
     * @param folder
     */
    private void jumpToFolder(PrefixItem.PrefixFolder folder) {
        // The class item is passed only when topicListener exists; otherwise the navigator gets
        // null. folderId is narrowed to int by the cast.
        if (topicListener != null) {
            GroupNavigator.openTopicFolder(context, folder.circleId,
                    (int) folder.folderId, folder.folderName, topicListener.getClassItem());
        } else {
            GroupNavigator.openTopicFolder(context, folder.circleId,
                    (int) folder.folderId, folder.folderName, null);
        }
    }

    /**
     * 绑定标签内容的跳转
     *
     * @param string
     * @param folder
     */
    private void bindPrefixSpan(SpannableString string, final PrefixItem.PrefixFolder folder) {
        // Marks the folder name inside the text as a PrefixFolderSpan that opens the folder. A
        // null folder or blank name leaves the text untouched.
        try {
            if (folder == null || StringUtil.isBlank(folder.folderName)) {
                return;

            }
            // Only the first occurrence is marked. A name that is not found adds nothing.
            int startIndex = String.valueOf(string).indexOf(folder.folderName);
            if (startIndex < 0) {
                return;
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            string.setSpan(new PrefixFolderSpan(this, folder), startIndex, startIndex + folder.folderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            // Any exception is only logged, so the row still shows its text, just without the
            // folder span.
            e.printStackTrace();
        }
    }


    /**
     * 高亮显示关键字
     *
     * @param keyword
     * @param span
     */
    private void highlightKeyword(String content, String keyword, SpannableString span) {
        // Each search restarts at the end of the last match, so matches never overlap. For "aaa"
        // and keyword "aa", only offsets 0-2 are colored.
        int index = content.indexOf(keyword);
        while (index != -1) {
            int end = index + keyword.length();
            // Each match gets its own color span object, since one span object can cover only one
            // range.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), index, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            index = content.indexOf(keyword, end);
        }
    }

    private void bindFlower(TopicViewHolder viewHolder, Topic topic) {
        // Hidden by default. It is shown only when a listener supplies a flower and the view
        // accepts it.
        viewHolder.flowerView.setVisibility(View.GONE);
        if (topicListener == null) {
            return;
        }
        UserFlower flower = topicListener.getFlower(topic);
        if (flower == null) {
            return;
        }
        // A temporary Account carries the creator id, the flower's puid and the creator name into
        // the flower view.
        Account user = new Account();
        user.setUid("" + topic.getCreaterId());
        user.setPuid(flower.getPuid());
        user.setName(topic.getCreaterName());
        // The view returns a status; only 1 makes it visible.
        int r = viewHolder.flowerView.setUserFlower(flower.getCount(), user);
        if (r == 1) {
            viewHolder.flowerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 未读
     *
     * @param view
     * @param topic
     */
    private void bindUnreadTag(ImageView view, Topic topic) {
        if (topic.getAlreadlyRead() == 1) {//说明是未读的
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Long-pressing an attachment opens that attachment's menu through topicListener, whereas the
     * content's long press goes to topicActionListener.
     */
    private void bindAttachments(final TopicViewHolder viewHolder, final Topic topic) {
        // With no attachments the view is hidden and its old long-click listener is left alone.
        if (topic.getAttachment() == null || topic.getAttachment().isEmpty()) {
            viewHolder.attachments.setVisibility(View.GONE);
        } else {
            viewHolder.attachments.setOnItemLongClickListener(new TopicAttachmentListener(this, viewHolder, topic));
            // The list is handed over with a second argument of 0.
            viewHolder.attachments.setAttachmentList(topic.getAttachment(), 0);
            viewHolder.attachments.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置图片
     *
     * @param topicViewHolder
     * @param images
     */
    private void bindImages(TopicViewHolder topicViewHolder, List<TopicImage> images, Topic topic) {
        // Null and empty lists both hide the grid and its container.
        if (images != null && !images.isEmpty()) {
            topicViewHolder.imageGrid.setTopicImageList(images);
            // Taps anywhere on the image container go to a listener class built with this adapter
            // and the topic.
            topicViewHolder.imageLayout.setOnClickListener(new TopicSubItemActionClickListener(this, topic));
            topicViewHolder.imageLayout.setVisibility(View.VISIBLE);
            topicViewHolder.imageGrid.setVisibility(View.VISIBLE);
        } else {
            topicViewHolder.imageGrid.setVisibility(View.GONE);
            topicViewHolder.imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets an image view to a hidden, square imageSide placeholder with no click listener. A
     * null view is ignored.
     */
    private void resetImageView(ImageView view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Width and height are both set to imageSide, so the image is cropped square by
        // CENTER_CROP.
        lp.height = lp.width = imageSide;
        view.setLayoutParams(lp);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setVisibility(View.GONE);
        view.setImageResource(R.drawable.ic_default_image);
        view.setBackgroundResource(android.R.color.transparent);
        view.setOnClickListener(null);
    }

    /**
     * Once the base listener finishes, the image view is made visible and tagged with the caller's
     * key.
     */
    class TopicImageLoadListener extends SetImageViewLoadingListener {
        String key;

        public TopicImageLoadListener(String imageUrl, ImageView imageView, String key) {
            super(imageView, imageUrl, R.drawable.ic_default_image);
            this.key = key;
        }

        @Override
        public void onLoadingComplete(Bitmap loadedImage) {
            super.onLoadingComplete(loadedImage);
            TopicImageLoadListener.this.imageView.setVisibility(View.VISIBLE);
            TopicImageLoadListener.this.imageView.setTag(key);
        }
    }

    /**
     * Loads at the avatar imageSize with the memory-only RGB_565 options set in the constructor.
     */
    private void loadImage(final ImageView iv, String url, final String key) {
        imageLoader.loadImage(url,
                imageSize,
                displayOptions,
                new TopicImageLoadListener(url, iv, key), null);
    }

    private void bindLastReply(TopicViewHolder viewHolder, final Topic topic) {
        final LastReply lastReply = topic.getLastReply();
        // A missing reply or a uid of 0 hides the block and clears its listeners, so a reused row
        // cannot open another topic's replier.
        if (lastReply == null || lastReply.getUid() == 0) {
            viewHolder.lastReplyLayout.setVisibility(View.GONE);
            viewHolder.lastReplier.setOnClickListener(null);
            viewHolder.lastReplyText.setOnClickListener(null);
        } else {
            String name = lastReply.getName();
            // The name falls back to the nick, then to an empty string, and ends with a full-width
            // colon. For example, name "" and nick "Li" give "Li：".
            if (StringUtil.isEmpty(name)) {
                name = lastReply.getNick();
            }
            name = name == null ? "" : name;
            name += "："; // 冒号
            viewHolder.lastReplier.setText(name);

            // Null content becomes an empty string. A trailing space is then added before the text
            // goes through SmileUtils.
            String txt = lastReply.getContent() != null ? lastReply.getContent() : "";
            txt += " ";
            Spannable span = SmileUtils.getSmiledText(getContext(), txt);
            // If the smiley conversion returns null, the plain text is shown instead.
            if (span != null) {
                viewHolder.lastReplyText.setText(span);
            } else {
                viewHolder.lastReplyText.setText(txt);
            }
            // formatTime returns an empty string for a zero or negative time.
            String timeText = formatTime(lastReply.getTime());
            viewHolder.lastReplyTime.setText(timeText);
            viewHolder.lastReplyLayout.setVisibility(View.VISIBLE);
            viewHolder.lastReplier.setOnClickListener(new TopicAuthorClickListener(this, lastReply));
            viewHolder.lastReplyText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (topicListener != null) {
                        topicListener.onTopicReply(topic);
                    }
                }
            });
        }
    }

    private void bindFriendButton(TopicViewHolder viewHolder, final Topic topic) {
        // Hidden by default. The button is shown only when there is a contact manager, the topic
        // is not the current user's own, and its creator is not yet a contact.
        viewHolder.friendButton.setVisibility(View.GONE);
        if (friendManager == null) {
            return;
        }
        // 自己发的帖子不显示加好友
        if (StringUtil.isEqual(AccountManager.getInstance().getAccount().getUid(), "" + topic.getCreaterId())) {
            // Posts by the current account never show the button; the comparison is between uid
            // strings.
            return;
        }
        if (!friendManager.isContact("" + topic.getCreaterId())) {
            viewHolder.friendButton.setVisibility(View.VISIBLE);
            viewHolder.friendButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (topicListener != null) {
                        topicListener.onAddFriend(topic);
                    }
                }
            });
        }
    }

    private void bindShareClick(TopicViewHolder holder, final Topic topic) {
        // The listener is replaced on every bind, so a reused row always shares the topic it is
        // showing.
        holder.shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topicListener != null) {
                    topicListener.onTopicShare(topic);
                }
            }
        });
    }


    /**
     * 设置创建时间
     *
     * @param viewHolder
     * @param topic
     */
    private void bindCreateTime(TopicViewHolder viewHolder, Topic topic) {
        // A zero or negative create time clears and hides the publish time.
        if (topic.getCreate_time() > 0) {//说明有时间
            viewHolder.publishTime.setText(formatTime(topic.getCreate_time()));
            viewHolder.publishTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.publishTime.setText("");
            viewHolder.publishTime.setVisibility(View.GONE);
        }
    }


    private void bindReadCount(TopicViewHolder viewHolder, Topic topic) {
        // Zero or negative shows "0" without changing visibility. A positive count is formatted
        // and also made visible.
        if (topic.getReadPersonCount() <= 0) {
            viewHolder.readCount.setText("0");
        } else {
            int count = topic.getReadPersonCount();
            viewHolder.readCount.setText(NumberFormatUtils.formatCount(count));
            viewHolder.readCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Timestamps are in milliseconds, formatted in the device's default time zone. A time in the
     * current year drops the year; any other year keeps it. For example, a post from this year
     * shows as "03-05 14:20", and one from an earlier year as "2019-03-05 14:20".
     */
    private String formatTime(long timestamp) {
        // A zero or negative timestamp gives an empty string.
        if (timestamp <= 0) return "";
        // The two years are compared as "yyyy" strings, one for now and one for the timestamp.
        String s = new SimpleDateFormat("yyyy").format(new Date()).toString();
        String c = new SimpleDateFormat("yyyy").format(new Date(timestamp)).toString();
        if (s.equals(c)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(timestamp).toString();
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timestamp).toString();
    }


    /**
     * The listener setters take effect at the next bind or click; views already bound read the
     * fields when clicked.
     */
    public void setTopicListener(TopicEventListener topicListener) {
        this.topicListener = topicListener;
    }

    /**
     * Needed for the permission fallback in bindFolder and bindTopicView.
     */
    public void setGroup(Group group) {
        this.group = group;
    }

    public void setTopicActionListener(TopicActionListener topicActionListener) {
        this.topicActionListener = topicActionListener;
    }

    public void setFolderListener(FolderActionListener listener) {
        this.folderListener = listener;
    }

    /**
     * Callbacks for topic-level actions. The adapter supplies each method the topic the row is
     * showing.
     */
    public interface TopicEventListener {
        /**
         * Read only when opening a prefix folder, as the class item passed to the navigator.
         */
        CourseGroupClassItem getClassItem();

        void onTopicOpen(Topic topic);

        void onTopicRead(Topic topic);

        void onUserClick(String uid);

        void onTopicReply(Topic topic);

        void onTopicPraise(Topic topic);

        void onAttachmentClick(View v, Topic topic, Attachment attachment);

        void onTopicAction(View v, View coverView, Topic topic);

        void onTopicShare(Topic topic);

        void onAddFriend(Topic topic);

        /**
         * A null return keeps the flower view hidden.
         */
        UserFlower getFlower(Topic topic);

        void onTopicLongClick(View v, View coverView, Topic topic);

        void onTopicAltClick(Topic topic);

        void onTopicActionClick(Topic topic);

        void onEdit(Topic topic);

        void onRemove(Topic topic);
    }

    /**
     * Gets topic long presses when the group permits folder edits or deletes.
     */
    public interface TopicActionListener {

        void onTopicDelete(Topic topic);

        /**
         * Receives the pressed view and the row's cover view along with the topic.
         */
        void onTopicAction(View v, View coverView, Topic topic);

    }


    // 文件夹操作
    public interface FolderActionListener {
        // 文件夹编辑
        void onFolderEdit(TopicFolderListItem item, TopicFolder folder);

        // 打开文件夹
        void onFolderOpen(TopicFolder folder);

        // 选中文件夹
        void onFolderSelected(TopicFolder folder);

        // 删除
        void onFolderDelete(TopicFolderListItem item, TopicFolder folder);

        // 移动
        void onFolderMove(TopicFolder folder);

        // 切换选中状态
        void onFolderLongPress(TopicFolderListItem item, TopicFolder folder);

        // 滑出或收起操作按钮
        void onFolderSlide(TopicFolderListItem item, TopicFolder folder);

        // 当前是否允许长按
        boolean hasPermission();

        // 获取权限信息
        GroupAuth getGroupAuth3();

    }
}
