/*
 * Renders one shared note with its creator, notebook, time, title, content and latest reply, plus
 * copy, edit, delete and forward buttons. Button clicks go to listener classes built once with
 * this view; getNoteInfo and getListener expose the bound note and the ItemListener. Name, avatar
 * and notebook clicks use listeners rebuilt with the note on every setNoteInfo. Taps on the last
 * reply and the option view are handled inline and reach OnActionListener only when both it and a
 * note are set.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.note.listener.ShareNoteCopyClickListener;
import app.note.listener.ShareNoteDeleteClickListener;
import app.note.listener.ShareNoteEditClickListener;
import app.note.listener.ShareNoteForwardClickListener;
import app.note.listener.ShareNoteNotebookClickListener;
import app.note.listener.ShareNoteOwnerClickListener;
import app.note.listener.ShareNoteUserClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.note.NoteInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 共享笔记列表的一条：创建者、笔记本、时间、标题、内容、最新回复，以及复制/编辑/删除/转发操作
 */
public class ShareNoteItemView extends LinearLayout {

    /**
     * Actions on the note's own buttons.
     */
    public interface ItemListener {
        void onCopy(NoteInfo noteInfo);

        void onEdit(NoteInfo noteInfo);

        void onDelete(NoteInfo noteInfo);

        void onForward(NoteInfo noteInfo);

        void onNotebookSelected(String notebookCid, String notebookLabel);
    }

    /**
     * Actions of the item as a whole: the last reply, the option menu, and the host's own
     * forward / edit / user handling.
     */
    public interface OnActionListener {
        void onForwardClick(NoteInfo noteInfo);

        void onLastReplyClick(NoteInfo noteInfo);

        void onOptionClick(NoteInfo noteInfo);

        void onEditClick(NoteInfo noteInfo);

        void onUserClick(String avatarUrl, String tutorId);
    }

    /**
     * Used to load the avatar in setNoteInfo.
     */
    public Context context;
    /**
     * Null before the first setNoteInfo or after setNoteInfo(null); the inline handlers ignore
     * taps while it is null.
     */
    public NoteInfo noteInfo;
    public ItemListener listener;
    public OnActionListener actionListener;

    public ImageView avatarView;
    public TextView nameText;
    public TextView notebookText;
    public TextView timeText;
    public TextView titleText;
    public TextView contentText;
    public TextView lastReplyText;
    public TextView copyText;
    public TextView editText;
    public TextView deleteText;
    public TextView forwardText;
    public View optionView;

    public ShareNoteItemView(Context context) {
        this(context, null);
    }

    public ShareNoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_share_note, this);
        avatarView = (ImageView) findViewById(R.id.iv_share_note_avatar);
        nameText = (TextView) findViewById(R.id.tv_share_note_name);
        notebookText = (TextView) findViewById(R.id.tv_share_note_notebook);
        timeText = (TextView) findViewById(R.id.tv_share_note_time);
        titleText = (TextView) findViewById(R.id.tv_share_note_title);
        contentText = (TextView) findViewById(R.id.tv_share_note_content);
        lastReplyText = (TextView) findViewById(R.id.tv_share_note_last_reply);
        copyText = (TextView) findViewById(R.id.tv_share_note_copy);
        editText = (TextView) findViewById(R.id.tv_share_note_edit);
        deleteText = (TextView) findViewById(R.id.tv_share_note_delete);
        forwardText = (TextView) findViewById(R.id.tv_share_note_forward);
        optionView = findViewById(R.id.tv_share_note_option);
        copyText.setText(R.string.note_share_copy);
        editText.setText(R.string.note_share_edit);
        deleteText.setText(R.string.note_menu_delete);
        forwardText.setText(R.string.forward_shard);
        // These get only this view, not a note, so they are not replaced when setNoteInfo binds
        // another note.
        copyText.setOnClickListener(new ShareNoteCopyClickListener(this));
        editText.setOnClickListener(new ShareNoteEditClickListener(this));
        deleteText.setOnClickListener(new ShareNoteDeleteClickListener(this));
        forwardText.setOnClickListener(new ShareNoteForwardClickListener(this));
        // The listener and the note are checked when the tap happens, so taps before binding or
        // without a host are dropped.
        lastReplyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null && noteInfo != null) {
                    actionListener.onLastReplyClick(noteInfo);
                }
            }
        });
        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null && noteInfo != null) {
                    actionListener.onOptionClick(noteInfo);
                }
            }
        });
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Shows the note; the creator's avatar and name open the creator, the notebook label selects the notebook.
     */
    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
        // A null note leaves the previous texts and per-note click handlers in place; only the
        // field is cleared.
        if (noteInfo == null) {
            return;
        }
        ImageLoader.displayImage(context, noteInfo.getCreaterPic(), avatarView, R.drawable.bg_img_default);
        nameText.setText(noteInfo.getCreaterName());
        notebookText.setText(noteInfo.getNotebookName());
        notebookText.setVisibility(TextUtils.isEmpty(noteInfo.getNotebookName()) ? GONE : VISIBLE);
        // The update text is used when present; otherwise getUpdateTime is formatted as epoch
        // milliseconds in the device's locale and time zone.
        timeText.setText(!TextUtils.isEmpty(noteInfo.getUpdateText()) ? noteInfo.getUpdateText()
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(noteInfo.getUpdateTime())));
        titleText.setText(noteInfo.getTitle());
        titleText.setVisibility(TextUtils.isEmpty(noteInfo.getTitle()) ? GONE : VISIBLE);
        contentText.setText(noteInfo.getContent());
        contentText.setVisibility(TextUtils.isEmpty(noteInfo.getContent()) ? GONE : VISIBLE);
        LastReply reply = noteInfo.getLastReply();
        // A reply with empty content counts as no reply: the row is hidden and its old text is not
        // replaced.
        if (reply != null && !TextUtils.isEmpty(reply.getContent())) {
            lastReplyText.setText(reply.getContent());
            lastReplyText.setVisibility(VISIBLE);
        } else {
            lastReplyText.setVisibility(GONE);
        }
        // These handlers take the note itself, so they are rebuilt on every bind to follow the new
        // note.
        nameText.setOnClickListener(new ShareNoteUserClickListener(this, noteInfo));
        avatarView.setOnClickListener(new ShareNoteOwnerClickListener(this, noteInfo));
        notebookText.setOnClickListener(new ShareNoteNotebookClickListener(this, noteInfo));
    }

    /**
     * Static accessors for the listener classes, which hold this view rather than the note.
     */
    public static ItemListener getListener(ShareNoteItemView view) {
        return view.listener;
    }

    public static NoteInfo getNoteInfo(ShareNoteItemView view) {
        return view.noteInfo;
    }
}
