/*
 * Inflates a layout into itself and binds its views into public fields in init. The screen calls
 * bindTopic to store the topic and its context (group, folder, reward, keyword, origin), then
 * refreshView to push all of it into the views. Smaller setters update counts, praise, score and
 * reply order later. Taps on the creator, praise, order, more and load-all views arrive in onClick
 * and go to the TopicBodyListener. Spans, long presses and attachments go to listener objects
 * built with this body, which call back through the static handle and show methods.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.core.util.ImageLoader;
import app.group.listener2.AttachmentClickListener;
import app.group.listener2.AttachmentPickListener;
import app.group.listener2.AttachmentTopicCallback;
import app.dalnetia.CloudFolderChooser;
import app.group.listener2.BodyLayoutListener;
import app.group.listener2.CreatorSpan;
import app.group.listener2.GroupClickListener3;
import app.group.listener2.PraiseListClickListener;
import app.group.listener2.PrefixFolderClickSpan;
import app.group.listener2.TopicBodyClickListener;
import app.group.listener2.TopicBodyClickListener2;
import app.group.listener2.TopicBodyDismissListener;
import app.group.listener2.TopicBodyLayoutListener;
import app.group.listener2.TopicBodyLongClickListener3;
import app.group.listener2.TopicDetailClickListener;
import app.group.listener2.TopicShareCallback;
import app.group.reply.ToolbarPopup;
import app.live.ui.LiveStatusManager2;
import app.login.avatar.LoginInfoNavigator;
import app.note.detail.NoteMenuPopup;
import app.readsubject.ChapterDialogs;
import app.widget.TextMenuPopup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.group.bean.RewardUserInfo;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.chat.forward.ForwardHelper;

/**
 * 话题正文: the head of a topic's page (title, creator, content, images, attachments, praise and
 * reply counts, reply order), shown above the replies; what the user does on it goes to the
 * screen through its TopicBodyListener.
 */
@NBSInstrumented
public class ViewTopicBody extends RelativeLayout implements View.OnClickListener {

    /** What the screen holding the body does for it. */
    public interface TopicBodyListener {
        void onEditOrReply(boolean editOrReply);

        void onPraiseClick();

        void onResetClick();

        CourseGroupClassItem getClassItem();

        void onCreatorClick();

        void onDeleteClick();

        void onScoreClick();

        void onAddFriendClick();

        void onFolderClick();

        void onCancelTopClick();

        void onShareClick();

        void onReportClick();

        void onEditClick();

        void onTopClick();

        void onOrderMenuClick();

        void onLoginInfoClick(String uid, String puid);

        void onEmptyAction();

        void onEmptyAction2();

        /** A menu of the body is about to show; a screen that must close its input first overrides it. */
        default void onPopupShow() {
        }
    }

    /** Clicks on users named in the body and on the body itself. */
    public interface BodyListener {
        void onUserClick(String uid, String puid);

        void onBodyClick();
    }

    /** The body's popup being shown or hidden. */
    public interface BodyCallback {
        void onShow();

        void onHide();

        void onCallback();

        void onBodyClick();
    }

    /** Clicks on the topic line and on the more button. */
    public interface ActionListener {
        void onTopicClick();

        void onMoreClick();
    }

    /** A mention in the content: knows the body it opens the user from. */
    public static class MentionHandler {
        public final ViewTopicBody owner;

        public MentionHandler(ViewTopicBody owner) {
            this.owner = owner;
        }
    }

    /**
     * Set together with courseInfo by setTopicBodyListener; most of the body's actions are sent
     * here.
     */
    public TopicBodyListener topicBodyListener;
    /** The screen's listener, asked for the class a course group's topic belongs to. */
    public TopicBodyListener courseInfo;
    public BodyListener listener;
    public BodyCallback callback;
    public ActionListener actionListener;

