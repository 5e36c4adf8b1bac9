/*
 * One entry of a shared log list. setNoteInfo only stores the note and refresh draws it, so
 * refresh must follow each setNoteInfo. The row's own click listener and the copy, edit, delete
 * and forward listeners are made once with this view, and they read noteInfo and listener through
 * the static getters at click time. The readers, avatar and name listeners are made anew on each
 * refresh with the current note passed in.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.note.NoteActionListener;
import app.note.listener.OpenReadersClickListener;
import app.note.listener.ShareLogCopyClickListener;
import app.note.listener.ShareLogCreatorClickListener;
import app.note.listener.ShareLogDeleteClickListener;
import app.note.listener.ShareLogEditClickListener;
import app.note.listener.ShareLogForwardClickListener;
import app.note.listener.ShareLogItemClickListener;
import app.note.listener.ShareLogProfileClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 共享日志列表的一条：创建者、时间、标题、内容、已读人数，以及复制/编辑/删除/转发操作
 */
public class ShareCommomLogItemView extends LinearLayout {
    public Context context;
    public NoteInfo noteInfo;
    /**
     * Receives this row's actions; it is null until setContentItemListener is called.
     */
    public NoteActionListener listener;

    public ImageView avatarView;
    public TextView nameText;
    public TextView timeText;
    public TextView titleText;
    public TextView contentText;
    public TextView readersText;
    public TextView copyText;
    public TextView editText;
    public TextView deleteText;
    public TextView forwardText;

    public ShareCommomLogItemView(Context context) {
        this(context, null);
    }

    public ShareCommomLogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.share_commom_log_item_view, this);
        avatarView = (ImageView) findViewById(R.id.iv_log_avatar);
        nameText = (TextView) findViewById(R.id.tv_log_name);
        timeText = (TextView) findViewById(R.id.tv_log_time);
        titleText = (TextView) findViewById(R.id.tv_log_title);
        contentText = (TextView) findViewById(R.id.tv_log_content);
        readersText = (TextView) findViewById(R.id.tv_log_readers);
        copyText = (TextView) findViewById(R.id.tv_log_copy);
        editText = (TextView) findViewById(R.id.tv_log_edit);
        deleteText = (TextView) findViewById(R.id.tv_log_delete);
        forwardText = (TextView) findViewById(R.id.tv_log_forward);
        setOnClickListener(new ShareLogItemClickListener(this));
        copyText.setOnClickListener(new ShareLogCopyClickListener(this));
        editText.setOnClickListener(new ShareLogEditClickListener(this));
        deleteText.setOnClickListener(new ShareLogDeleteClickListener(this));
        forwardText.setOnClickListener(new ShareLogForwardClickListener(this));
    }

    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public void setContentItemListener(NoteActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the current note; the creator's avatar and name open the creator, the read count
     * opens the readers.
     */
    public void refresh() {
        if (noteInfo == null) {
            // With no note, the views keep whatever an earlier refresh showed.
            return;
        }
        nameText.setText(noteInfo.getCreaterName());
        // updateText is used when it is not empty; otherwise updateTime is taken as milliseconds
        // and formatted as year-month-day hours:minutes in the device locale.
        timeText.setText(!TextUtils.isEmpty(noteInfo.getUpdateText()) ? noteInfo.getUpdateText()
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(noteInfo.getUpdateTime())));
        titleText.setText(noteInfo.getTitle());
        // An empty title or empty content hides its view, so rows without them collapse.
        titleText.setVisibility(TextUtils.isEmpty(noteInfo.getTitle()) ? GONE : VISIBLE);
        contentText.setText(noteInfo.getContent());
        contentText.setVisibility(TextUtils.isEmpty(noteInfo.getContent()) ? GONE : VISIBLE);
        // The read count fills the argument of the note_log_read_count string resource.
        readersText.setText(context.getString(R.string.note_log_read_count, noteInfo.getReadPersonCount()));
        // These three listeners capture this noteInfo, so they are replaced on every refresh to
        // follow the bound note.
        readersText.setOnClickListener(new OpenReadersClickListener(this, noteInfo));
        avatarView.setOnClickListener(new ShareLogCreatorClickListener(this, noteInfo));
        nameText.setOnClickListener(new ShareLogProfileClickListener(this, noteInfo));
    }

    /**
     * getListener and getItemListener return the same field, as do getNoteInfo and getItemData.
     */
    public static NoteActionListener getListener(ShareCommomLogItemView view) {
        return view.listener;
    }

    public static NoteActionListener getItemListener(ShareCommomLogItemView view) {
        return view.listener;
    }

    public static NoteInfo getNoteInfo(ShareCommomLogItemView view) {
        return view.noteInfo;
    }

    public static NoteInfo getItemData(ShareCommomLogItemView view) {
        return view.noteInfo;
    }

    public static Context getOwnerContext(ShareCommomLogItemView view) {
        return view.context;
    }
}
