/*
 * Shows a group's topic list as one scrolling list made of four sections in fixed order: pinned
 * "top sign" topics, topic folders, ordinary topics, then footer views. getItemViewType and
 * getItem find a position's section from the running sizes of the four lists, onCreateViewHolder
 * inflates one layout per section, and onBindViewHolder fills that holder through the private bind
 * helpers. Most click handlers are built with this adapter passed in. The TopicActionListener
 * supplies edit permissions, flower data and callbacks, so setListener must be called before
 * folder or ordinary topic rows are bound. The lists are kept by reference, so any caller change
 * to them shows up on the next count or bind.
 */
package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.datalist.ItemViewHolder;
import app.chat.forward.ForwardHelper;
import app.group.listener.FolderClickListener;
import app.group.listener.FolderMoveListener;
import app.group.listener.FolderRemoveListener;
import app.group.listener.PrefixFolderSpan;
import app.group.listener.TopicAttachmentClickListener;
import app.group.listener.TopicAttachmentShowListener;
import app.group.listener.TopicAuthorClick;
import app.group.listener.TopicClickListener;
import app.group.listener.TopicClickListener2;
import app.group.listener.TopicDeleteActionListener;
import app.group.listener.TopicDeleteClickListener;
import app.group.listener.TopicFolderClickListener;
import app.group.listener.TopicFolderLongClickListener;
import app.group.listener.TopicLongClickListener;
import app.group.listener.TopicLongClickListener2;
import app.group.listener.TopicRecommendClickListener;
import app.group.listener.TopicReplyClickListener;
import app.group.listener.TopicReportClickListener;
import app.group.listener.TopicStickClickListener;
import app.group.util.NumberFormatUtils;
import app.live.ui.LiveStatusManager2;
import app.attachment.media.DateUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.group.ui.TopicFolderListItem;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.ListFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are never stored. Each call works out the section again from the current list sizes,
 * so changing a list and notifying the adapter is enough to move every later row.
 */