    public Context context;
    public LayoutInflater inflater;
    public View bodyView;
    public View maskView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public TextView creatorView;
    public TextView timeView;
    public TextView contentView;
    public TextView groupView;
    public TextView readCountView;
    public LinearLayout imageLayout;
    public AttachmentViewLayout attachmentView;
    public Button praiseButton;
    public TextView praiseCountView;
    public View praiseUserLayout;
    public TextView praiseUserView;
    public TextView rewardView;
    public TextView markScoreView;
    public TextView replyCountView;
    public Button replyOrderButton;
    public View moreButton;
    public View loadAllView;

    public Topic topic;
    public TopicBody topicBody;
    public String keyword;
    public Group group;
    public TopicFolder folder;
    public boolean showFrom;
    public int from;
    public RewardUserInfo rewardInfo;
    public LiveStatusManager2 attachmentUploader;
    public boolean isSuperMan;
    public boolean refreshing;
    public boolean searchMode;
    /**
     * Holds the last order passed to setReplyOrder.
     */
    public int replyOrder;
    public int bodyHeight;
    /**
     * The widest an image may be shown: screen width minus 24 dp, set once in init. bindImages
     * scales wide images to this width.
     */
    public int imageMaxWidth;
    /**
     * Full image addresses, in the order the images were bound. showImage indexes into this list,
     * and bindImages replaces it on every call.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Bound to the main looper, so anything posted through getUiHandler runs on the UI thread.
     */
    public Handler uiHandler;

    public ViewTopicBody(Context context) {
        super(context);
        init(context);
    }

