/*
 * Renders one note as a list row in a study-circle feed: title, body text, images, attachment
 * preview, author line, publish time, praise/reply/read counters and sync status. bindNote drives
 * everything: it lays out attachments (possibly on the shared static executor), then text and
 * time, turns the note into a NoteInfo for the author and counters section, and finally attaches
 * click listeners. setChoiceModel and setFriendFlowerData must be called before bindNote because
 * the bind reads them. While attached to a window the row is registered on the default EventBus
 * and updates its sync label from UploadStatusEvent posts whose cid matches the last bound note.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.view.ViewFinder;
import app.activity.FragmentLauncher;
import app.note.AttachmentMenu;
import app.note.event.UploadStatusEvent;
import app.note.detail.NoteListFragment;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.listener.NewNoteAttachmentTask;
import app.note.listener.NewNoteItemCheckClickListener;
import app.note.listener.NewNoteItemDeleteClickListener;
import app.note.listener.NewNoteItemForwardClickListener;
import app.note.listener.NewNoteAuthorClickListener;
import app.note.listener.NewNoteOwnerClickListener;
import app.note.listener.NewNoteOpenClickListener;
import app.note.listener.NoteDetailClickListener;
import app.note.listener.NoteEventPostClickListener;
import app.note.listener.NoteBookClickListener;
import app.attachment.media.KeywordHighlighter;
import app.chat.group.UploadCache;
import app.datalist.IntentExtras;
import app.datalist.TitleProvider;
import app.datalist.ExecutorFactory;
import app.group.util.NumberFormatUtils;
import app.base.util.StringUtil;
import app.common.util.ImageLoader;
import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.widget.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习圈的动态.
 */
public class NewNoteItem extends LinearLayout {

    /**
     * One pool shared by every row, used to run NewNoteAttachmentTask when a note's attachments
     * are still only in string form.
     */
    public static Executor executor = ExecutorFactory.create(8, 10, 12);

    /**
     * Set and cleared by the window attach/detach callbacks; showUploadingSign ignores events
     * while this is false.
     */
    public boolean                      attachedToWindow;
    public Context                      context;
    public TextView                     titleText;
    public TextView                     tagTopText;
    public TextView                     tagText;
    public TextView                     uploadingText;
    public TextView                     contentText;
    public ImageView                    praiseIcon;
    public NoteDraftManager             noteManager;
    public TextView                     praiseText;
    public TextView                     replyText;
    public TextView                     readCountText;
    public CheckBox                     checkBox;
    public LayoutInflater inflater;
    public CircleImageView              avatarView;
    public TextView                     timeText;
    /**
     * The NoteInfo built by the last bindNote call; showUploadingSign and the sync-label logic
     * compare its cid, so it is null until the first bind.
     */
    public NoteInfo                     currentNoteInfo;
    public ViewGroup                    praiseLayout;
    public TextView                     noteBookText;
    public ViewGroup                    replyLayout;
    public TextView                     creatorText;
    public StatisUserDataView           flowerView;
    public AttachmentViewLayout         forwardInfoView;
    public ViewGroup                    shareLayout;
    public ShareDynamicItemImageLayout  imagesLayout;
    public ViewGroup                    bottomLayout;

    public LinearLayout                 privateIconView;
    public View                         topView;

    public LinearLayout contentContainer;
    public View         contentLayout, coverView, tagView;
    /**
     * When true, bindNote shows the selection checkbox, passes choice mode to the image grid,
     * skips the attachment long-press menu and leaves the read count unclickable.
     */
    public boolean                      choiceModel;
    public NoteInfoListener             contentItemListener;

    /**
     * Read by setNoteInfo during bindNote, so it must be set before binding; when null the flower
     * view is hidden.
     */
    public FriendFlowerData             friendFlowerData;

    public interface NoteInfoListener {
        void onPraiseClick(NoteInfo noteInfo);

        void onReplyClick(NoteInfo noteInfo);

        void onShareClick(NoteInfo noteInfo);
    }

    public NoteBookManager noteBookManager;

    public NewNoteItem(Context context) {
        super(context);
        initViews(context);
    }

    public NewNoteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setChoiceModel(boolean model) {
        this.choiceModel = model;
    }

    public void setContentItemListener(NoteInfoListener contentItemListener) {
        this.contentItemListener = contentItemListener;
    }

    public void setFriendFlowerData(FriendFlowerData friendFlowerData) {
        this.friendFlowerData = friendFlowerData;
    }

