/*
 * Renders one entry of a shared-activity feed. bind fills the name, time, source, title, content
 * and counts from either a note or a topic, and sets the click handlers. Those handlers are
 * separate listener classes built with this view. The static accessors at the bottom expose the
 * bound item, the host callbacks and the path that opens a folder. setPrefixFolder must be called
 * before bind, because the title and its folder link are built during bind. bind can run again on
 * the same view: it hides the overlays and replaces the listeners it sets.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.note.listener.NoteOwnerClickListener;
import app.note.listener.PrefixFolderSpan;
import app.note.listener.ShareDynamicActionClickListener;
import app.note.listener.ShareDynamicClickListener;
import app.note.listener.ShareDynamicSecondActionClickListener;
import app.note.listener.ShareDynamicThirdActionClickListener;
import app.note.listener.ShareDynamicUserClickListener;
import app.group.listener.GroupNavigator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.note.NoteInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 共享动态列表的一条：笔记或话题的创建者、时间、标题、内容、来源，以及评论/点赞/转发操作
 */
public class ShareDynamicItemView extends LinearLayout {

    /**
     * Host callbacks for the item. This view only stores the instance; getNoteActionListener hands
     * it to code outside the class.
     */
    public interface NoteActionListener {
        void onDynamicClick(DynamicDataInfo dynamicInfo);

        void onDynamicActionClick(DynamicDataInfo dynamicInfo);

        void onOwnNoteClick(DynamicDataInfo dynamicInfo);

        void onOtherNoteClick(DynamicDataInfo dynamicInfo);
    }

    public interface OnItemClickListener {
        void onItemClick(DynamicDataInfo dynamicInfo);
    }

    /**
     * Kept for openPrefixFolder, which passes it to GroupNavigator.
     */
    public Context context;
    /* 当前登录用户 */
    public String puid;
    /**
     * Item from the last bind call, possibly null; getItemData exposes it.
     */
    public DynamicDataInfo itemData;
    /**
     * Read by setTitle during bind, so changing it affects the title only at the next bind.
     */
    public PrefixItem.PrefixFolder prefixFolder;
    public NoteActionListener noteActionListener;
    public OnItemClickListener listener;

    public TextView nameText;
    public TextView timeText;
    public TextView sourceText;
    public TextView titleText;
    public TextView contentText;
    public TextView replyText;
    public TextView praiseText;
    public TextView forwardText;
    /* 长按弹出菜单时盖在条目上的选中层 */
    public View selectedCover;
    /* 分享弹出框打开时的遮罩 */
    public View popupMaskView;

    public ShareDynamicItemView(Context context) {
        this(context, null);
    }

