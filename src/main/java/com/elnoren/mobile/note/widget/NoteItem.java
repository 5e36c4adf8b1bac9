/*
 * Renders one note as a list row with preview text and an image, an attachment area,
 * pin/edit/delete action buttons and social counters. After inflation, onFinishInflate looks up
 * the child views. Then bindNote, or setNote for non-search lists, fills them from a Note, parsing
 * its content through ContentItems into plain text and images. Image loading and multi-attachment
 * resolution run off the UI thread, through Glide or a task on the shared static executor.
 * choiceMode must be set before binding, because it decides both the checkbox visibility and
 * whether the attachment long-press menu is wired.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.attachment.media.KeywordHighlighter;
import app.common.util.DisplayUtils;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.view.ViewFinder;
import app.datalist.ExecutorFactory;
import app.datalist.TitleProvider;
import app.group.util.NumberFormatUtils;
import com.bumptech.glide.Glide;
import app.note.AttachmentMenu;
import app.note.detail.NoteListFragment;
import app.note.forward.NoteBookManager;
import app.note.listener.EventPostClickListener;
import app.note.listener.MoveNoteBookClickListener;
import app.note.listener.NoteImageTarget;
import app.note.listener.NoteItemAttachmentTask;
import app.note.listener.NoteOpenClickListener;
import app.note.listener.ReadCountClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

public class NoteItem extends LinearLayout {
    public NoteBookManager noteBookManager;

    public View frontView;
    public View itemContainer;
    public TextView titleView;
    public TextView contentView;
    public TextView tagView;
    public TextView tagTopView;
    public TextView updateTimeView;

    public TextView shareView;
    public TextView stickView;
    public TextView editView;
    public TextView deleteView;

    public ImageView praiseIcon;
    public TextView praiseCountView;
    public TextView replyCountView;
    public TextView notebookNameView;
    /**
     * 阅读数
     */
    public TextView readCountView;
    public ViewGroup praiseLayout;
    public ViewGroup replyLayout;
    public ViewGroup readCountLayout;
    public ViewGroup bottomLayout;
    public AttachmentViewLayout forwardInfoView;
    public ImageView noteImageView;
    public CheckBox selectCheckBox;
    public Context context;

    /**
     * Shared by every NoteItem, so attachment tasks from all rows compete for the same bounded
     * pool.
     */
    public static Executor threadPool = ExecutorFactory.createBoundedExecutor(8, 10, 12);

    /**
     * Read during bindNote and setNoteAttachment, so changing it takes effect only on the next
     * bind.
     */
    public boolean choiceMode;
    public void setChoiceModel(boolean choice) {
        this.choiceMode = choice;
    }

    public NoteItem(Context context) {
        super(context);
        initialize(context);
    }

    public NoteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        // Notebook lookups in search mode go through this manager instance.
        this.noteBookManager = NoteBookManager.getInstance(getContext());

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        frontView = findViewById(R.id.viewFront);
        itemContainer = findViewById(R.id.itemContainer);
        updateTimeView = (TextView) findViewById(R.id.tvUpdateTime);
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        tagView = (TextView) findViewById(R.id.tvTag);
        tagTopView = (TextView) findViewById(R.id.tvTagTop);
        shareView = (TextView) findViewById(R.id.tvShare);
        stickView = (TextView) findViewById(R.id.tvStick);
        editView = (TextView) findViewById(R.id.tvEdit);
        deleteView = (TextView) findViewById(R.id.tvDelete);

        praiseIcon = (ImageView) findViewById(R.id.ivPraise);
        praiseCountView = (TextView) findViewById(R.id.tvPraise);
        replyCountView = (TextView) findViewById(R.id.tvReply);
        praiseLayout = (ViewGroup) findViewById(R.id.rlPraise);
        replyLayout = (ViewGroup) findViewById(R.id.rlReply);
        readCountLayout = (ViewGroup) findViewById(R.id.rlReadcount);
        readCountView = (TextView) findViewById(R.id.tv_read_count);
        bottomLayout = (ViewGroup) findViewById(R.id.vg_bottom);
        forwardInfoView = ViewFinder.findView(this, R.id.view_forward_info);
        noteImageView = ViewFinder.findView(this, R.id.iv_note_img);
        selectCheckBox = ViewFinder.findView(this, R.id.cb_selected);
        notebookNameView = ViewFinder.findView(this, R.id.tvNoteBook);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public void setNote(Note note) {
        bindNote(note,false);
    }

    public void bindNote(Note note,boolean isFromSearch) {
        // Checkbox and notebook-name visibility are reset on every bind, so a previous state never
        // lingers.
        if (choiceMode) {
            selectCheckBox.setVisibility(VISIBLE);
        } else {
            selectCheckBox.setVisibility(GONE);
        }
        // Search results show the notebook name and drop the pin button.
        boolean showStick = true;
        notebookNameView.setVisibility(GONE);
        if (isFromSearch){
            notebookNameView.setVisibility(VISIBLE);
            setNoteBookName(note);
            showStick = false;
        }
        // Edit statuses 0, 2 and 4 hide the tag and any other value shows it. Status 5 hides it
        // again just below.
        if (note.getEditStatus() == 0 || note.getEditStatus() == 4 || note.getEditStatus() == 2) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
        }
        // Status 5 leaves only the delete button. Other statuses show edit and delete, plus pin
        // unless this is a search result.
        if (note.getEditStatus() == 5) {
            updateActionButtons(false, true, false);
            tagView.setVisibility(View.GONE);
        } else {
            updateActionButtons(true, true, showStick);
        }
        frontView.setBackgroundResource(R.drawable.selector_list_note_item);
        // The pin button label toggles on top == 1.
        stickView.setText(note.getTop() == 1 ? context.getString(R.string.grouplist_Unpin) : context.getString(R.string.grouplist_Top));
        String content = note.getContent();
        String title = note.getTitle();
        // ContentItems splits the raw content into plain text and embedded images. The plain text
        // replaces content for every step below.
        ContentItems items = new ContentItems(getContext());
        items.setContentText(content);
        content = items.getTxtContentText();
        setContentText(note, content);
        contentView.setMaxLines(2);
        List<NoteImage> list = items.getNoteImages();
        // Only the first image is previewed. With an image the text gets three lines instead of
        // two, and a blank title with blank text falls back to a fixed title string.
        if (!list.isEmpty()) {
            noteImageView.setVisibility(VISIBLE);
            NoteImage noteImage = list.get(0);
            setImage(noteImage);
            if (StringUtils3.isBlank(title) && StringUtils3.isBlank(content)) {
                title = "图片";
            }
            contentView.setMaxLines(3);
        } else {
            noteImageView.setVisibility(GONE);
        }
        setNoteAttachment(note);
        // The title is padded with leading spaces: seven always, ten more when editStatus is
        // non-zero, and nine more when pinned. For example, a pinned note with status 1 and title
        // "A" becomes 26 spaces followed by "A".
        title = "       " + (title == null ? "" : title);
        if (note.getEditStatus() != 0) {
            title = "          " + title;
        }

        if (note.getTop() == 1) {
            tagTopView.setVisibility(View.VISIBLE);
            title = "         " + title;
        } else {
            tagTopView.setVisibility(View.GONE);
        }

        // Empty plain text hides the content view entirely rather than leaving a blank line.
        if (content.equals("")) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        KeywordHighlighter.setTextOrEmpty(titleView, title);
        setPublishTime2View(note);

        // Only NoteInfo carries counters. Plain notes keep the bottom bar but hide all three
        // counter groups.
        if (note instanceof NoteInfo) {
            setNoteInfo((NoteInfo) note);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            readCountLayout.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
        }
    }

    private void setImage( NoteImage ni) {
        // A null image hides the preview. The default background is set before loading starts.
        // Local paths load through Glide into a NoteImageTarget bound to this row; otherwise the
        // remote URL goes to ImageLoader.
        if (ni == null) {
            noteImageView.setVisibility(GONE);
            return;
        }
        noteImageView.setBackgroundResource(R.drawable.ic_default_image_bg);
        if (!StringUtils3.isEmpty(ni.getLocalPath())) {
            Glide.with(context)
                    .asBitmap()
                    .load(ni.getLocalPath())
                    .into(new NoteImageTarget(this,ni));
        } else {
            app.common.util.ImageLoader.displayImage(getContext(), ni.getImgUrl(), noteImageView, R.drawable.ic_default_image_bg);
        }
    }
    private void setNoteInfo(NoteInfo noteInfo) {
        bottomLayout.setVisibility(VISIBLE);
        // Counters are hidden when all three counts are negative or no network is available. A
        // single non-negative count is enough to show all three groups.
        if ((noteInfo.getPraise_count() < 0 && noteInfo.getReadPersonCount() < 0 && noteInfo.getReply_count() < 0) || !NetworkUtils2.isNetworkAvailable(context)) {
            praiseLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
            readCountLayout.setVisibility(View.GONE);
        } else {
            praiseLayout.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(View.VISIBLE);
            readCountLayout.setVisibility(View.VISIBLE);
            if (noteInfo.getIsPraise() == 0) {
                praiseIcon.setImageResource(R.drawable.ic_do_praise);
            } else {
                praiseIcon.setImageResource(R.drawable.ic_do_praised);
            }
            praiseCountView.setText(NumberFormatUtils.formatCount(noteInfo.getPraise_count()));
            replyCountView.setText(NumberFormatUtils.formatCount(noteInfo.getReply_count()));
            replyLayout.setOnClickListener(new NoteOpenClickListener(this,noteInfo));
            readCountView.setText(NumberFormatUtils.formatCount(noteInfo.getReadPersonCount()));
            // Read-count taps are handled only when at least one person has read the note.
            // Otherwise any listener left from an earlier bind is cleared.
            if (noteInfo.getReadPersonCount() > 0) {
                readCountLayout.setOnClickListener(new ReadCountClickListener(this,noteInfo));
            } else {
                readCountLayout.setOnClickListener(null);
            }
        }
        // Runs after setNoteBookName in bindNote, so for a NoteInfo this name overwrites the text
        // set there while that method's click listener stays.
        notebookNameView.setText(noteInfo.getNotebookName());
        // Status 5 hides the counters even if they were just shown above.
        if (noteInfo.getEditStatus() == 5) {
            readCountLayout.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
        }
    }
    private void setNoteBookName(Note note){
        // An empty notebook cid means the root folder. A cid the manager cannot find leaves the
        // name blank and keeps whatever click listener the view already had.
        if (StringUtils3.isEmpty(note.getNotebookCid())){
            notebookNameView.setText(context!=null?context.getString(R.string.comment_root_folder):"根目录");
            notebookNameView.setOnClickListener(new EventPostClickListener(this));
        } else {
            NoteBook noteBook = noteBookManager.findNoteBook(note.getNotebookCid());
            if (noteBook == null) {
                notebookNameView.setText("");
                return;
            }
            notebookNameView.setText(noteBook.getName());
            notebookNameView.setOnClickListener(new MoveNoteBookClickListener(this,noteBook));
        }
    }
    public void openNoteBook(NoteBook noteBook){
        // Opens the notebook list fragment, passing the notebook as a Parcelable under "noteBook".
        Bundle data = new Bundle();
        data.putParcelable("noteBook", noteBook);
        data.remove("kw");//关闭搜索词
        FragmentLauncher.startFragment(context, NoteListFragment.class, data);
    }
    private void setPublishTime2View(Note note) {
        // Non-positive update times show an empty label.
        if (note.getUpdateTime() > 0) {
            updateTimeView.setText(formatTime(note.getUpdateTime()));
        } else {
            updateTimeView.setText("");
        }
    }

    public void setNoteAttachment(Note note) {
        // The note's cid is stored as the attachment view's tag before any asynchronous load
        // starts.
        forwardInfoView.setTag(note.getCid());
        // 转发的信息需要判断是否有多个附件
        if (note.getAttachment0() == null) {
            if (!StringUtils3.isEmpty(note.getAttachments())) {
                new NoteItemAttachmentTask(this,note).executeOnExecutor(threadPool);
            } else {
                forwardInfoView.setAttachment(null, 0);
            }
        } else {
            // The long-press menu is wired only outside choice mode.
            if (!choiceMode)
                AttachmentMenu.bindItemLongClick(forwardInfoView);
            forwardInfoView.setAttachment(note.getAttachment(), 0);
        }
    }

    public void setContentText(Note note, String content) {
        // Hosts that implement TitleProvider get their current input keyword highlighted in the
        // trimmed text. Other hosts get plain trimmed text.
        if (getContext() instanceof TitleProvider) {
            TitleProvider provider = (TitleProvider) getContext();
            SpannableStringBuilder highlighted = KeywordHighlighter.highlightKeyword(content.trim(), provider.getInputKeyword());
            contentView.setText(highlighted);
        } else {
            contentView.setText(content.trim());
        }
    }

    /**
     * Compares the note's year with the current year in the default time zone. The same year
     * yields the pattern MM-dd HH:mm; any other year yields yyyy-MM-dd HH:mm. New formatters are
     * built on each call.
     */
    public String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String curYear = formatter.format(new Date());
        String year = formatter.format(new Date(time));
        if (curYear.toString().equals(year.toString())) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)).toString();
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)).toString();
    }

    public void updateActionButtons(boolean edit, boolean delete, boolean stick) {
        // Sums the widths of the visible buttons in dp (pin 70, edit 50, delete 50) and sets the
        // container's right margin to minus that many pixels, minus one more. With all three shown
        // the sum is 170dp; a status-5 note with only delete gives 50dp.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemContainer.getLayoutParams();
        int width = 0;
        if (stick) {
            width += 70;
            stickView.setVisibility(View.VISIBLE);
        } else {
            stickView.setVisibility(View.GONE);
        }

        if (edit) {
            width += 50;
            editView.setVisibility(View.VISIBLE);
        } else {
            editView.setVisibility(View.GONE);
        }

        if (delete) {
            width += 50;
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        params.rightMargin = -DisplayUtils.dp2px(getContext(), width) - 1;
        itemContainer.setLayoutParams(params);

    }

    /**
     * These static accessors return the given item's context, choice flag and image view.
     */
    public static Context getItemContext(NoteItem item){
        return item.context;
    }
    public static boolean isChoiceModel(NoteItem item){
        return item.choiceMode;
    }
    public static ImageView getNoteImageView(NoteItem item){
        return item.noteImageView;
    }
}
