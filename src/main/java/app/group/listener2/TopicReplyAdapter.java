package app.group.listener2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.dialog.DialogManager;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.core.util.ImageLoader;
import app.group.TopicReplyHelper;
import app.group.reply.ReplyCallback;

import com.elnoren.mobile.attachment.AttachmentViewLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply list of a topic: the pinned replies first, then the other replies. A long press on a
 * reply opens its menu (copy, pin or unpin, delete).
 */
public class TopicReplyAdapter extends BaseAdapter {

    /**
     * What the page does with a reply's pin action.
     */
    public interface ReplyActionListener {
        void onReplyClick(TopicReply reply);

        /** The reply's like was set (true) or taken back. */
        void onReplyLike(TopicReply reply, boolean liked);

        /** An item of a reply's popup, for the reply and the one it answers. */
        void onPopupItemClick(TopicReply reply, TopicReply replyOther);

        void onPraiseClick(TopicReply reply);
    }

    /** Praises a reply. */
    public interface Praiser {
        void praise(TopicReply reply);
    }

    /** Answers a reply. */
    public interface ReplyListener {
        void onReply(TopicReply reply);
    }

    /** The action of a reply's menu. */
    public interface ActionListener {
        void onReplyAction(TopicReply reply);
    }

    public static class ReplyViewHolder {
        public TextView authorView;
        public TextView floorView;
        public TextView timeView;
        public View contentView;
        public TextView contentLayout;
        public View itemLayout;
        public View topFlag;
        public View attachmentView;
        public ViewGroup attachmentContainer;
        public View imagesView;
    }

    public Context context;
    public LayoutInflater inflater;
    public List<TopicReply> replies;
    public List<TopicReply> topReplies;
    public OperationAuth operationAuth;
    public TopicReplyHelper replyHelper;
    public ReplyActionListener replyListener;
    public ReplyCallback callback;
    public Topic topic;
    public String keyword;
    public int highlightReplyId;
    public boolean superMan;
    public boolean discussMode;
    public boolean userInfoOpening;
    /** Set by a long press, so the click that follows it is not taken as a tap. */
    public boolean clickLocked;
    public boolean liked;
    public boolean expanded;
    public boolean refreshing;
    public Praiser praiser;
    public ReplyListener actionListener;
    public ActionListener listener;

    public TopicReplyAdapter(Context context, List<TopicReply> replies, OperationAuth operationAuth) {
        this(context, replies, new ArrayList<TopicReply>(), operationAuth);
    }

