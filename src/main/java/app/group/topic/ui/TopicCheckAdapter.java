/*
 * Shows TopicCheck items in a RecyclerView through HeaderFooterAdapter's item hooks, using a
 * single view type. Binding a row first resets the views it shows conditionally. It then fills in
 * author, avatar, content (with a clickable prefix-folder link and a digest marker), publish time,
 * images, attachments and flower count, and wires the row's click listeners. Actions and lookups
 * go through the Listener set by setFooterListener. That listener is optional, so the parts that
 * depend on it skip or fall back when it is null. Static accessors let the listener classes in
 * this package reach the listener and the folder opener.
 */
package app.group.topic.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.course.attach.HeaderFooterAdapter;
import app.group.listener.GroupNavigator;

import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.group.bean.PrefixItem.PrefixFolder;
import com.elnoren.mobile.group.topic.TopicCheck;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.model.Account;
import com.fanzhou.R;
import com.fanzhou.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopicCheckAdapter extends HeaderFooterAdapter {

    /**
     * Backing list, never null after construction; the reference passed in is kept, not copied,
     * and read by position.
     */
    public List<TopicCheck> topics;
    public Context context;
    /**
     * Optional receiver for row actions and data lookups; while it is null, flower counts stay
     * hidden and content and release clicks do nothing.
     */
    public Listener listener;

    public TopicCheckAdapter(List<TopicCheck> topics, Context context) {
        this.topics = topics;
        this.context = context;
        // A null list becomes an empty one, so getRealItemCount returns 0 instead of throwing.
        if (this.topics == null)
            this.topics = new ArrayList<>();
    }

    /**
     * Static accessor used by click listeners such as ContentClickListener and
     * ReleaseClickListener, which read the listener when clicked.
     */
    public static Listener getListener(TopicCheckAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getRealItemCount() {
        return topics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.elnoren.mobile.R.layout.item_topic_check, null);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder h = (TopicViewHolder) holder;
            TopicCheck check = topics.get(position);
            // Null entries are left unbound.
            if (check == null) {
                return;
            }
            bindCreator(h, check);
        }
    }

    /**
     * Views hidden at the start are the ones the later steps show conditionally, so a recycled row
     * does not keep an earlier topic's digest marker or images.
     */
    private void bindCreator(TopicViewHolder h, TopicCheck check) {
        h.imageLayout.setVisibility(View.GONE);
        h.titleDigestView.setVisibility(View.GONE);
        h.contentDigestView.setVisibility(View.GONE);

        h.authorView.setText(check.getCreaterName());
        ImageLoader.display(context, check.getPhoto(), h.avatarView, R.drawable.icon_user_head_portrait);
        h.avatarView.setOnClickListener(new BookmarkListener(this, check));
        h.authorView.setOnClickListener(new SelectImageClickListener(this, check));

        bindContent(h, check);
        h.organizationView.setText(check.getCreaterFacility());
        h.organizationView.setVisibility(View.GONE);
        bindPublishTime(h, check);
        bindImages(h, check.getContent_imgs(), check);
        bindAttachments(h, check);

        bindFlowerCount(h, check);

        // Both contentView here and contentTextView in bindContent forward to onContentClick.
        h.contentView.setOnClickListener(new ContentClickListener(this, check));
        h.deleteView.setOnClickListener(new CancelClickListener2(this, check));
        h.releaseView.setOnClickListener(new ReleaseClickListener(this, check));
    }

    /**
     * Hidden first and shown only when a listener supplies flower data for this topic and
     * setFlowerData returns 1.
     */
    private void bindFlowerCount(TopicViewHolder h, TopicCheck check) {
        h.flowerView.setVisibility(View.GONE);
        if (listener == null) {
            return;
        }
        UserFlower userFlower = listener.getFlower(check);
        if (userFlower == null) {
            return;
        }
        Account account = new Account();
        // The creator id becomes the uid as a string; for example, id 42 gives "42".
        account.setUid("" + check.getCreaterId());
        account.setPuid(userFlower.getPuid());
        account.setName(check.getCreaterName());
        // Any return value other than 1 leaves the flower view hidden.
        int bindFlower = h.flowerView.setFlowerData(userFlower.getCount(), account);
        if (bindFlower == 1) {
            h.flowerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 主题内容, 如果含有置顶文件夹, 修改文本样式
     */
    private void bindContent(TopicViewHolder h, TopicCheck check) {
        // Title and content share a budget of 4 lines: both start at 4, and the content limit is
        // reduced below once the title's height is measured.
        h.titleView.setMaxLines(4);
        h.contentTextView.setMaxLines(4);
        String title = check.getTitle();
        h.titleView.setText(title);
        String desc = check.getContent();
        h.contentTextView.setText(desc);

        // Only the first prefix item is examined. It supplies a folder link when its type is 1 and
        // it carries a folder, and the folder name is then prepended without a separator; for
        // example, "Notes" and "see below" give "Notessee below".
        PrefixFolder prefixFolder = null;
        if (check.getPrefix() != null && !check.getPrefix().isEmpty()) {
            PrefixItem item = check.getPrefix().get(0);
            if (item != null && item.getPrefixType() == 1 && item.getPrefixFolder() != null) {
                prefixFolder = item.getPrefixFolder();
                desc = prefixFolder.folderName + desc;
            }
        }
        // Title visibility uses the raw title, but content visibility uses the text with the
        // prefix already added, so a topic whose only content is the prefix still shows the
        // content view.
        if (!StringUtils3.isBlank(title))
            h.titleView.setVisibility(View.VISIBLE);
        else
            h.titleView.setVisibility(View.GONE);
        if (!StringUtils3.isBlank(desc))
            h.contentTextView.setVisibility(View.VISIBLE);
        else
            h.contentTextView.setVisibility(View.GONE);

        // For choice 1, a digest marker goes on the first visible text view and that text gets six
        // leading spaces; when neither text is visible, only the title marker is shown.
        if (check.getChoice() == 1) {
            if (h.titleView.getVisibility() == View.VISIBLE) {
                title = "      " + title;
                h.titleDigestView.setVisibility(View.VISIBLE);
            } else if (h.contentTextView.getVisibility() == View.VISIBLE) {
                desc = "      " + desc;
                h.contentDigestView.setVisibility(View.VISIBLE);
            } else {
                h.titleDigestView.setVisibility(View.VISIBLE);
            }
        }
        // These calls replace the plain text set above with the padded or prefixed version; only
        // the content can carry a folder link.
        setHighlightedText(title, h.titleView, null);
        setHighlightedText(desc, h.contentTextView, prefixFolder);

        // The title's line count is estimated as measured height divided by 18dp, using integer
        // division; for example, a 54dp title gives 3, which leaves the content 1 line. At 4 or
        // more, the content is hidden.
        int titleLine = 0;
        if (h.titleView.getVisibility() == View.VISIBLE) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            h.titleView.measure(w, h2);
            titleLine = h.titleView.getMeasuredHeight() / DisplayUtils.dp2px(context, 18.0F);
        }
        if (titleLine < 4) {
            h.contentTextView.setMaxLines(4 - titleLine);
        }else{
            h.contentTextView.setVisibility(View.GONE);
        }
        h.contentTextView.setOnClickListener(new ContentClickListener(this, check));
    }

    /**
     * Blank text becomes empty. Without a folder or folder name, plain text is set; otherwise, the
     * first occurrence of the name becomes a PrefixFolderSpan.
     */
    private void setHighlightedText(String text, TextView textView, PrefixFolder folder) {
        if (StringUtils3.isBlank(text))
            text = "";
        try {
            if (folder == null || StringUtils3.isEmpty(folder.folderName)) {
                textView.setText(text);
                return;
            }
            int start = text.indexOf(folder.folderName);
            // If the name is not found, the method returns without setting text, so the view keeps
            // the text set earlier in bindContent.
            if (start < 0) {
                return;
            }
            // The span covers the first match only; for example, "Notes" in "Notessee below" spans
            // 0 to 5.
            int end = start + folder.folderName.length();
            Spannable span = new SpannableString(text);
            span.setSpan(new PrefixFolderSpan(this, folder), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps on the text to the span's onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(span);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry that PrefixFolderSpan uses to reach the private opener.
     */
    public static void openPrefixFolder(TopicCheckAdapter adapter, PrefixFolder prefixFolder) {
        adapter.openPrefixFolder(prefixFolder);
    }

    /**
     * Opens the folder through GroupNavigator, with the listener's course info when a listener is
     * set and null otherwise; the folder id is cast to int.
     */
    private void openPrefixFolder(PrefixFolder prefixFolder) {
        if (listener != null) {
            GroupNavigator.openTopicFolder(context, prefixFolder.circleId, (int) prefixFolder.folderId, prefixFolder.folderName, listener.getCourseInfo());
        } else {
            GroupNavigator.openTopicFolder(context, prefixFolder.circleId, (int) prefixFolder.folderId, prefixFolder.folderName, null);
        }
    }

    /**
     * Both image views are toggled together, and the list is handed to the images layout only when
     * it is non-empty.
     */
    private void bindImages(TopicViewHolder h, List<TopicImage> topicImages, TopicCheck check) {
        if (topicImages == null || topicImages.isEmpty()) {
            h.imagesLayout.setVisibility(View.GONE);
            h.imageLayout.setVisibility(View.GONE);
        } else {
            h.imagesLayout.setTopicImageList(topicImages);
            h.imageLayout.setVisibility(View.VISIBLE);
            h.imagesLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Attachments show only for a non-empty list; a new AttachmentLongClickListener is set on each
     * bind.
     */
    private void bindAttachments(TopicViewHolder holder, TopicCheck topic) {
        if (topic.getAttachment() == null || topic.getAttachment().isEmpty()) {
            holder.attachmentLayout.setVisibility(View.GONE);
        } else {
            holder.attachmentLayout.setOnItemLongClickListener(new AttachmentLongClickListener(this));
            holder.attachmentLayout.setAttachmentList(topic.getAttachment(), 0);
            holder.attachmentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-positive create time clears the text and hides the view, so a recycled row does not
     * show an earlier topic's time.
     */
    private void bindPublishTime(TopicViewHolder h, TopicCheck topic) {
        long pubTime = topic.getCreate_time();
        if (pubTime > 0) {
            String time = formatPublishTime(pubTime);
            h.publishTimeView.setText(time);
            h.publishTimeView.setVisibility(View.VISIBLE);
        } else {
            h.publishTimeView.setText("");
            h.publishTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a timestamp in milliseconds, given as a Date or a long, with the device's default
     * time zone. The current year gives "MM-dd HH:mm" and other years give "yyyy-MM-dd HH:mm".
     * Non-positive input returns an empty string.
     */
    private String formatPublishTime(long publishTime) {
        if (publishTime <= 0) {
            return "";
        }
        String curYear = new SimpleDateFormat("yyyy").format(new Date()).toString();
        String pubYear = new SimpleDateFormat("yyyy").format(new Date(publishTime)).toString();
        if (curYear.equals(pubYear)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(publishTime).toString();
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(publishTime).toString();
    }

    @Override
    public int getRealItemViewType(int position) {
        // Every item row uses type 0.
        return 0;
    }

    /**
     * Sets the listener used for every row action and lookup, not only the footer.
     */
    public void setFooterListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * getCourseInfo is used when opening a prefix folder, and getFlower when binding the flower
     * count.
     */
    public interface Listener {
        // 放行
        void onRelease(TopicCheck check);

        void onLinkClick(String url);

        void onDelete(TopicCheck check);

        void onContentClick(TopicCheck check);

        CourseGroupClassItem getCourseInfo();

        UserFlower getFlower(TopicCheck check);
    }

    /**
     * Finds every row view once at creation; tvContent resolves through the imported R class,
     * while the other ids use the fully qualified R.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {
        public View view;
        // 主内容视图
        public View contentView;
        // 头像
        public CircleImageView avatarView;
        // 主题创建者
        public TextView authorView;
        // 时间
        public TextView publishTimeView;
        // 机构, 单位
        public TextView organizationView;
        public RelativeLayout contentBodyLayout;
        // 主题标题
        public TextView titleView;
        // 简介
        public TextView contentTextView;
        // 预览图集合
        public RelativeLayout imageLayout;
        /**
         * Receives the topic image list in bindImages.
         */
        public ShareDynamicItemImageLayout imagesLayout;
        // 附件视图
        public FrameLayout attachmentFrame;
        public AttachmentViewLayout attachmentLayout;
        public View coverView;
        // 鲜花
        public StatisUserDataView flowerView;
        // 精
        public TextView titleDigestView;
        // 删除
        public TextView deleteView;
        // 放行
        public TextView releaseView;
        /**
         * Digest marker shown before the content text when choice is 1 and the title is hidden.
         */
        public TextView contentDigestView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            contentView = itemView.findViewById(com.elnoren.mobile.R.id.content_view);
            avatarView = itemView.findViewById(com.elnoren.mobile.R.id.ivAvatar);
            authorView = itemView.findViewById(com.elnoren.mobile.R.id.tvAuthor);
            publishTimeView = itemView.findViewById(com.elnoren.mobile.R.id.tvPublishTime);
            organizationView = itemView.findViewById(com.elnoren.mobile.R.id.tvOrganization);
            contentBodyLayout = itemView.findViewById(com.elnoren.mobile.R.id.rlContentBody);
            titleView = itemView.findViewById(com.elnoren.mobile.R.id.tvTitle);
            contentTextView = itemView.findViewById(R.id.tvContent);
            imageLayout = itemView.findViewById(com.elnoren.mobile.R.id.rlImage);
            attachmentFrame = itemView.findViewById(com.elnoren.mobile.R.id.flAttachment);
            attachmentLayout = itemView.findViewById(com.elnoren.mobile.R.id.viewAttachment);
            coverView = itemView.findViewById(com.elnoren.mobile.R.id.viewCover);
            flowerView = itemView.findViewById(com.elnoren.mobile.R.id.userFlower);
            titleDigestView = itemView.findViewById(com.elnoren.mobile.R.id.tvTitleDigest);
            deleteView = itemView.findViewById(com.elnoren.mobile.R.id.tvDelete);
            releaseView = itemView.findViewById(com.elnoren.mobile.R.id.tvRelease);
            contentDigestView = itemView.findViewById(com.elnoren.mobile.R.id.tvContentDigest);
            imagesLayout = itemView.findViewById(com.elnoren.mobile.R.id.vg_images);
        }
    }
}