    public ShareDynamicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        // Inflating with this view as the root attaches the layout's children to this
        // LinearLayout, so the findViewById lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.item_share_dynamic, this);
        nameText = (TextView) findViewById(R.id.tv_dynamic_name);
        timeText = (TextView) findViewById(R.id.tv_dynamic_time);
        sourceText = (TextView) findViewById(R.id.tv_dynamic_source);
        titleText = (TextView) findViewById(R.id.tv_dynamic_title);
        contentText = (TextView) findViewById(R.id.tv_dynamic_content);
        replyText = (TextView) findViewById(R.id.tv_dynamic_reply);
        praiseText = (TextView) findViewById(R.id.tv_dynamic_praise);
        forwardText = (TextView) findViewById(R.id.tv_dynamic_forward);
        selectedCover = findViewById(R.id.v_dynamic_selected_cover);
        popupMaskView = findViewById(R.id.v_dynamic_popup_mask);
        forwardText.setText(R.string.forward_shard);
        // The row's click listener is built once, with only this view, so binding another item
        // does not replace it.
        setOnClickListener(new ShareDynamicClickListener(this));
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setNoteActionListener(NoteActionListener noteActionListener) {
        this.noteActionListener = noteActionListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A folder given here is shown as a link at the start of the title; tapping it opens the folder.
     */
    public void setPrefixFolder(PrefixItem.PrefixFolder prefixFolder) {
        this.prefixFolder = prefixFolder;
    }

    /**
     * Shows the item: a note (type 2) with its creator, notebook and counts, or a topic (type 1)
     * with its group.
     */
    public void bind(DynamicDataInfo data) {
        this.itemData = data;
        // The overlays are hidden before the null check, so a reused view never keeps the
        // selection or popup state of a previous item, even when data is null.
        selectedCover.setVisibility(GONE);
        popupMaskView.setVisibility(GONE);
        // With null data the text fields keep whatever the previous bind set; only itemData and
        // the overlays are reset.
        if (data == null) {
            return;
        }
        // A type other than 2 or 1, or a missing note or topic, leaves all text untouched but
        // still falls through to the three action listeners below.
        if (data.getType() == 2 && data.getNote() != null) {
            NoteInfo note = data.getNote();
            nameText.setText(note.getCreaterName());
            // A preformatted update text wins; otherwise getUpdateTime is passed to Date as
            // milliseconds since the epoch and formatted.
            timeText.setText(!TextUtils.isEmpty(note.getUpdateText()) ? note.getUpdateText() : formatTime(note.getUpdateTime()));
            sourceText.setText(note.getNotebookName());
            sourceText.setVisibility(TextUtils.isEmpty(note.getNotebookName()) ? GONE : VISIBLE);
            setTitle(note.getTitle());
            contentText.setText(note.getContent());
            contentText.setVisibility(TextUtils.isEmpty(note.getContent()) ? GONE : VISIBLE);
            replyText.setText(String.valueOf(note.getReply_count()));
            praiseText.setText(String.valueOf(note.getPraise_count()));
            // Only notes get name and source click handlers; the topic branch clears them so a
            // rebound view does not keep a note's handlers.
            nameText.setOnClickListener(new ShareDynamicUserClickListener(this, note));
            sourceText.setOnClickListener(new NoteOwnerClickListener(this, data));
        } else if (data.getType() == 1 && data.getTopic() != null) {
            Topic4Newest topic = data.getTopic();
            nameText.setText(topic.getCircleName());
            // Topics show no time and use the group name for both the name line and the source
            // line.
            timeText.setText("");
            sourceText.setText(topic.getCircleName());
            sourceText.setVisibility(TextUtils.isEmpty(topic.getCircleName()) ? GONE : VISIBLE);
            // Passing null still lets setTitle show the folder prefix alone when one is set.
            setTitle(null);
            contentText.setVisibility(GONE);
            replyText.setText(String.valueOf(topic.getReply_count()));
            praiseText.setText(String.valueOf(topic.getPraise_count()));
            nameText.setOnClickListener(null);
            sourceText.setOnClickListener(null);
        }
        // These are created on every bind, after either branch, so the count buttons always carry
        // the current data.
        replyText.setOnClickListener(new ShareDynamicActionClickListener(this, data));
        praiseText.setOnClickListener(new ShareDynamicSecondActionClickListener(this, data));
        forwardText.setOnClickListener(new ShareDynamicThirdActionClickListener(this, data));
    }

    /**
     * Builds the folder name, a space and the title, with a clickable span over the folder name
     * only. For example, folder "Work" and title "Plan" give "Work Plan", with the span covering
     * indices 0 to 4. LinkMovementMethod is needed for the span to receive taps.
     */
    private void setTitle(String title) {
        String text = title == null ? "" : title;
        if (prefixFolder != null && !TextUtils.isEmpty(prefixFolder.folderName)) {
            String prefix = prefixFolder.folderName + " ";
            Spannable span = new SpannableString(prefix + text);
            span.setSpan(new PrefixFolderSpan(this, prefixFolder), 0, prefixFolder.folderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setMovementMethod(LinkMovementMethod.getInstance());
            titleText.setText(span);
        } else {
            titleText.setText(text);
        }
        // The title view is hidden only when the final text is empty, so a folder prefix keeps it
        // visible even without a title.
        titleText.setVisibility(titleText.getText().length() == 0 ? GONE : VISIBLE);
    }

    private String formatTime(long time) {
        // Creates a new formatter on each call, using the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private void openPrefixFolder(PrefixItem.PrefixFolder folder) {
        // The folder id is narrowed to int for GroupNavigator; a value outside the int range would
        // wrap.
        GroupNavigator.openTopicFolder(context, folder.circleId, (int) folder.folderId, folder.folderName, null);
    }

    /**
     * Static accessors let listener classes outside this view read its fields and reach its
     * private openPrefixFolder.
     */
    public static NoteActionListener getNoteActionListener(ShareDynamicItemView view) {
        return view.noteActionListener;
    }

    public static OnItemClickListener getListener(ShareDynamicItemView view) {
        return view.listener;
    }

    public static DynamicDataInfo getItemData(ShareDynamicItemView view) {
        return view.itemData;
    }

    /**
     * Opens the given folder through the private openPrefixFolder, using this view's context.
     */
    public static void onPrefixFolderClick(ShareDynamicItemView view, PrefixItem.PrefixFolder folder) {
        view.openPrefixFolder(folder);
    }
}
