/*
 * Shows a notebook attachment as a name and an introduction read from the JSON held in the
 * attachment's resource, and decides what a tap on the container opens. Long presses are wired
 * once in the constructor: the container's press goes to ViewAttachmentNoteBookLongClickListener
 * and the content's press goes to ViewAttachmentNoteBookMenuListener, and each is given this view.
 * The two callbacks are stored by the setters, exposed through the static getters, and stay null
 * until set. setAttachment may be called again for another attachment, and each call replaces the
 * container's click listener.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.note.listener.NoteBookShareClickListener;
import app.note.listener.ResourceSelectClickListener;
import app.note.listener.ViewAttachmentNoteBookLongClickListener;
import app.note.listener.ViewAttachmentNoteBookMenuListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.AttResource;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 附件里的一个笔记本（资源）：名称和简介；点开共享笔记列表或资源，长按回调
 */
public class ViewAttachmentNoteBook extends ViewAttachment {

    public interface OnLongClickCallback {
        void onLongClicked();
    }

    public Context context;
    public View rlContainer;
    public TextView nameText;
    public TextView introText;
    /**
     * Reached from outside through getLongClickListener or getLongClickCallback; null until
     * setOnLongClickCallback is called.
     */
    public OnLongClickCallback longClickCallback;
    /**
     * Reached through getMenuListener or getMenuCallback; null until setOnMenuCallback is called.
     */
    public OnLongClickCallback menuCallback;

    public ViewAttachmentNoteBook(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_note_book, this);
        contentView = findViewById(R.id.ll_att_notebook_content);
        rlContainer = findViewById(R.id.rl_att_notebook_container);
        nameText = (TextView) findViewById(R.id.tv_att_notebook_name);
        introText = (TextView) findViewById(R.id.tv_att_notebook_intro);
        // Wired here rather than in setAttachment, so both long-press listeners stay in place
        // across attachments and also when content clicks are disabled.
        rlContainer.setOnLongClickListener(new ViewAttachmentNoteBookLongClickListener(this));
        contentView.setOnLongClickListener(new ViewAttachmentNoteBookMenuListener(this));
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    public void setOnLongClickCallback(OnLongClickCallback longClickCallback) {
        this.longClickCallback = longClickCallback;
    }

    public void setOnMenuCallback(OnLongClickCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    /**
     * The resource's content holds the notebook as JSON: its name and introduction are shown and a
     * tap opens its shared notes; without a readable notebook a tap opens the resource itself.
     */
    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttResource resource = attachment == null ? null : attachment.getAtt_resource();
        // With no attachment or no resource, only the click is cleared; the name and introduction
        // keep whatever they showed before.
        if (resource == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        NoteBook noteBook = null;
        if (!TextUtils.isEmpty(resource.getContent())) {
            // Content that isn't valid JSON for NoteBook is treated like missing content, so a tap
            // falls back to opening the resource.
            try {
                noteBook = new Gson().fromJson(resource.getContent(), NoteBook.class);
            } catch (JsonSyntaxException e) {
                noteBook = null;
            }
        }
        // Without a notebook, the name and introduction texts are left as they were.
        if (noteBook != null) {
            nameText.setText(noteBook.getName());
            introText.setText(noteBook.getIntroduce());
            // An empty or null introduction hides its line, so a notebook with only a name shows a
            // single row.
            introText.setVisibility(TextUtils.isEmpty(noteBook.getIntroduce()) ? GONE : VISIBLE);
        }
        if (!contentClickEnable) {
            // In Android, clearing the listener does not make the view unclickable, so
            // setClickable(false) follows. A later call that sets a listener makes the view
            // clickable again.
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
        } else if (noteBook != null) {
            // A readable notebook wins over the raw resource, so the tap opens the shared notes
            // only when parsing succeeded.
            rlContainer.setOnClickListener(new NoteBookShareClickListener(this, noteBook));
        } else {
            rlContainer.setOnClickListener(new ResourceSelectClickListener(this, resource));
        }
    }

    public static OnLongClickCallback getLongClickListener(ViewAttachmentNoteBook view) {
        return view.longClickCallback;
    }

    public static OnLongClickCallback getLongClickCallback(ViewAttachmentNoteBook view) {
        return view.longClickCallback;
    }

    public static OnLongClickCallback getMenuListener(ViewAttachmentNoteBook view) {
        return view.menuCallback;
    }

    public static OnLongClickCallback getMenuCallback(ViewAttachmentNoteBook view) {
        return view.menuCallback;
    }
}