    public TopicReplyAdapter(Context context, List<TopicReply> replies, List<TopicReply> topReplies,
                             OperationAuth operationAuth) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.replies = replies;
        this.topReplies = topReplies;
        this.operationAuth = operationAuth;
        this.replyHelper = new TopicReplyHelper(context, replies);
    }

    public static ReplyCallback getCallback(TopicReplyAdapter adapter) {
        return adapter.callback;
    }

    public void setSuperMan(boolean superMan) {
        this.superMan = superMan;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setHighlightReplyId(int highlightReplyId) {
        this.highlightReplyId = highlightReplyId;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public void setDiscussMode(boolean discussMode) {
        this.discussMode = discussMode;
    }

    public void setReplyActionListener(ReplyActionListener listener) {
        this.replyListener = listener;
    }

    public void setTopicOperationListener(ReplyCallback callback) {
        this.callback = callback;
    }

    public void setReplyCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    public void setUserInfoOpening(boolean userInfoOpening) {
        this.userInfoOpening = userInfoOpening;
    }

    @Override
    public int getCount() {
        return topReplies.size() + replies.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < topReplies.size()) {
            return topReplies.get(position);
        }
        return replies.get(position - topReplies.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ReplyViewHolder)) {
            convertView = inflater.inflate(R.layout.item_topic_reply, parent, false);
            holder = new ReplyViewHolder();
            holder.authorView = (TextView) convertView.findViewById(R.id.tvAuthor);
            holder.floorView = (TextView) convertView.findViewById(R.id.tvFloor);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvReplyTime);
            holder.contentView = convertView.findViewById(R.id.rlReply);
            holder.contentLayout = (TextView) convertView.findViewById(R.id.tvReplyContent);
            holder.itemLayout = convertView.findViewById(R.id.viewCover);
            holder.topFlag = convertView.findViewById(R.id.tvTopTag);
            holder.imagesView = convertView.findViewById(R.id.llReplyImage);
            holder.attachmentView = convertView.findViewById(R.id.attachmentLayout);
            holder.attachmentContainer = (ViewGroup) convertView.findViewById(R.id.rlReplyContent);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        TopicReply reply = (TopicReply) getItem(position);
        SpannableString author = new SpannableString(reply.getCreater_name() == null ? "" : reply.getCreater_name());
        author.setSpan(new ReplyCreatorSpan(this, reply), 0, author.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.authorView.setText(author);
        holder.authorView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.floorView.setText(reply.getFloor());
        holder.timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", reply.getCreate_time()));
        holder.contentLayout.setText(mentionText(reply));
        holder.contentLayout.setMovementMethod(LinkMovementMethod.getInstance());
        holder.itemLayout.setVisibility(View.GONE);
        bindReplyHolder(holder, reply);
        convertView.setOnClickListener(new ReplyClickListener7(this, reply));
        holder.contentLayout.setOnClickListener(new ReplyPraiseClickListener(this, reply));
        holder.contentLayout.setOnLongClickListener(new TopicReplyLongClickListener(this, reply, holder));
        bindImages(holder, reply);
        bindAttachments(holder, reply);
        convertView.findViewById(R.id.ivAvatar).setOnClickListener(new TopicCreatorClickListener(this, reply));
        ImageView praiseView = (ImageView) convertView.findViewById(R.id.btnPraise);
        praiseView.setOnClickListener(new ReplyLikeClickListener(this, reply, praiseView));
        return convertView;
    }

    /** The reply's text; each of its @names opens that user (AtMentionSpan). */
    public CharSequence mentionText(TopicReply reply) {
        SpannableStringBuilder text = new SpannableStringBuilder(reply.getContent() == null ? "" : reply.getContent());
        if (reply.getAtTo() != null) {
            ReplyActionHost host = new ReplyActionHost(this, reply);
            for (AtToInfo at : reply.getAtTo()) {
                for (String name : at.getDisplayNames()) {
                    if (name.isEmpty()) {
                        continue;
                    }
                    for (int index = text.toString().indexOf(name); index >= 0; index = text.toString().indexOf(name, index + name.length())) {
                        text.setSpan(new AtMentionSpan(host, at), index, index + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return text;
    }

    /** The reply's pictures; a tap on one shows them all from it (FolderClickListener2). */
    public void bindImages(ReplyViewHolder holder, TopicReply reply) {
        LinearLayout images = (LinearLayout) holder.imagesView;
        images.removeAllViews();
        List<TopicImage> imgs = reply.getImg_data() == null ? new ArrayList<TopicImage>() : reply.getImg_data();
        for (int i = 0; i < imgs.size(); i++) {
            View item = inflater.inflate(R.layout.topic_image, images, false);
            ImageView image = (ImageView) item.findViewById(R.id.ivImage);
            ImageLoader.load(context, imgs.get(i).getLitimg(), image, R.drawable.ic_default_image);
            image.setOnClickListener(new FolderClickListener2(this, imgs, i));
            images.addView(item);
        }
    }

    /**
     * The reply's attachments show under its text; a long press on one, or on its pictures, opens
     * the reply's menu as on its text.
     */
    public void bindAttachments(ReplyViewHolder holder, TopicReply reply) {
        AttachmentViewLayout attachments = (AttachmentViewLayout) holder.attachmentView;
        if (reply.getAttachment() == null || reply.getAttachment().isEmpty()) {
            attachments.setVisibility(View.GONE);
        } else {
            attachments.setVisibility(View.VISIBLE);
            attachments.setAttachmentList(reply.getAttachment(), 0);
            attachments.setOnItemLongClickListener(new ReplyAttachmentClickListener(this, reply, holder));
        }
        holder.imagesView.setOnLongClickListener(new TopicReplyLongClickListener2(this, reply, holder));
    }

    /** The reply's menu over its content, from a long press on its pictures. */
    public void showReplyOptions(TopicReply reply, TopicReply subReply, View content, View images, View attachments) {
        showReplyMenu(reply, subReply, content, null, null);
    }

    /** The reply's menu over the attachment that was long pressed. */
    public void handleAttachmentClick(TopicReply reply, TopicReply subReply, View attachment, ViewGroup container, View content) {
        showReplyMenu(reply, subReply, attachment, null, null);
    }

    /**
     * Pinned replies (those of the top list) show the pin flag.
     */
    public void bindReplyHolder(ReplyViewHolder holder, TopicReply reply) {
        holder.topFlag.setVisibility(topReplies.contains(reply) ? View.VISIBLE : View.GONE);
    }

    /**
     * The page deletes the reply on the server and reloads the list.
     */
    public void deleteReply(TopicReply reply) {
        if (callback != null) {
            callback.deleteReply(reply);
        }
    }

    /**
     * The pin or unpin action of a reply's menu.
     */
    public void onReplyClick(TopicReply reply) {
        replyListener.onReplyClick(reply);
    }

    /**
     * The menu of one reply above the toolbar: copy when it has content, pin/unpin for a super
     * user, delete for its creator or with the delete permission.
     */
    public void showReplyMenu(TopicReply presentReply, TopicReply editedReply,
                              View toolbar, TextView toolbarReplyTv, View toolbarDim) {
        View contentView = inflater.inflate(R.layout.pw_toolbar_1, null);
        LinearLayout llItems = (LinearLayout) contentView.findViewById(R.id.llItems);
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        window.setOutsideTouchable(true);
        if (toolbarDim != null) {
            window.setOnDismissListener(new PopupDismissListener6(this, toolbarDim));
        }

        boolean hideDivider = StringUtils3.isEmpty(presentReply.getContent());
        Button copyBtn = (Button) contentView.findViewById(R.id.btn);
        if (hideDivider) {
            copyBtn.setVisibility(View.GONE);
        } else {
            copyBtn.setText(context.getString(R.string.topiclist_code_Copy));
            copyBtn.setOnClickListener(new ReplyCopyClickListener(this, window, presentReply));
        }

        if (superMan && replyListener != null) {
            View item = inflater.inflate(R.layout.pw_toolbar_item, null);
            llItems.addView(item);
            Button btn = (Button) item.findViewById(R.id.btn1);
            if (hideDivider) {
                item.findViewById(R.id.show_divler).setVisibility(View.GONE);
            }
            btn.setText(context.getString(presentReply.getTop() == 1 ? R.string.topic_Unpin : R.string.topic_Top));
            btn.setOnClickListener(new PopupReplyClickListener(this, window, presentReply));
            hideDivider = false;
        }

        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        boolean canDelete = TextUtils.equals("" + presentReply.getCreaterPuid(), puid)
                || (operationAuth != null && operationAuth.getDelete() == 1);
        if (canDelete) {
            View item = inflater.inflate(R.layout.pw_toolbar_item, null);
            llItems.addView(item);
            Button btn = (Button) item.findViewById(R.id.btn1);
            if (hideDivider) {
                item.findViewById(R.id.show_divler).setVisibility(View.GONE);
            }
            btn.setText(context.getString(R.string.topiclist_code_Delete));
            btn.setOnClickListener(new ReplyDeleteClickListener(this, window, presentReply));
        }
        if (llItems.getChildCount() == 0 && copyBtn.getVisibility() == View.GONE) {
            return;
        }

        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        window.showAsDropDown(toolbar,
                (DisplayUtils.getScreenWidth(context) - width) / 2 - DisplayUtils.dpToPx(context, 42.0F),
                -toolbar.getHeight() - height);
        DialogManager.getInstance().addWindow(window);
        if (toolbarDim != null) {
            toolbarDim.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isClickLocked(TopicReplyAdapter adapter) {
        return adapter.clickLocked;
    }

    public static void setClickLocked(TopicReplyAdapter adapter, boolean locked) {
        adapter.clickLocked = locked;
    }

    public static boolean isClickConsumed(TopicReplyAdapter adapter) {
        return adapter.clickLocked;
    }

    public static void setClickConsumed(TopicReplyAdapter adapter, boolean consumed) {
        adapter.clickLocked = consumed;
    }

    public static boolean isClickSuppressed(TopicReplyAdapter adapter) {
        return adapter.clickLocked;
    }

    public static void setClickSuppressed(TopicReplyAdapter adapter, boolean suppressed) {
        adapter.clickLocked = suppressed;
    }

    public static boolean isSuppressed(TopicReplyAdapter adapter) {
        return adapter.clickLocked;
    }

    public static void setSuppressed(TopicReplyAdapter adapter, boolean suppressed) {
        adapter.clickLocked = suppressed;
    }

    public static boolean isSkipClick(TopicReplyAdapter adapter) {
        return adapter.clickLocked;
    }

    public static void setSkipClick(TopicReplyAdapter adapter, boolean skip) {
        adapter.clickLocked = skip;
    }

    public static boolean isLiked(TopicReplyAdapter adapter) {
        return adapter.liked;
    }

    public static void setLiked(TopicReplyAdapter adapter, boolean liked) {
        adapter.liked = liked;
    }

    public static boolean isExpanded(TopicReplyAdapter adapter) {
        return adapter.expanded;
    }

    public static void setExpanded(TopicReplyAdapter adapter, boolean expanded) {
        adapter.expanded = expanded;
        adapter.notifyDataSetChanged();
    }

    public static void setRefreshing(TopicReplyAdapter adapter, boolean refreshing) {
        adapter.refreshing = refreshing;
    }

    /** Shows the pictures of a reply, from the one tapped. */
    public static void previewImages(TopicReplyAdapter adapter, List list, int position) {
        com.elnoren.mobile.group.ui.TopicImageViewerActivity.startViewer(adapter.context, list, position);
    }

    /** The reply menu's confirmation: the operation "delete" deletes the reply being shown. */
    public static void confirmAccept(TopicReplyAdapter adapter, String operation) {
        adapter.confirmed = operation;
        if ("delete".equals(operation) && adapter.pendingReply != null) {
            adapter.deleteReply(adapter.pendingReply);
        }
    }

    public static void confirmReject(TopicReplyAdapter adapter, String operation) {
        adapter.confirmed = null;
        adapter.pendingReply = null;
    }

    public String confirmed;
    public TopicReply pendingReply;

    public void handleUserClick(String uid) {
        if (callback != null) {
            callback.openUserInfo(uid, null);
        }
    }

    public void handleTopicClick(String topicId) {
        try {
            context.startActivity(TopicBodyFragment.createIntent(context, null, null, null, Long.parseLong(topicId)));
        } catch (NumberFormatException e) {
            // not a topic link
        }
    }

    public void openTopic(String topicId) {
        handleTopicClick(topicId);
    }

    public void openUrl(String url) {
        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }
}