    public ViewTopicBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewTopicBody(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * These static accessors give code holding the body its views and context. getActivityOf casts
     * the context, so the body must have been created with an Activity.
     */
    public static View getMaskView(ViewTopicBody body) {
        return body.maskView;
    }

    public static TextView getTitleView(ViewTopicBody body) {
        return body.titleView;
    }

    public static TextView getSubtitleView(ViewTopicBody body) {
        return body.subtitleView;
    }

    public static ImageView getIconView(ViewTopicBody body) {
        return body.iconView;
    }

    public static View getRootView(ViewTopicBody body) {
        return body.bodyView;
    }

    public static Context getContext(ViewTopicBody body) {
        return body.context;
    }

    public static Context getHostContext(ViewTopicBody body) {
        return body.context;
    }

    public static Context getActivityContext(ViewTopicBody body) {
        return body.context;
    }

    public static Activity getActivityOf(ViewTopicBody body) {
        return (Activity) body.context;
    }

    public static Handler getUiHandler(ViewTopicBody body) {
        return body.uiHandler;
    }

    public static void setRefreshing(ViewTopicBody body, boolean refreshing) {
        body.refreshing = refreshing;
    }

    public static void setBodyHeight(ViewTopicBody body, int height) {
        body.bodyHeight = height;
    }

    public static void onMentionClick(ViewTopicBody body, int uid) {
        // With a screen listener, the mention goes to it with an empty puid. Otherwise the profile
        // opens directly by uid, with 42 passed as "42".
        if (body.topicBodyListener != null) {
            body.topicBodyListener.onLoginInfoClick(String.valueOf(uid), "");
        } else {
            LoginInfoNavigator.startLoginInfoByUid(body.context, String.valueOf(uid));
        }
    }

    public static void showImage(ViewTopicBody body, int index) {
        // Indices outside imageUrls are ignored: index 3 with three images does nothing.
        if (index < 0 || index >= body.imageUrls.size()) {
            return;
        }
        // The viewer gets the whole list and the tapped index, so it can page to the other images.
        TopicImageViewerActivity.start(body.context, body.imageUrls, index, true);
    }

    /** A long click on the body offers to copy its text. */
    public static void handleLongClick(ViewTopicBody body) {
        showBodyMenu(body);
    }

    public static void showBodyMenu(ViewTopicBody body) {
        // Reads the text the content view shows now. With no text, no menu appears and the mask
        // stays hidden.
        String text = body.contentView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        NoteMenuPopup popup = new NoteMenuPopup(body.context);
        // Action one is the copy label and action two the delete label; the callback gets this
        // body and the text.
        popup.setListener(new TopicShareCallback(body, text));
        popup.setActionOneText(body.context.getString(R.string.topic_body_copy));
        popup.setActionTwoText(body.context.getString(R.string.topic_body_delete));
        popup.setOnDismissListener(new TopicBodyDismissListener(body));
        // The mask is made visible as the popup shows; this method never hides it again.
        body.maskView.setVisibility(View.VISIBLE);
        popup.showAtLocation(body.bodyView, android.view.Gravity.BOTTOM, 0, 0);
    }

    public static void handleCopy(ViewTopicBody body, String text) {
        body.copyText(text);
    }

    /** The delete item of the body menu deletes the topic, through the screen. */
    public static void handleDelete(ViewTopicBody body, String text) {
        // Delete reaches the screen only as onDeleteClick, and nothing happens without a listener.
        if (body.topicBodyListener != null) {
            body.topicBodyListener.onDeleteClick();
        }
    }

    /** A long click on an attachment offers to forward it or to save it to the cloud drive. */
    public static void handleAttachment(ViewTopicBody body, AttachmentView view, Attachment attachment) {
        ToolbarPopup popup = new ToolbarPopup();
        popup.setListener(new AttachmentTopicCallback(body, attachment));
        // The two labels come from the same resources that handleAction compares against, so a
        // chosen item can be matched back.
        popup.showToolbar(body.context, view, new String[]{body.context.getString(R.string.topic_body_forward),
                body.context.getString(R.string.save_to_cloud)});
    }

    public static void handleAction(ViewTopicBody body, String type, Attachment attachment) {
        // Items are matched by their displayed text, so this method and handleAttachment must use
        // the same string resources. An unknown type does nothing.
        if (body.context.getString(R.string.topic_body_forward).equals(type)) {
            // The single attachment is wrapped in a list and also set on the SourceData before
            // forwarding.
            ArrayList<Attachment> attachments = new ArrayList<>();
            attachments.add(attachment);
            SourceData sourceData = new SourceData();
            sourceData.setChatAttachment(attachment);
            ForwardHelper.forwardAttachments(body.context, 1, sourceData, attachments);
        } else if (body.context.getString(R.string.save_to_cloud).equals(type)) {
            // The folder chooser reports to a listener built with this body and the attachment.
            CloudFolderChooser.launch(body.context, new AttachmentPickListener(body, attachment));
        }
    }

    public void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Created once per body on the main looper, whatever thread constructs the view.
        uiHandler = new Handler(Looper.getMainLooper());
        // Inflated without a parent, so the layout's root params are dropped; the explicit
        // MATCH_PARENT by WRAP_CONTENT params below replace them.
        bodyView = inflater.inflate(R.layout.view_topic_body, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(bodyView, param);
        // A 1080 px screen at density 3.0 gives 1080 - 72 = 1008 px.
        imageMaxWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 24);
        maskView = bodyView.findViewById(R.id.topic_body_mask);
        titleView = (TextView) bodyView.findViewById(R.id.topic_body_title);
        subtitleView = (TextView) bodyView.findViewById(R.id.topic_body_subtitle);
        iconView = (ImageView) bodyView.findViewById(R.id.topic_body_icon);
        creatorView = (TextView) bodyView.findViewById(R.id.topic_body_creator);
        timeView = (TextView) bodyView.findViewById(R.id.topic_body_time);
        contentView = (TextView) bodyView.findViewById(R.id.topic_body_content);
        groupView = (TextView) bodyView.findViewById(R.id.topic_body_group);
        readCountView = (TextView) bodyView.findViewById(R.id.topic_body_read_count);
        imageLayout = (LinearLayout) bodyView.findViewById(R.id.topic_body_images);
        attachmentView = (AttachmentViewLayout) bodyView.findViewById(R.id.topic_body_attachments);
        praiseButton = (Button) bodyView.findViewById(R.id.topic_body_praise);
        praiseCountView = (TextView) bodyView.findViewById(R.id.topic_body_praise_count);
        praiseUserLayout = bodyView.findViewById(R.id.topic_body_praise_users_layout);
        praiseUserView = (TextView) bodyView.findViewById(R.id.topic_body_praise_users);
        rewardView = (TextView) bodyView.findViewById(R.id.topic_body_reward);
        markScoreView = (TextView) bodyView.findViewById(R.id.topic_body_mark_score);
        replyCountView = (TextView) bodyView.findViewById(R.id.topic_body_reply_count);
        replyOrderButton = (Button) bodyView.findViewById(R.id.topic_body_reply_order);
        moreButton = bodyView.findViewById(R.id.topic_body_more);
        loadAllView = bodyView.findViewById(R.id.topic_body_load_all);

        // Link movement lets clickable spans in the content react to taps; without it the spans
        // render but do nothing.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setOnLongClickListener(new TopicBodyLongClickListener3(this));
        contentView.setOnClickListener(new TopicBodyClickListener2(this));
        attachmentView.setOnItemLongClickListener(new AttachmentClickListener(this));
        // These five views all route through onClick, which tells them apart by identity.
        creatorView.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        replyOrderButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        loadAllView.setOnClickListener(this);
        // The mask and load-all views start hidden; showBodyMenu and setLoadAllVisibility are what
        // bring them up.
        maskView.setVisibility(View.GONE);
        loadAllView.setVisibility(View.GONE);
        // Registered once per body; refreshView adds another observer on the inflated child every
        // time it runs.
        getViewTreeObserver().addOnGlobalLayoutListener(new BodyLayoutListener(this));
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole dispatch, so both run even when no listener
        // is set.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a TopicBodyListener every one of these taps is ignored, the more menu included.
        if (topicBodyListener != null) {
            if (v == creatorView) {
                topicBodyListener.onCreatorClick();
            } else if (v == praiseButton) {
                topicBodyListener.onPraiseClick();
            } else if (v == replyOrderButton) {
                topicBodyListener.onOrderMenuClick();
            } else if (v == moreButton) {
                // The more button opens a menu here instead of calling the listener directly.
                showMoreMenu();
            } else if (v == loadAllView) {
                topicBodyListener.onResetClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /** The more button's menu: what the topic's permissions let the user do, each sent to the screen. */
    public void showMoreMenu() {
        // No topic, or no user permission record, gives a null auth, which hides every
        // permission-based item.
        OperationAuth auth = topic == null || topic.getUserAuth() == null ? null : topic.getUserAuth().getOperationAuth();
        // The topic counts as the user's own only when a current account exists and its uid equals
        // the creator id. TextUtils.equals treats two nulls as equal.
        boolean mine = topic != null && AccountManager.getInstance().getCurrentAccount() != null
                && TextUtils.equals(topic.getCreaterId(), AccountManager.getInstance().getCurrentAccount().getUid());
        List<String> items = new ArrayList<>();
        // Share and reply are always offered, and the rest follow in this fixed order. With a null
        // auth on someone else's topic, the menu is share, reply, add friend, report.
        items.add(context.getString(R.string.topic_body_more_share));
        items.add(context.getString(R.string.topic_body_more_reply));
        if (auth != null && auth.getUpdate() == 1) {
            items.add(context.getString(R.string.topic_body_more_edit));
        }
        if (auth != null && auth.getScoreSet() == 1) {
            items.add(context.getString(R.string.topic_body_more_score));
        }
        if (auth != null && auth.getAddTopicToFolder() == 1) {
            items.add(context.getString(R.string.topic_body_more_folder));
        }
        if (auth != null && auth.getTopSet() == 1) {
            // auth is non-null only when topic is, so topic.getTop() never meets a null topic
            // here. A pinned topic (top 1) offers cancel-top instead of top.
            items.add(context.getString(topic.getTop() == 1 ? R.string.topic_body_more_cancel_top : R.string.topic_body_more_top));
        }
        // Add friend and report are left out on the user's own topic.
        if (!mine) {
            items.add(context.getString(R.string.topic_body_more_add_friend));
            items.add(context.getString(R.string.topic_body_more_report));
        }
        if (auth != null && auth.getDelete() == 1) {
            items.add(context.getString(R.string.topic_body_delete));
        }
        final TextMenuPopup popup = new TextMenuPopup();
        popup.setItems(context, items);
        popup.setItemSelectListener(new TextMenuPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(String item) {
                // The popup closes before the action runs, so an action that opens its own dialog
                // does not stack on the menu.
                popup.dismissIfShowing();
                onMoreItem(item);
            }
        });
        topicBodyListener.onPopupShow();
        popup.showAtAnchor(moreButton, android.view.Gravity.TOP | android.view.Gravity.RIGHT);
    }

    public void onMoreItem(String item) {
        // Matches the chosen label against the same resources showMoreMenu used. The first equal
        // label wins, and an unknown one does nothing. Reply is sent as onEditOrReply(false).
        if (item.equals(context.getString(R.string.topic_body_more_share))) {
            topicBodyListener.onShareClick();
        } else if (item.equals(context.getString(R.string.topic_body_more_reply))) {
            topicBodyListener.onEditOrReply(false);
        } else if (item.equals(context.getString(R.string.topic_body_more_edit))) {
            topicBodyListener.onEditClick();
        } else if (item.equals(context.getString(R.string.topic_body_more_score))) {
            topicBodyListener.onScoreClick();
        } else if (item.equals(context.getString(R.string.topic_body_more_folder))) {
            topicBodyListener.onFolderClick();
        } else if (item.equals(context.getString(R.string.topic_body_more_top))) {
            topicBodyListener.onTopClick();
        } else if (item.equals(context.getString(R.string.topic_body_more_cancel_top))) {
            topicBodyListener.onCancelTopClick();
        } else if (item.equals(context.getString(R.string.topic_body_more_add_friend))) {
            topicBodyListener.onAddFriendClick();
        } else if (item.equals(context.getString(R.string.topic_body_more_report))) {
            topicBodyListener.onReportClick();
        } else if (item.equals(context.getString(R.string.topic_body_delete))) {
            topicBodyListener.onDeleteClick();
        }
    }

    public void setTopicBodyListener(TopicBodyListener topicBodyListener) {
        this.topicBodyListener = topicBodyListener;
        // After this call both fields point at the same object, so course info and actions come
        // from one screen object.
        this.courseInfo = topicBodyListener;
    }

    public void setBodyListener(BodyListener listener) {
        this.listener = listener;
    }

    public void setIsSuperMan(boolean isSuperMan) {
        this.isSuperMan = isSuperMan;
    }

    public void bindTopic(Topic topic, String keyword, Group group, boolean showFrom, RewardUserInfo rewardInfo,
                          TopicFolder folder, LiveStatusManager2 attachmentUploader, int from) {
        // Only stores the values; nothing shows until refreshView. A null topic also clears
        // topicBody.
        this.topic = topic;
        this.topicBody = topic == null ? null : topic.getTopicBody();
        this.keyword = keyword;
        this.group = group;
        this.showFrom = showFrom;
        this.rewardInfo = rewardInfo;
        this.folder = folder;
        this.attachmentUploader = attachmentUploader;
        this.from = from;
    }

    /** Shows the bound topic. */
    public void refreshView() {
        // With no bound topic, the views keep what they showed before.
        if (topic == null) {
            return;
        }
        // Folder prefixes and the title are built together; link movement is needed so the folder
        // spans take taps.
        titleView.setText(buildTitle());
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        // Visibility follows the plain title only, so a topic with folder prefixes but an empty
        // title hides them too.
        titleView.setVisibility(TextUtils.isEmpty(topic.getTitle()) ? View.GONE : View.VISIBLE);
        SpannableStringBuilder creator = new SpannableStringBuilder(topic.getCreaterName() == null ? "" : topic.getCreaterName());
        // The creator name becomes one clickable span only when the body names a source creator
        // id; a null name is shown as empty text.
        if (topicBody != null && !TextUtils.isEmpty(topicBody.getSource_createrId())) {
            creator.setSpan(new CreatorSpan(this, topicBody), 0, creator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        creatorView.setText(creator);
        timeView.setText(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", topic.getCreate_time()));
        contentView.setText(topic.getContent());
        // The group name is shown only when showFrom is set and a group is bound. Otherwise the
        // subtitle is cleared and the group line hidden.
        if (showFrom && group != null) {
            subtitleView.setText(group.getName());
            groupView.setText(group.getName());
            groupView.setVisibility(View.VISIBLE);
            groupView.setOnClickListener(new GroupClickListener3(this, group));
        } else {
            subtitleView.setText("");
            groupView.setVisibility(View.GONE);
        }
        // The icon shows only for pinned topics, where getTop() equals 1.
        iconView.setVisibility(topic.getTop() == 1 ? View.VISIBLE : View.GONE);
        readCountView.setText(String.valueOf(topic.getReadPersonCount()));
        // The listener receives the read count as it was at this refresh.
        readCountView.setOnClickListener(new TopicDetailClickListener(this, topic, topic.getReadPersonCount()));
        bindImages(topic.getContent_imgs());
        List<Attachment> attachments = topic.getAttachment();
        // An empty or null attachment list hides the section without clearing the old list from
        // the layout.
        if (attachments != null && !attachments.isEmpty()) {
            attachmentView.setAttachmentList(attachments);
            attachmentView.setVisibility(View.VISIBLE);
        } else {
            attachmentView.setVisibility(View.GONE);
        }
        setPraiseState(topic.getIsPraise());
        setPraiseCount(topic.getPraise_count());
        setPraiseUsers(topic);
        setReplyCount(topic.getReply_count());
        // A null rewardInfo leaves the reward line as it was.
        if (rewardInfo != null) {
            setRewardText(rewardInfo);
        }
        // A new observer is added on each refresh, on the inflated child rather than on this view.
        bodyView.getViewTreeObserver().addOnGlobalLayoutListener(new TopicBodyLayoutListener(this));
    }

    /** The title, led by the folders the topic stands in (each opens its folder). */
    private CharSequence buildTitle() {
        SpannableStringBuilder title = new SpannableStringBuilder();
        List<PrefixItem> prefix = topic.getPrefix();
        if (prefix != null) {
            for (PrefixItem item : prefix) {
                PrefixItem.PrefixFolder prefixFolder = item.getPrefixFolder();
                // Items without a folder or a folder name add nothing to the title.
                if (prefixFolder == null || prefixFolder.folderName == null) {
                    continue;
                }
                int start = title.length();
                title.append("#").append(prefixFolder.folderName).append("# ");
                // The span covers "#name#" but not the trailing space. For a first folder "A",
                // start 0 and length 4 give a span of 0 to 3; a second folder "B" then spans 4 to
                // 7.
                title.setSpan(new PrefixFolderClickSpan(this, prefixFolder), start, title.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A null title leaves only the prefixes.
        if (topic.getTitle() != null) {
            title.append(topic.getTitle());
        }
        return title;
    }

    private void bindImages(List<TopicImage> images) {
        // A fresh list, not a cleared one, so a list already handed to the image viewer is not
        // changed by a rebind.
        imageUrls = new ArrayList<>();
        imageLayout.removeAllViews();
        if (images == null || images.isEmpty()) {
            imageLayout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            TopicImage image = images.get(i);
            View imageItem = inflater.inflate(R.layout.topic_image, null);
            imageLayout.addView(imageItem);
            ImageView imageView = (ImageView) imageItem.findViewById(R.id.ivImage);
            int w = 0, h = 0;
            // Only images with both small dimensions known get explicit sizes. Otherwise w and h
            // stay 0 and the view keeps its layout's size.
            if (image.getLitHeight() > 0 && image.getLitWidth() > 0) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Images wider than a third of the maximum are stretched to full width with the
                // aspect kept; narrower ones keep their natural size. With a maximum of 1008, a
                // 400 by 300 image becomes 1008 by 1008*300/400 = 756, while a 300 by 300 image
                // stays 300 by 300.
                if (image.getLitWidth() > imageMaxWidth / 3) {
                    params.width = imageMaxWidth;
                    // Integer division can reach 0 for very flat images, such as 1008*1/2000;
                    // Math.max keeps the height at 1.
                    params.height = Math.max(1, imageMaxWidth * image.getLitHeight() / image.getLitWidth());
                } else {
                    params.width = image.getLitWidth();
                    params.height = image.getLitHeight();
                }
                w = params.width;
                h = params.height;
                imageView.setLayoutParams(params);
            }
            // The full address is collected for the viewer, while the small address is what loads
            // here; index i links the two.
            imageUrls.add(image.getImgUrl());
            ImageLoader.load(getContext(), image.getLitimg(), imageView, R.drawable.ic_default_image, 0, w, h);
            // Each image's listener gets its index i, matching its place in imageUrls.
            imageView.setOnClickListener(new TopicBodyClickListener(this, i));
        }
        imageLayout.setVisibility(View.VISIBLE);
    }

    public void enterSearchMode() {
        // Hides the order and praise buttons; nothing in this view shows them again.
        searchMode = true;
        replyOrderButton.setVisibility(View.GONE);
        praiseButton.setVisibility(View.GONE);
    }

    public int[] getContentHeightOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Returns the top y on screen and the current height, for example {240, 900}.
        return new int[]{location[1], getHeight()};
    }

    public void setReplyOrderEnable(boolean enable) {
        replyOrderButton.setEnabled(enable);
    }

    /** 0: oldest first, otherwise newest first. */
    public void setReplyOrder(int order) {
        replyOrder = order;
        replyOrderButton.setText(order == 0 ? R.string.topic_body_order_asc : R.string.topic_body_order_desc);
    }

    public void setReplyCount(int count) {
        replyCountView.setText(context.getString(R.string.topic_body_reply_count, count));
    }

    public void setLoadAllVisibility(int visibility) {
        loadAllView.setVisibility(visibility);
    }

    public void setPraiseAndReplyCount(int praiseCount, int replyCount) {
        setPraiseCount(praiseCount);
        setReplyCount(replyCount);
    }

    public void setPraiseCount(int count) {
        praiseCountView.setText(String.valueOf(count));
        // Hidden at 0 or below, though the text is still updated.
        praiseCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("deprecation")
    public void setPraiseState(int state) {
        // State 0 shows the not-yet-praised icon and any other value the praised one, drawn on the
        // left of the button.
        praiseButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                state == 0 ? R.drawable.ic_do_praise : R.drawable.ic_do_praised), null, null, null);
    }

    /** The names of those who praised the topic; a tap opens the whole list. */
    public void setPraiseUsers(Topic topic) {
        TopicBody body = topic.getTopicBody();
        // No body, or no praise users, hides the whole row.
        List<PraiseUser> users = body == null ? null : body.getPraise_users();
        if (users == null || users.isEmpty()) {
            praiseUserLayout.setVisibility(View.GONE);
            return;
        }
        StringBuilder names = new StringBuilder();
        for (PraiseUser user : users) {
            // Names are joined with "、" between them and none at the ends, so A, B, C become
            // A、B、C.
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(user.getUname());
        }
        praiseUserView.setText(names);
        praiseUserLayout.setVisibility(View.VISIBLE);
        praiseUserLayout.setOnClickListener(new PraiseListClickListener(this, body));
    }

    /** Shows the topic's average score once it has been scored. */
    public void setMarkScoreView(double score) {
        // The "0.#" pattern keeps at most one decimal and drops a trailing zero: 4.0 shows as 4
        // and 3.67 as 3.7.
        markScoreView.setText("评分：" + new java.text.DecimalFormat("0.#").format(score));
        markScoreView.setVisibility(View.VISIBLE);
    }

    public void setRewardText(RewardUserInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
        // Stores the info even when the count is 0 or less, which hides the line.
        if (rewardInfo.getRewardCount() > 0) {
            rewardView.setText(context.getString(R.string.topic_body_reward_count, rewardInfo.getRewardCount()));
            rewardView.setVisibility(View.VISIBLE);
        } else {
            rewardView.setVisibility(View.GONE);
        }
    }

    public void openTopic(String topic) {
        // openTopic, openLink and copyText forward to ChapterDialogs with the body's context.
        ChapterDialogs.show(context, topic);
    }

    public void openLink(String url) {
        ChapterDialogs.showUrl(context, url);
    }

    public void copyText(String text) {
        ChapterDialogs.copyToClipboard(context, text);
    }
}