    /**
     * 初始化控件.
     */
    private void initViews(Context context) {
        // All child views are looked up once here from the inflated item_new_note layout, so every
        // later bind reuses the same view instances.
        this.context = context;
        inflater = LayoutInflater.from(context);
        noteBookManager = NoteBookManager.getInstance(getContext());
        noteManager = NoteDraftManager.getInstance(getContext());
        inflater.inflate(R.layout.item_new_note, this);

        avatarView = (CircleImageView) findViewById(R.id.ivAvatar);
        creatorText = (TextView) findViewById(R.id.tv_creator);
        flowerView = (StatisUserDataView) findViewById(R.id.userFlower);
        timeText = (TextView) findViewById(R.id.tv_time);
        contentContainer = (LinearLayout) findViewById(R.id.llcontainer);
        coverView = findViewById(R.id.cover);
        titleText = (TextView) findViewById(R.id.tv_note_title);
        contentText = (TextView) findViewById(R.id.tv_note_content);
        tagView = findViewById(R.id.vTag);
        tagText = (TextView) findViewById(R.id.tvTag);
        uploadingText = (TextView) findViewById(R.id.tvUploading);

        tagTopText = (TextView) findViewById(R.id.tvTagTop);

        praiseIcon = (ImageView) findViewById(R.id.ivPraise);
        praiseText = (TextView) findViewById(R.id.tvPraise);

        replyText = (TextView) findViewById(R.id.tvReply);

        praiseLayout = (ViewGroup) findViewById(R.id.rlPraise);
        replyLayout = (ViewGroup) findViewById(R.id.rlReply);
        shareLayout = (ViewGroup) findViewById(R.id.rlShare);

        readCountText = (TextView) findViewById(R.id.tvReadCount);

        bottomLayout = (ViewGroup) findViewById(R.id.ll_buttom_rlayout);
        imagesLayout = (ShareDynamicItemImageLayout) findViewById(R.id.vg_images);

        contentLayout = findViewById(R.id.ll_contentainer);
        forwardInfoView = (AttachmentViewLayout) ViewFinder.findView(this, R.id.view_forward_info);
        checkBox = (CheckBox) ViewFinder.findView(this, R.id.cb_selected);
        noteBookText = (TextView) ViewFinder.findView(this, R.id.tvNoteBook);
        privateIconView = (LinearLayout) findViewById(R.id.iv_icon_private);
        // Starts hidden, and every branch that touches this view later in the class also sets it
        // to GONE.
        privateIconView.setVisibility(GONE);
        topView = findViewById(R.id.top);
    }

    private void loadAvatar(String avatarUrl) {
        ImageLoader.display(getContext(), avatarUrl, avatarView, R.drawable.icon_user_head_portrait);
    }

    public void setNote(Note note) {
        bindNote(note, false);
    }