public class TopicRootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Read only while binding ordinary topics. When true, the last topic row hides its bottom
     * divider.
     */
    public boolean reachedEnd;
    /**
     * Footers come after all topics. Each FOOTER-type holder wraps the first view in this list, so
     * at least one footer must be added before a footer position is created.
     */
    public List<View> footerViews = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * The three data lists are read on every count and bind, so none of them may be null. They are
     * not copied, so edits made by the caller are seen directly.
     */
    public List<Topic> topSignTopics;
    public List<TopicFolder> folders;
    public List<Topic> topics;
    public TopicActionListener listener;
    public LiveStatusManager2 fileListener;
    /**
     * Width of one cell when the screen width minus 100dp is split into three. For example, a
     * 1080px screen at density 3 gives (1080 - 300) / 3 = 260px.
     */
    public int itemWidth;
    /**
     * Used by bindAttention to decide whether the follow button appears. If it is null, the button
     * stays hidden.
     */
    public ContactManager followManager;

    public TopicRootAdapter(Context context, List<Topic> topSignTopics, List<TopicFolder> folders, List<Topic> topics) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.topSignTopics = topSignTopics;
        this.folders = folders;
        this.topics = topics;
        itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 100.0F)) / 3;
        // The contact manager is fetched once here instead of on every bind.
        this.followManager = ContactManager.getInstance(context);

    }

    /**
     * Static accessor that returns the adapter's listener to code that holds only the adapter.
     */
    public static TopicActionListener getListener(TopicRootAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Static accessor that returns the adapter's context to code that holds only the adapter.
     */
    public static Context getContext(TopicRootAdapter adapter) {
        return adapter.context;
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }

    @Override
    public int getItemCount() {
        // The total is the sum of all four sections. For example, 2 pinned topics, 3 folders, 5
        // topics and 1 footer give 11 rows.
        return topSignTopics.size() + folders.size() + topics.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Section bounds are cumulative. With sizes 2, 3 and 5, positions 0-1 are pinned topics,
        // 2-4 are folders, 5-9 are topics, and 10 and above are footers.
        if (position < topSignTopics.size()) {
            return ItemType.TOP_SIGN_TOPIC.ordinal();
        } else if (position < topSignTopics.size() + folders.size()) {
            return ItemType.FOLDER.ordinal();
        } else if (position < topSignTopics.size() + folders.size() + topics.size()) {
            return ItemType.TOPIC.ordinal();
        } else {
            return ItemType.FOOTER.ordinal();
        }
    }

    /**
     * Returns the item from the matching list after subtracting the sizes of the sections before
     * it. With sizes 2, 3 and 5, position 6 maps to topics.get(6 - 2 - 3) = topics.get(1).
     */
    public Object getItem(int position) {
        if (position < topSignTopics.size()) {
            return topSignTopics.get(position);
        } else if (position < topSignTopics.size() + folders.size()) {
            return folders.get(position - topSignTopics.size());
        } else if (position < topSignTopics.size() + folders.size() + topics.size()) {
            return topics.get(position - topSignTopics.size() - folders.size());
        } else {
            return footerViews.get(position - topSignTopics.size() - folders.size() - topics.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position and used to cast the holder. This works
        // because onCreateViewHolder built that holder for the same type.
        int type = getItemViewType(position);
        if (type == ItemType.TOP_SIGN_TOPIC.ordinal()) {
            TopSignViewHolder vh = (TopSignViewHolder) holder;
            Topic topic = (Topic) getItem(position);
            // Recycled rows are reset on every bind: the tag text is shown and the mission header
            // is hidden, whatever the previous topic set.
            vh.tagText.setVisibility(View.VISIBLE);
            vh.missionHeader.setVisibility(View.GONE);
            bindTopSignTopic(vh, topic);
            // A tap goes to TopicAttachmentShowListener and a long press to
            // TopicLongClickListener. Both receive the holder so they can work with its views.
            vh.rootView.setOnClickListener(new TopicAttachmentShowListener(this, vh, topic));
            vh.rootView.setOnLongClickListener(new TopicLongClickListener(this, vh, topic));

            if (topSignTopics != null && !topSignTopics.isEmpty()) {
                // Only the last pinned topic shows the bottom divider, which separates the pinned
                // block from what follows. For example, with 3 pinned topics, position 2 gets the
                // bottom divider and positions 0-1 get the top one.
                if (topSignTopics.size() - 1 == position) {
                    ((TopSignViewHolder) holder).dividerTop.setVisibility(View.GONE);
                    ((TopSignViewHolder) holder).dividerBottom.setVisibility(View.VISIBLE);
                } else {
                    ((TopSignViewHolder) holder).dividerTop.setVisibility(View.VISIBLE);
                    ((TopSignViewHolder) holder).dividerBottom.setVisibility(View.GONE);
                }
            }
        } else if (type == ItemType.FOLDER.ordinal()) {
            FolderViewHolder vh = (FolderViewHolder) holder;
            TopicFolder folder = (TopicFolder) getItem(position);
            vh.nameText.setText(folder.getName());
            vh.mainView.setOnClickListener(new FolderClickListener(this, folder));
            // The red tag appears only when the folder has unread topics. A count of zero or less
            // hides it.
            if (folder.getUnReadCount() > 0) {
                vh.redTag.setVisibility(View.VISIBLE);
            } else {
                vh.redTag.setVisibility(View.GONE);
            }
            // In topic edit mode the count text is hidden. This check guards against a null
            // listener, but the permission checks below it do not.
            boolean isOpenDelete = false;
            if (listener != null) {
                isOpenDelete = listener.isTopicEditable();
            }
            int count = folder.getCount();
            if (isOpenDelete) {
                vh.countText.setVisibility(View.GONE);
            } else {
                // A count of zero or less is shown as "0", so a negative count never appears on
                // screen.
                if (count > 0) {
                    vh.countText.setText("" + count);
                } else {
                    vh.countText.setText("0");
                }
                vh.countText.setVisibility(View.VISIBLE);
            }
            boolean canSlide = false;
            // All three action views are hidden first, so a recycled row does not keep actions
            // that were allowed for the folder bound before.
            vh.deleteText.setVisibility(View.GONE);
            vh.updateText.setVisibility(View.GONE);
            vh.moveText.setVisibility(View.GONE);
            // Sortable mode shows the delete action, wired to FolderRemoveListener.
            if (listener.isFolderSortable()) {
                vh.deleteText.setVisibility(View.VISIBLE);
                vh.deleteText.setOnClickListener(new FolderRemoveListener(this, folder));
                canSlide = true;
            }
            // Editable mode shows both the update action (FolderMoveListener) and the move action
            // (TopicFolderClickListener). Either mode allows the row to slide.
            if (listener.isFolderEditable()) {
                vh.updateText.setVisibility(View.VISIBLE);
                vh.updateText.setOnClickListener(new FolderMoveListener(this, folder));
                vh.moveText.setVisibility(View.VISIBLE);
                vh.moveText.setOnClickListener(new TopicFolderClickListener(this, folder));
                canSlide = true;
            }
            // A row can slide open only when at least one edit action is visible. Long-press on
            // the folder is wired only in that case. Recycled rows are reset here, so flags set
            // for one folder do not stay on a row that is later reused.
            if (canSlide) {
                if (vh.rootView instanceof TopicFolderListItem) {
                    ((TopicFolderListItem) vh.rootView).setCanSlide(true);
                }
                vh.mainView.setOnLongClickListener(new TopicFolderLongClickListener(this, folder));
            } else {
                if (vh.rootView instanceof TopicFolderListItem) {
                    ((TopicFolderListItem) vh.rootView).setCanSlide(false);
                }
                vh.mainView.setOnLongClickListener(null);
            }
        } else if (type == ItemType.TOPIC.ordinal()) {
            TopicViewHolder vh = (TopicViewHolder) holder;
            Topic topic = (Topic) getItem(position);
            // Only the first ordinary topic, the one at the index equal to the pinned count plus
            // the folder count, shows the top divider below the folders.
            if (position == topSignTopics.size() + folders.size()) {
                vh.divider.setVisibility(View.VISIBLE);
            } else {
                vh.divider.setVisibility(View.GONE);
            }
            // The last topic hides its bottom divider only once the end is reached. Until then the
            // divider stays, because more rows or a footer follow.
            if (reachedEnd && position == topSignTopics.size() + folders.size() + topics.size() - 1) {
                vh.bottomDivider.setVisibility(View.GONE);
            } else {
                vh.bottomDivider.setVisibility(View.VISIBLE);
            }
            bindTopic(vh, topic);
            vh.rootView.setOnClickListener(new TopicClickListener2(this, topic));
            vh.rootView.setOnLongClickListener(new TopicLongClickListener2(this, vh, topic));
        } else if (type == ItemType.FOOTER.ordinal()) {
            // Footers have no data to bind. A ListFooter is told it is being shown, and any other
            // view is left as it is.
            Object item = getItem(position);
            if (item instanceof ListFooter) {
                ((ListFooter) item).onShow();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout. The fourth type reuses an existing view instead of
        // inflating one.
        if (viewType == ItemType.TOP_SIGN_TOPIC.ordinal()) {
            View itemView = inflater.inflate(R.layout.item_top_sign_topic, parent, false);
            return new TopSignViewHolder(itemView);
        } else if (viewType == ItemType.FOLDER.ordinal()) {
            View itemView = inflater.inflate(R.layout.item_topic_folder, parent, false);
            return new FolderViewHolder(itemView);
        } else if (viewType == ItemType.TOPIC.ordinal()) {
            View itemView = inflater.inflate(R.layout.item_root_topic, parent, false);
            return new TopicViewHolder(itemView);
        } else {
            // The footer holder wraps the first registered footer view directly, so this throws if
            // no footer was added.
            return new ItemViewHolder(footerViews.get(0));
        }
    }

    /**
     * Fills one ordinary topic row step by step. Each helper resets the views it touches, so a
     * recycled row never shows data from the previous topic.
     */
    private void bindTopic(TopicViewHolder vh, Topic topic) {
        // Colour 0 is fully transparent, which clears any highlight a cover may have kept from an
        // earlier bind.
        vh.contentCover.setBackgroundColor(0);
        vh.attachmentCover.setBackgroundColor(0);

        ImageLoader.load(context, topic.getPhoto(), vh.avatar, R.drawable.icon_user_head_portrait);
        // The avatar and the author name get separate TopicAuthorClick instances for the same
        // topic, so a tap on either one opens the same action.
        vh.avatar.setOnClickListener(new TopicAuthorClick(this, topic));

        vh.author.setText(topic.getCreaterName());
        vh.author.setOnClickListener(new TopicAuthorClick(this, topic));
        bindFlower(vh, topic);
        bindAttention(vh, topic);
        bindUnreadTag(vh.unreadTag, topic);
        vh.unitText.setText(topic.getCreaterFacility());
        // The unit text is set but then hidden, so the facility value never shows in this list.
        vh.unitText.setVisibility(View.GONE);

        bindTitle(vh, topic);
        bindImages(vh, topic);
        bindAttachments(vh, topic);
        bindLastReply(vh, topic);
        bindActions(vh, topic);
    }

    /**
     * Shows the follow button only for authors other than the current account who are not yet
     * contacts. The button is hidden first, and every early return leaves it hidden.
     */
    private void bindAttention(TopicViewHolder vh, Topic topic) {
        vh.attentionButton.setVisibility(View.GONE);

        if (followManager == null) {
            return;
        }

        // The account uid is a string and the author id is not, so the id is turned into a string
        // with "" + before the comparison.
        if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(), "" + topic.getCreaterId())) {
            return;
        }

        if (!followManager.isContact("" + topic.getCreaterId())) {
            vh.attentionButton.setVisibility(View.VISIBLE);
            // The button's click handler is a TopicDeleteClickListener, taking the same adapter
            // and topic arguments as the other handlers.
            vh.attentionButton.setOnClickListener(new TopicDeleteClickListener(this, topic));
        }
    }

    /**
     * The tag is shown only when getAlreadlyRead() returns exactly 1. Any other value hides it.
     */
    private void bindUnreadTag(ImageView view, Topic topic) {
        if (topic.getAlreadlyRead() == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void bindLastReply(TopicViewHolder vh, Topic topic) {
        LastReply lastReply = topic.getLastReply();
        // A reply with uid 0 counts as no reply and hides the whole reply area.
        if (lastReply != null && lastReply.getUid() != 0) {
            String replier = lastReply.getName();
            // The display name falls back to the nick when the name is empty. If both are null,
            // only the full-width colon is shown.
            if (StringUtils3.isEmpty(replier)) {
                replier = lastReply.getNick();
            }
            replier = (replier == null ? "" : replier) + "：";
            vh.replierText.setText(replier);
            vh.replierText.setOnClickListener(new TopicReplyClickListener(this, lastReply));
            String replyContent = lastReply.getContent() == null ? "" : lastReply.getContent();
            Spannable span = SmileUtils.getSmiledText(context, replyContent);
            // SmileUtils may return null or blank text. In that case the raw content is shown, so
            // a reply never shows as empty while it has content.
            if (span == null || StringUtils3.isBlank("" + span)) {
                vh.replyText.setText(replyContent);
            } else {
                vh.replyText.setText(span);
            }
            // The reply text, the replier name and the whole reply block each get their own
            // listener type, so a tap on different parts can lead to different actions.
            vh.replyText.setOnClickListener(new TopicStickClickListener(this, topic));
            vh.replyLayout.setOnClickListener(new TopicRecommendClickListener(this, topic));
            vh.replyLayout.setVisibility(View.VISIBLE);
        } else {
            vh.replyLayout.setVisibility(View.GONE);
        }
    }

    private void bindActions(TopicViewHolder vh, Topic topic) {
        long createTime = topic.getCreate_time();
        // A create time of zero or less hides the time text instead of showing a formatted epoch
        // date.
        if (createTime > 0) {
            vh.publishTimeText.setText(DateUtils2.formatTime(createTime));
            vh.publishTimeText.setVisibility(View.VISIBLE);
        } else {
            vh.publishTimeText.setVisibility(View.GONE);
        }
        vh.shareLayout.setOnClickListener(new TopicDeleteActionListener(this, topic));
        vh.shareButton.setText(R.string.topic_share);

        int praiseCount = topic.getPraise_count();
        // Zero or negative counts show the word label instead of a number. The same rule applies
        // to the reply count below.
        if (praiseCount <= 0) {
            vh.praiseButton.setText(R.string.topic_like);
        } else {
            vh.praiseButton.setText(NumberFormatUtils.formatCount(praiseCount));
        }
        // The praise icon follows getIsPraise(): 0 picks the empty icon and any other value picks
        // the filled one.
        if (topic.getIsPraise() == 0) {
            vh.praiseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_prise, 0, 0, 0);
        } else {
            vh.praiseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_prised, 0, 0, 0);
        }
        vh.praiseLayout.setOnClickListener(new TopicReportClickListener(this, topic));

        int replyCount = topic.getReply_count();
        if (replyCount <= 0) {
            vh.replyButton.setText(context.getString(R.string.topic_review));
        } else {
            vh.replyButton.setText(NumberFormatUtils.formatCount(replyCount));
        }
        vh.replyContainer.setOnClickListener(new TopicClickListener(this, topic));
    }

    /**
     * Builds a temporary Account from the topic author and the listener's flower data, then lets
     * the flower view bind it. The view is shown only when bindFlowerData returns 1.
     */
    private void bindFlower(TopicViewHolder vh, Topic topic) {
        vh.flowerView.setVisibility(View.GONE);

        // The listener must be set, and a null flower means the view stays hidden.
        UserFlower flower = listener.getUserFlower(topic);
        if (flower == null) {
            return;
        }

        Account account = new Account();
        account.setUid(topic.getCreaterId() + "");
        account.setPuid(flower.getPuid());
        account.setName(topic.getCreaterName());
        if (vh.flowerView.bindFlowerData(flower.getCount(), account) == 1) {
            vh.flowerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the topic in a SourceData with source type 1 and passes it to ForwardHelper for
     * forwarding.
     */
    private void forwardTopic(Topic topic) {
        SourceData data = new SourceData();
        data.setSourceType(1);
        data.setTopic(topic);
        ForwardHelper.forward(context, data);
    }

    /**
     * The new value is read only while rows are bound, so the caller must notify the adapter for
     * the last row's divider to change.
     */
    public void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }

    public void setListener(TopicActionListener listener) {
        this.listener = listener;
    }

    public void setFileListener(LiveStatusManager2 fileListener) {
        this.fileListener = fileListener;
    }

    /**
     * Raises the item count by one. The first view added becomes the view used by footer holders.
     */
    public void addFooterView(View view) {
        footerViews.add(view);
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change the item count.
     */
    public List<View> getFooterViews() {
        return footerViews;
    }

    /**
     * Splits a four-line budget between title and content, adds the folder-prefix link and places
     * the digest tag. The title and content are set once here for measuring, then set again at the
     * end through setHighlightedText.
     */
    private void bindTitle(TopicViewHolder vh, Topic topic) {
        vh.contentText.setMaxLines(4);
        String news = topic.getContent();
        vh.contentText.setText(news);
        vh.titleText.setMaxLines(4);
        String title = topic.getTitle();
        if (StringUtils3.isBlank(title)) {
            title = "";
        }
        vh.titleText.setText(title);

        // Active topics never show a title or content block. Their rows show only the other parts,
        // such as images and attachments.
        if (StringUtils3.isEmpty(title) || topic.isActiveTopic()) {
            vh.titleLayout.setVisibility(View.GONE);
        } else {
            vh.titleLayout.setVisibility(View.VISIBLE);
        }
        PrefixItem.PrefixFolder prefixFolder = null;
        // Only the first prefix item counts, and only when its type is 1 and it has a folder. The
        // folder name is then put in front of the content so it can be made clickable later.
        if (topic.getPrefix() != null) {
            if (!topic.getPrefix().isEmpty()) {
                PrefixItem prefixItem = topic.getPrefix().get(0);
                if (prefixItem != null &&
                        prefixItem.getPrefixType() == 1 &&
                        prefixItem.getPrefixFolder() != null) {
                    prefixFolder = prefixItem.getPrefixFolder();
                    news = prefixFolder.folderName + news;
                }
            }
        }
        if (StringUtils3.isEmpty(news) || topic.isActiveTopic()) {
            vh.textLayout.setVisibility(View.GONE);
        } else {
            vh.textLayout.setVisibility(View.VISIBLE);
        }
        // The title is measured with no size limit, and its height divided by 18sp in pixels gives
        // its line count. For example, 108px with 18sp = 54px gives 2 lines, which leaves 2 for
        // the content.
        int lines = 0;
        if (vh.titleLayout.getVisibility() == View.VISIBLE) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            vh.titleText.measure(widthMeasureSpec, heightMeasureSpec);
            lines = vh.titleText.getMeasuredHeight() / DisplayUtils.sp2px(context, 18.0F);
        }
        // When the title takes all four lines, the content block is hidden instead of being given
        // zero lines.
        if (lines < 4) {
            vh.contentText.setMaxLines(4 - lines);
        } else {
            vh.textLayout.setVisibility(View.GONE);
        }
        vh.titleTag.setVisibility(View.GONE);
        vh.contentTag.setVisibility(View.GONE);
        // Digest topics (choice 1) get the tag next to the title when the title is shown, or when
        // both blocks are hidden. In the second case the title block is forced visible just to
        // hold the tag. Otherwise the tag goes next to the content.
        if (topic.getChoice() == 1) {
            if (vh.titleLayout.getVisibility() == View.VISIBLE || (vh.titleLayout.getVisibility() == View.GONE && vh.textLayout.getVisibility() == View.GONE)) {
                vh.titleTag.setVisibility(View.VISIBLE);
                vh.contentTag.setVisibility(View.GONE);
                // Six leading spaces are added while the tag view is shown. Because these changes
                // come after the earlier setText calls, the final calls below are what display the
                // padded text.
                title = "      " + title;
                vh.titleLayout.setVisibility(View.VISIBLE);
            } else if (vh.textLayout.getVisibility() == View.VISIBLE) {
                vh.contentTag.setVisibility(View.VISIBLE);
                news = "      " + news;
            }
        }

        setHighlightedText(title, vh.titleText, null);
        // Only the content can carry the folder link, since prefixFolder is null for the title.
        setHighlightedText(news, vh.contentText, prefixFolder);
    }

    /**
     * Hidden by default. The image grid is shown only when the topic has at least one image, and
     * the flag is true when there are more than 6.
     */
    private void bindImages(TopicViewHolder vh, Topic topic) {
        vh.imageLayout.setVisibility(View.GONE);
        List<TopicImage> topicImages = topic.getContent_imgs();
        if (topicImages == null || topicImages.isEmpty()) {
            return;
        }
        vh.imagesLayout.bindTopicImages(topicImages, topicImages.size() > 6);
        vh.imagesLayout.setVisibility(View.VISIBLE);
        vh.imageLayout.setVisibility(View.VISIBLE);
    }

    private void bindAttachments(TopicViewHolder vh, Topic topic) {
        if (topic.getAttachment() == null || topic.getAttachment().isEmpty()) {
            vh.attachmentLayout.setVisibility(View.GONE);
        } else {
            // The long-press listener is set before the attachments, and only for topics that have
            // attachments. Rows without them just hide the layout.
            vh.attachmentLayout.setOnItemLongClickListener(new TopicAttachmentClickListener(this, vh, topic));
            vh.attachmentLayout.setAttachments(topic.getAttachment(), 0);
            vh.attachmentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a one-line title for a pinned topic. It falls back from title to content, then to a
     * bracketed image label, then to an attachment label. Later rules can replace that result.
     */
    public void bindTopSignTopic(TopSignViewHolder holder, Topic topic) {
        holder.notReadTag.setVisibility(View.GONE);
        // The not-read tag needs both getAlreadlyRead() and getRemind() to equal 1.
        if (topic.getAlreadlyRead() == 1 && topic.getRemind() == 1) {
            holder.notReadTag.setVisibility(View.VISIBLE);
        } else {
            holder.notReadTag.setVisibility(View.GONE);
        }

        if (topic.getChoice() == 1) {
            holder.digestTag.setVisibility(View.VISIBLE);
        } else {
            holder.digestTag.setVisibility(View.GONE);
        }

        String title = topic.getTitle();
        List<Attachment> atts = topic.getAttachment();
        if (StringUtils3.isEmpty(title))
            title = topic.getContent();
        if (StringUtils3.isEmpty(title) && topic.getContent_imgs() != null && !topic.getContent_imgs().isEmpty())
            title = "[图片]";
        if (StringUtils3.isEmpty(title) && atts != null && !atts.isEmpty())
            title = "[附件]";
        // For active topics, the first attachment's mission type picks a bracketed prefix. Type 37
        // uses the chat group name and needs that group to be present. Types 34 and 2 use the
        // mission title. Any other type leaves the title unchanged.
        if (atts != null && !atts.isEmpty())
            if (topic.isActiveTopic()) {
                AttMission attMission = atts.get(0).getAtt_mission();
                if (attMission != null) {
                    int atype = attMission.getAtype();
                    if (atype == 37) {
                        AttChatGroup group = atts.get(0).getAtt_chat_group();
                        if (group != null) {
                            title = "[" + "群聊" + "]" + group.getGroupName();
                        }
                    } else if (atype == 34) {
                        title = "[" + "通知" + "]" + attMission.getTitle();
                    } else if (atype == 2) {
                        title = "[" + "签到" + "]" + attMission.getTitle();
                    }
                }
            }
        // This pass runs after the mission rules and can replace their title. The first attachment
        // of type 15 whose course has type 1 wins, and the loop stops there.
        if (atts != null && !atts.isEmpty()) {
            for (Attachment att : atts) {
                if (att.getAttachmentType() == 15) {
                    AttChatCourse course = att.getAtt_chat_course();
                    if (course != null && course.getType() == 1) {
                        String arrangeTitle = topic.getTitle();
                        if (StringUtils3.isEmpty(arrangeTitle))
                            arrangeTitle = topic.getContent();
                        // In the course label, a blank title and content fall back to the course
                        // title. For example, empty title and content with course title "Week 3"
                        // give the sign-in prefix plus "Week 3".
                        arrangeTitle = StringUtils3.isBlank(arrangeTitle) ? course.getTitle() : arrangeTitle;
                        title = "[" + "签到" + "]" + arrangeTitle;
                        break;
                    }
                }
            }

        }
        holder.titleText.setText(title);
    }

    /**
     * With a folder prefix, only the first occurrence of the folder name becomes a clickable
     * PrefixFolderSpan. For example, folder "Notes" and content "hello" give "Noteshello" with the
     * span at 0-5. With the six-space digest padding, the span moves to 6-11.
     */
    private void setHighlightedText(String data, TextView view, PrefixItem.PrefixFolder prefixFolder) {
        if (StringUtils3.isEmpty(data)) {
            data = "";
        }
        try {
            if (prefixFolder != null && !StringUtils3.isBlank(prefixFolder.folderName)) {
                int indexOfString = data.indexOf(prefixFolder.folderName);
                // If the name is not found, the method returns without setting any text, so the
                // view keeps the text set earlier in bindTitle.
                if (indexOfString < 0) {
                    return;
                }
                SpannableString spannable = new SpannableString(data);
                spannable.setSpan(new PrefixFolderSpan(this, prefixFolder), indexOfString,
                        indexOfString + prefixFolder.folderName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what lets a tap reach the span inside the TextView.
                // Without it the prefix would show but not respond.
                view.setMovementMethod(LinkMovementMethod.getInstance());
                view.setText(spannable);
            } else {
                view.setText(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the folder row's views, looked up once per inflated row. rootView is checked for
     * TopicFolderListItem when binding to turn sliding on or off.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public View mainView;
        public TextView nameText;
        public View coverView;
        public ImageView redTag;
        public View deliverView;
        public TextView moveText;
        public TextView deleteText;
        public TextView updateText;
        public TextView countText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            coverView = itemView.findViewById(R.id.cover);
            redTag = (ImageView) itemView.findViewById(R.id.ivRedTag);
            deliverView = itemView.findViewById(R.id.view_deliver);
            moveText = (TextView) itemView.findViewById(R.id.tv_topicfolder_move);
            deleteText = (TextView) itemView.findViewById(R.id.tv_topicfolder_delete);
            updateText = (TextView) itemView.findViewById(R.id.tv_topicfolder_updata);
            // The cast means the layout's mainView element must be a LinearLayout.
            mainView = (LinearLayout) itemView.findViewById(R.id.mainView);
            countText = (TextView) itemView.findViewById(R.id.tv_group_count);
        }
    }

    /**
     * Holds every view of an ordinary topic row, looked up once when the row is inflated so
     * binding does no lookups.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView unreadTag;
        public CircleImageView avatar;
        public TextView author;
        public Button attentionButton;
        public TextView unitText;
        public View titleLayout;
        public TextView titleText;
        public TextView titleTag;
        public View textLayout;
        public TextView contentText;
        public TextView contentTag;
        public View imageLayout;
        public ShareDynamicItemImageLayout imagesLayout;
        public AttachmentViewLayout attachmentLayout;
        public View replyLayout;
        public TextView replierText;
        public TextView replyText;
        public TextView publishTimeText;
        public Button shareButton;
        public Button praiseButton;
        public Button replyButton;
        public View contentCover;
        public View attachmentCover;
        public FrameLayout praiseLayout;
        public FrameLayout shareLayout;
        public FrameLayout replyContainer;
        public View divider;
        public View bottomDivider;
        public View viewCover;
        public StatisUserDataView flowerView;

        public TopicViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            author = (TextView) itemView.findViewById(R.id.tv_author);
            flowerView = (StatisUserDataView) itemView.findViewById(R.id.flower);
            attentionButton = (Button) itemView.findViewById(R.id.btn_attention);
            unitText = (TextView) itemView.findViewById(R.id.tv_unit);
            titleLayout = itemView.findViewById(R.id.title);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            titleTag = (TextView) itemView.findViewById(R.id.tv_title_tag);
            textLayout = itemView.findViewById(R.id.text);
            contentText = (TextView) itemView.findViewById(R.id.tv_text);
            contentTag = (TextView) itemView.findViewById(R.id.tv_text_tag);
            imageLayout = itemView.findViewById(R.id.image);
            imagesLayout = (ShareDynamicItemImageLayout) itemView.findViewById(R.id.vg_images);
            attachmentLayout = (AttachmentViewLayout) itemView.findViewById(R.id.attachment);
            replyLayout = itemView.findViewById(R.id.reply);
            replierText = (TextView) itemView.findViewById(R.id.tv_replier);
            replyText = (TextView) itemView.findViewById(R.id.tv_reply_text);
            publishTimeText = (TextView) itemView.findViewById(R.id.tv_publish_time);
            shareButton = (Button) itemView.findViewById(R.id.btn_share);
            praiseButton = (Button) itemView.findViewById(R.id.btn_praise);
            replyButton = (Button) itemView.findViewById(R.id.btn_reply);
            contentCover = itemView.findViewById(R.id.content_cover);
            attachmentCover = itemView.findViewById(R.id.attachment_cover);
            unreadTag = (ImageView)itemView.findViewById(R.id.ivUnreadTag);
            praiseLayout = (FrameLayout)itemView.findViewById(R.id.flPraise);
            shareLayout = (FrameLayout)itemView.findViewById(R.id.flShare);
            replyContainer = (FrameLayout)itemView.findViewById(R.id.flReply);
            divider = itemView.findViewById(R.id.dliver);
            bottomDivider = itemView.findViewById(R.id.bottom_dliver);
            viewCover = itemView.findViewById(R.id.view_cover);
        }
    }

    /**
     * Holds the views of a pinned topic row. The bind code uses the title, tags, dividers and root
     * view.
     */
    public static class TopSignViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleText;
        public View coverView;
        public ImageView missionHeader;
        public TextView notReadTag;
        public TextView tagText;
        public View dividerTop, dividerBottom;
        public View digestTag;

        public TopSignViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            coverView = itemView.findViewById(R.id.cover);
            missionHeader = (ImageView) itemView.findViewById(R.id.ivMissionHeader);
            notReadTag = (TextView) itemView.findViewById(R.id.tvNotReadTag);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
            dividerTop = itemView.findViewById(R.id.viewDiveder);
            dividerBottom = itemView.findViewById(R.id.viewDiveder);
            digestTag = itemView.findViewById(R.id.tvDigest);
        }
    }

    /**
     * Callbacks and permission checks the host supplies. The adapter asks it whether folders can
     * be changed and for flower data while binding, so it must be set before those rows appear.
     */
    public interface TopicActionListener {

        /**
         * When true, folder rows hide their topic count.
         */
        boolean isTopicEditable();

        /**
         * When true, folder rows show the delete action and can slide open.
         */
        boolean isFolderSortable();

        /**
         * When true, folder rows show the update and move actions and can slide open.
         */
        boolean isFolderEditable();

        boolean onTopicLongClick(View v, View popupView, View anchorView, Topic topic);

        boolean onFolderLongClick(View v, TopicFolder folder);

        void onTopicPraise(Topic topic, boolean praised);

        void onTopicClick(Topic topic);

        void onTopicReplyClick(Topic topic);

        void onTopicPraiseClick(Topic topic);

        void onTopicShareClick(Topic topic);

        void onFolderClick(TopicFolder folder);

        void onTagClick(String tagName);

        void onAttentionClick(Topic topic);

        void onFolderDeleteClick(TopicFolder folder);

        void onFolderUpdateClick(TopicFolder folder);

        void onFolderMoveClick(TopicFolder folder);

        CourseGroupClassItem getClassItem();

        void onAttachmentLongClick(View anchorView, View popupView, Topic topic, Attachment attachment);

        /**
         * Returning null keeps the flower view hidden for that topic.
         */
        UserFlower getUserFlower(Topic topic);
    }

    /**
     * Each ordinal is used as the RecyclerView view type. The order here must match the order of
     * the sections that getItemViewType checks.
     */
    private enum ItemType {
        TOP_SIGN_TOPIC,
        FOLDER,
        TOPIC,
        FOOTER
    }
}