    /**
     * isNoteList marks the notebook list screen: it shows the notebook name and hides the counters
     * bar. The steps run in a fixed order: setNoteInfo makes the bottom bar and read count
     * visible, the next block may hide them again, and setActionListeners runs last, so its
     * listeners replace any set earlier on the same views.
     */
    public void bindNote(Note note, boolean isNoteList) {
        if (choiceModel) {// 选择模式
            checkBox.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(GONE);
        }
        noteBookText.setVisibility(View.GONE);
        if (isNoteList) {
            noteBookText.setVisibility(View.VISIBLE);
            setNoteBookName(note);
        }
        tagView.setVisibility(VISIBLE);
        // Edit statuses 0, 2 and 4 count as uploaded; for example status 1 shows the tag here,
        // though the sync-label block further down hides it again for the current user's own
        // notes.
        boolean isNotUploadSucess = note.getEditStatus() != 0 && note.getEditStatus() != 4 && note.getEditStatus() != 2;
        tagText.setVisibility(isNotUploadSucess ? VISIBLE : GONE);
        if (note.getEditStatus() == 5) {
            tagText.setVisibility(View.GONE);
        }
        if (choiceModel) {
            imagesLayout.setChoiceModel(choiceModel);
        }
        // Attachments go first because updateAttachmentViews sets the title and content max-line
        // counts that the text set afterwards will use.
        setNoteAttachment(note);
        String title = note.getTitle();
        ContentItems items = new ContentItems(getContext());
        items.setContentText(note.getContent());
        String contentText = items.getTxtContentText();
        // Sets the trimmed text, keyword-highlighted when the host is a TitleProvider; when the
        // normalized text further down is not empty it replaces this.
        setContentText(note, contentText);
        if (note.getTop() == 1) {
            tagTopText.setVisibility(VISIBLE);
        } else {
            tagTopText.setVisibility(GONE);
        }
        //设置笔记含有标题或图片/附件的控制
        LinearLayout.LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        // A title pushes the content block down by 10dp; without one the block sits flush at the
        // top.
        if (StringUtil.isBlank(title)) {
            titleText.setVisibility(GONE);
            params.topMargin = 0;
        } else {
            titleText.setVisibility(VISIBLE);
            params.topMargin = DisplayUtils.dpToPx(context, 10.0F);
            KeywordHighlighter.setHighlightedText(titleText, title);
        }
        if (TextUtils.isEmpty(contentText)) {
            this.contentText.setVisibility(GONE);
        } else {
            // Blank-line runs are collapsed first, so text made only of whitespace and newlines
            // ends up empty and its view is hidden.
            contentText = normalizeText(contentText);
            if (StringUtil.isEmpty(contentText)) {
                this.contentText.setVisibility(GONE);
            } else {
                KeywordHighlighter.setHighlightedText(this.contentText, contentText);
                this.contentText.setVisibility(VISIBLE);
            }
        }
        setPublishTime2View(note);
        // A plain Note carries no author fields, so the converted NoteInfo is given the signed-in
        // account as its creator.
        if (note instanceof NoteInfo) {
            currentNoteInfo = (NoteInfo) note;
            setNoteInfo(currentNoteInfo);
        } else {
            currentNoteInfo = NoteInfo.convertFromNote(note);
            currentNoteInfo.setCreaterId(AccountManager.getInstance().getAccount().getUid());
            currentNoteInfo.setCreaterName(AccountManager.getInstance().getAccount().getName());
            currentNoteInfo.setCreaterPuid(AccountManager.getInstance().getAccount().getPuid());
            setNoteInfo(currentNoteInfo);
        }

        // Regular feed rows with status other than 5 keep the counters bar; status 5 and
        // notebook-list rows drop it and get a 12dp bottom margin on the top section instead.
        if ((note.getEditStatus() != 5 && !isNoteList)) {
            ViewGroup.MarginLayoutParams topViewParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
            topViewParams.bottomMargin = 0;
        } else {
            readCountText.setVisibility(View.GONE);
            if (note.getEditStatus() == 5) {
                privateIconView.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(GONE);
            ViewGroup.MarginLayoutParams topViewParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
            topViewParams.bottomMargin = DisplayUtils.dpToPx(context, 12.0F);
        }
        // Sync labels only appear on the current user's own notes: "同步中" when UploadCache reports
        // this cid as the current upload, otherwise "未同步" for edit status 1 or 3.
        if (StringUtil.equalsSafe(currentNoteInfo.getCreaterPuid(), AccountManager.getInstance().getAccount().getPuid())) {
            if (StringUtil.equalsSafe(UploadCache.getInstance().getCurrent(), currentNoteInfo.getCid())) {
                uploadingText.setText("同步中");
                uploadingText.setVisibility(View.VISIBLE);
                tagText.setVisibility(GONE);
                privateIconView.setVisibility(View.GONE);
            } else {
                if (note != null && (note.getEditStatus() == 1 || note.getEditStatus() == 3)) {
                    uploadingText.setText("未同步");
                    uploadingText.setVisibility(View.VISIBLE);
                    tagText.setVisibility(GONE);
                    privateIconView.setVisibility(View.GONE);
                } else {
                    uploadingText.setVisibility(View.GONE);
                }
            }
        } else {
            uploadingText.setVisibility(View.GONE);
        }
        forwardInfoView.setCurrentId(currentNoteInfo.getCid());
        forwardInfoView.setFrom(IntentExtras.FROM_NOTE);
        setActionListeners();
    }

    /**
     * An empty notebook cid means the root folder. A cid not found in NoteBookManager blanks the
     * text and returns without setting a new click listener. setNoteInfo may later overwrite the
     * text with the note's own notebook name.
     */
    private void setNoteBookName(Note note) {
        if (StringUtil.isEmpty(note.getNotebookCid())) {
            noteBookText.setText(context != null ? context.getString(R.string.comment_root_folder) : "根目录");
            noteBookText.setOnClickListener(new NoteEventPostClickListener(this));
        } else {
            NoteBook noteBook = noteBookManager.getNoteBookByCid(note.getNotebookCid());
            if (noteBook == null) {
                noteBookText.setText("");
                return;
            }
            noteBookText.setText(noteBook.getName());
            noteBookText.setOnClickListener(new NoteBookClickListener(this, noteBook));
        }
    }

    /**
     * The regex matches a newline followed by one or more whitespace-only lines and replaces the
     * whole run with one newline. Then one leading and one trailing newline are cut. Example:
     * "\n\nA\n \nB\n" becomes "\nA\nB\n", then "A\nB". Null or all-whitespace input returns "".
     */
    public static String normalizeText(String s) {
        String normalized = "";
        if (s != null) {
            Pattern p = Pattern.compile("(\r?\n(\\s*\r?\n)+)");
            Matcher m = p.matcher(s);
            normalized = m.replaceAll("\n");
        }
        if (StringUtil.isEmpty(normalized.trim())) {
            return "";
        }
        if (!StringUtil.isEmpty(normalized) && normalized.charAt(0) == '\n') {
            normalized = normalized.substring(1, normalized.length());
        }
        if (!StringUtil.isEmpty(normalized) && normalized.charAt(normalized.length() - 1) == '\n') {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    public void setContentText(Note note, String contentText) {
        if (getContext() instanceof TitleProvider) {
            TitleProvider titleProvider = (TitleProvider) getContext();
            // The keyword comes from the hosting Activity's search input, so results are
            // highlighted only on screens that implement TitleProvider.
            SpannableStringBuilder strBuilder = KeywordHighlighter.highlightKeyword(contentText.trim(), titleProvider.getInputKeyword());
            this.contentText.setText(strBuilder);
        } else {
            this.contentText.setText(contentText.trim());
        }
    }

    /** 回复/点赞/分享事件的监听 */
    private void setActionListeners() {
        // 点赞事件
        praiseLayout.setOnClickListener(new NewNoteItemCheckClickListener(this));
        // 回复事件
        replyLayout.setOnClickListener(new NewNoteItemDeleteClickListener(this));
        // 分享事件
        shareLayout.setOnClickListener(new NewNoteItemForwardClickListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // Registration is paired with the unregister in onDetachedFromWindow, so recycled rows
        // that are off screen receive no upload events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        EventBus.getDefault().unregister(this);
    }

    /*显示发布时间*/
    private void setPublishTime2View(Note note) {
        // A zero or negative update time shows an empty time label rather than a formatted epoch.
        if (note.getUpdateTime() > 0) {
            timeText.setText(formatPublishTime(note.getUpdateTime()));
        } else {
            timeText.setText("");
        }
    }

    /*格式化时间*/
    public String formatPublishTime(long publishtime) {
        String nowyear = new SimpleDateFormat("yyyy").format(new Date()).toString();
        String publishyear = new SimpleDateFormat("yyyy").format(new Date(publishtime)).toString();
        if (nowyear.equals(publishyear)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(publishtime)).toString();
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(publishtime)).toString();
        }
    }

    /**
     * 设置学习圈id 、 点赞、 评论、 阅读人数
     */
    private void setNoteInfo(NoteInfo noteInfo) {
        // Both are reset to visible on every bind so a recycled row does not keep the hidden state
        // of an earlier note.
        bottomLayout.setVisibility(VISIBLE);
        readCountText.setVisibility(VISIBLE);
        creatorText.setText(noteInfo.getCreaterName());
        creatorText.setOnClickListener(new NewNoteAuthorClickListener(this, noteInfo));
        // The avatar image comes from the signed-in account's picture, or from the default head
        // portrait for a guest; clicks go to NewNoteOwnerClickListener with this noteInfo.
        if (!AccountManager.getInstance().isGuest()) {
            loadAvatar(AccountManager.getInstance().getAccount().getPic());
        } else {
            loadAvatar("");
        }
        avatarView.setOnClickListener(new NewNoteOwnerClickListener(this, noteInfo));
        // The bar is hidden only when all three counts are negative; zero counts keep it visible
        // and show the placeholder labels below.
        if (noteInfo.getPraise_count() < 0 //
                && noteInfo.getReadPersonCount() < 0 //
                && noteInfo.getReply_count() < 0) {
            bottomLayout.setVisibility(GONE);
        }
        replyLayout.setOnClickListener(new NewNoteOpenClickListener(this, noteInfo));
        if (noteInfo.getIsPraise() == 0) {
            praiseIcon.setImageResource(R.drawable.dynamic_prise);
        } else {
            praiseIcon.setImageResource(R.drawable.dynamic_prised);
        }
        // Counts of zero or less show the "like"/"review" strings instead of a number.
        if (noteInfo.getPraise_count() <= 0) {
            praiseText.setText(context.getString(R.string.topic_like));
        } else {
            praiseText.setText(NumberFormatUtils.formatCount(noteInfo.getPraise_count()));
        }

        if (noteInfo.getReply_count() <= 0) {
            replyText.setText(context.getString(R.string.topic_review));
        } else {
            replyText.setText(NumberFormatUtils.formatCount(noteInfo.getReply_count()));
        }

        // The author viewing their own note always sees at least 1 read; the bumped value is
        // written back into the NoteInfo object itself.
        if ((StringUtil.equalsSafe(noteInfo.getCreaterId(), AccountManager.getInstance().getAccount().getUid()))
                || StringUtil.equalsSafe(noteInfo.getCreaterPuid(), AccountManager.getInstance().getAccount().getPuid())) {
            if (noteInfo.getReadPersonCount() <= 0) {
                noteInfo.setReadPersonCount(1);
            }
        }
        readCountText.setText("阅读:" + NumberFormatUtils.formatCount(noteInfo.getReadPersonCount()));
        // The reader list opens only when there is at least one read and the row is not in
        // selection mode; otherwise any old listener is cleared.
        if (noteInfo.getReadPersonCount() > 0 && !choiceModel) {
            readCountText.setOnClickListener(new NoteDetailClickListener(this, noteInfo));
        } else {
            readCountText.setOnClickListener(null);
        }

        //鼓励信息
        final NoteInfo noteInfoItem = noteInfo;
        if (friendFlowerData != null) {
            // The flower widget gets an Account built from the note's creator uid and name, with
            // the puid taken from friendFlowerData.
            Account user = new Account();
            user.setUid(noteInfoItem.getCreaterId());
            user.setName(noteInfoItem.getCreaterName());
            user.setPuid(friendFlowerData.getPuid());
            flowerView.setFlowerData(friendFlowerData.getCount(), user);
            flowerView.setVisibility(VISIBLE);
        } else {
            flowerView.setVisibility(GONE);
        }
        // A notebook name carried on the NoteInfo overrides the text set earlier by
        // setNoteBookName.
        if (!StringUtil.isEmpty(noteInfo.getNotebookName())) {
            noteBookText.setText(noteInfo.getNotebookName());
        }
        if (StringUtil.equalsSafe(noteInfo.getCreaterId(), AccountManager.getInstance().getAccount().getUid()) || StringUtil.equalsSafe(noteInfo.getCreaterPuid(), AccountManager.getInstance().getAccount().getPuid())) {
            String notebookCid = noteInfo.getNotebookCid();
            if (!StringUtil.isEmpty(notebookCid)) {
                NoteBook book = NoteBookManager.getInstance(context).getNoteBookByCid(notebookCid);
                if (book != null) {
                    if (book.getOpenedState() == 0) {
                        privateIconView.setVisibility(View.GONE);
                    } else if (book.getOpenedState() == 2) {
                        privateIconView.setVisibility(View.GONE);
                    } else {
                        privateIconView.setVisibility(View.GONE);
                    }
                } else {
                    privateIconView.setVisibility(View.GONE);
                }
            } else {
                privateIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null when the note has no temp attachment string. For attachment type 26 (marked as
     * audio) with an existing, non-empty local file, the file size and playback length in seconds
     * are filled in before returning.
     */
    private Attachment prepareTempAttachment(Note note) {
        Attachment att = null;
        if (!StringUtil.isEmpty(note.getTempAttachment_str())) {
            att = note.getTempAttachment();
            //audio
            if (att.getAttachmentType() == 26) {
                String path = att.getAtt_voice().getLocal_Path();
                if (!StringUtil.isEmpty(path)) {
                    File f = new File(path);
                    if (f.exists()) {
                        if (f.length() > 0) {
                            att.getAtt_voice().setFileLength(f.length());
                            att.getAtt_voice().setVoiceLength(getVoiceDuration(f));
                        }
                    }
                }
            }
        }
        return att;
    }

    /**
     * 将临时缓存附件，加入到正常的附件列表.
     */
    private Attachment attachTempAttachment(ArrayList<Attachment> attachments, Note note) {
        // In the first branch (not RTF and no editor data) the temp attachment is merged for good:
        // it joins the list, the temp fields are cleared, and the note is saved through
        // NoteDraftManager. For other notes it is only added to the passed list for display and
        // the note is left as it was. When the passed list is null, the list created here is not
        // visible to the caller.
        Attachment tempAtt = prepareTempAttachment(note);
        if (note.getIsRtf() != 1 && note.getEditorData() == null) {
            if (tempAtt != null) {
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }
                attachments.add(tempAtt);
                note.setTempAttachment_str(null);
                note.setTempAttachment(null);
                note.setAttachment(attachments);
                noteManager.saveNote(note);
            }
        } else {
            if (tempAtt != null) {
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }
                attachments.add(tempAtt);
            }
        }
        return tempAtt;
    }

    /**
     * 设置附件的相关信息 如图片
     *
     * @param note <br>
     */
    public void setNoteAttachment(Note note) {
        // The cid tag identifies which note this preview belongs to.
        forwardInfoView.setTag(note.getCid());
        //直接获取附件列表属性
        if (note.getAttachment0() == null) {
            //判断附件字段是否为空
            if (!StringUtil.isEmpty(note.getAttachments())) {
                //执行异步，转换附件类型
                NewNoteAttachmentTask task = new NewNoteAttachmentTask(this, note);
                task.executeOnExecutor(executor);
            } else {
                int index = updateAttachmentViews(note);
                // A copy is passed so that attachTempAttachment's add does not touch the note's
                // own list, except in the save path where the copy becomes the note's list.
                ArrayList<Attachment> attachments = note.getAttachment() == null ? null : new ArrayList<>(note.getAttachment());
                Attachment tempAtt = attachTempAttachment(attachments, note);
                //临时缓存附件 转化为附件
                if (index == -1 && tempAtt != null) {
                    if (attachments == null) {
                        attachments = new ArrayList<>();
                    }
                    if (!attachments.contains(tempAtt)) {
                        attachments.add(tempAtt);
                    }
                    index = 0;
                }
                if (index != -1) {
                    forwardInfoView.setVisibility(View.VISIBLE);
                    forwardInfoView.setAttachmentData(attachments, index);
                } else {
                    forwardInfoView.setVisibility(View.GONE);
                }
            }

        } else {
            // The long-press menu is bound only outside selection mode, so a long press in choice
            // mode does not open it.
            if (!choiceModel) {
                //绑定长按事件
                AttachmentMenu.bindItemLongClick(forwardInfoView);
            }
            int index =updateAttachmentViews(note);
            ArrayList<Attachment> attachments = note.getAttachment() == null ? null : new ArrayList<>(note.getAttachment());
            Attachment tempAtt = attachTempAttachment(attachments, note);
            //临时缓存附件 转化为附件
            if (index == -1 && tempAtt != null) {
                if (attachments == null) {
                    attachments = new ArrayList<>();
                }
                if (!attachments.contains(tempAtt)) {
                    attachments.add(tempAtt);
                }
                index = 0;
            }
            if (index != -1) {
                forwardInfoView.setVisibility(View.VISIBLE);
                forwardInfoView.setAttachmentData(attachments, index);
            } else {
                forwardInfoView.setVisibility(GONE);
            }
        }
    }

    /**
     * Delivered on the main thread. Status 0 shows "同步中", 1 hides the label, 2 shows "未同步", and
     * other values change nothing. It needs currentNoteInfo, so the row must have been bound
     * before it is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUploadingSign(UploadStatusEvent event) {
        if (!attachedToWindow) {
            return;
        }
        if (StringUtil.equalsSafe(currentNoteInfo.getCid(), event.getCid())) {
            int status = event.getStatus();
            if (status == 0) {
                uploadingText.setText("同步中");
                uploadingText.setVisibility(View.VISIBLE);
                tagText.setVisibility(GONE);
                privateIconView.setVisibility(View.GONE);
            } else if (status == 1) {
                uploadingText.setVisibility(View.GONE);
                tagText.setVisibility(GONE);
            } else if (status == 2) {
                uploadingText.setText("未同步");
                uploadingText.setVisibility(View.VISIBLE);
                tagText.setVisibility(GONE);
                privateIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prepares the file synchronously with MediaPlayer and converts the duration from milliseconds
     * to whole seconds, e.g. 2500 ms gives 2. An IOException gives 0, and the player is released
     * in every case.
     */
    private long getVoiceDuration(File f) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        int duration = 0;
        try {
            mediaPlayer.setDataSource(f.getPath());
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration() / 1000;
        } catch (IOException e) {
            e.printStackTrace();
            duration = 0;
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }


    /**
     * Opens NoteListFragment with the chosen notebook passed under the "noteBook" key.
     */
    public void openNoteBook(NoteBook noteBook) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("noteBook", noteBook);
        bundle.remove("kw");
        FragmentLauncher.startFragment(context, NoteListFragment.class, bundle);
    }

    /**
     * These static helpers give code outside this class access to the private draft manager and
     * the private attachment-binding methods.
     */
    public static NoteDraftManager getNoteManager(NewNoteItem item) {
        return item.noteManager;
    }

    public static int bindAttachments(NewNoteItem item, Note note) {
        return item.updateAttachmentViews(note);
    }

    public static Attachment attachTempToItem(NewNoteItem item, ArrayList<Attachment> attachments, Note note) {
        return item.attachTempAttachment(attachments, note);
    }

    /**
     * Returns the index of the first non-image attachment, or -1, and the caller uses it as the
     * preview index. Example: [image, file, image] returns 1, and the two images go to the grid.
     * Content images plus image attachments fill the grid, which gets the big-image flag when
     * there are more than six content images. Title and content are limited to 2 and 3 lines
     * whenever images or attachments are shown, and to 3 and 5 when there are none.
     */
    private int updateAttachmentViews(Note note){
        List<NoteImage> imgs = note.getAllImgsFromContent(context);
        ArrayList<Attachment> attachments = note.getAttachment();
        int firstNoneIndex = findNonImageAttachmentIndex(attachments);
        ArrayList<Attachment> attachmentImges = filterImageAttachments(attachments);
        boolean bigImg = false;
        if (imgs != null && !imgs.isEmpty()) {
            imagesLayout.setVisibility(View.VISIBLE);
            if (imgs.size() > 6) {
                bigImg = true;
            }
            /*当前含有图片及附件*/
            if (attachmentImges != null && !attachmentImges.isEmpty()) {
                imagesLayout.bindNoteImages(imgs, attachmentImges, bigImg);
            } else {
                imagesLayout.bindNoteImages(imgs, null, bigImg);
            }
             /* 默认显示出两三行，超出...*/
            this.titleText.setMaxLines(2);
            this.contentText.setMaxLines(3);
        } else {
            if (attachments != null && !attachments.isEmpty()) {
                if (attachmentImges != null && !attachmentImges.isEmpty()) {
                    imagesLayout.bindNoteImages(null, attachmentImges, false);
                    imagesLayout.setVisibility(View.VISIBLE);
                } else {
                    imagesLayout.setVisibility(View.GONE);
                }
                this.titleText.setMaxLines(2);
                this.contentText.setMaxLines(3);
            } else {
                imagesLayout.setVisibility(View.GONE);
                this.titleText.setMaxLines(3);
                this.contentText.setMaxLines(5);
            }
        }
        return firstNoneIndex;
    }

    /**
     * 筛选出图片附件
     */
    private ArrayList<Attachment> filterImageAttachments(List<Attachment> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<Attachment> imgList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Attachment curAtt = list.get(i);
                if (curAtt.getAttachmentType() == 29) {
                    imgList.add(curAtt);
                }
            }
            return imgList;
        }
        return null;
    }

    /**
     * Returns the position of the first type-29 attachment, or -1 when there is none or the list
     * is null or empty.
     */
    private int findImageAttachmentIndex(List<Attachment> attachments) {
        if (attachments != null && !attachments.isEmpty()) {
            for (int i = 0; i < attachments.size(); i++) {
                Attachment curAtt = attachments.get(i);
                if (curAtt.getAttachmentType() == 29) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * The mirror of findImageAttachmentIndex: returns the first attachment whose type is not 29,
     * or -1.
     */
    private int findNonImageAttachmentIndex(List<Attachment> attachments) {
        if (attachments != null && !attachments.isEmpty()) {
            for (int i = 0; i < attachments.size(); i++) {
                Attachment curAtt = attachments.get(i);
                if (curAtt.getAttachmentType() != 29) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }



}
