/*
 * Shows an attached note as a card with a header image, title, summary and a source line made from
 * the notebook and creator names. setAttachment fills the card and posts the header sizing to run
 * after the title is laid out. It also sets or clears the click that opens the note, and builds a
 * one-item popup menu for copying the share link when the note has one. The long-click listener
 * and the header runnable are separate classes built with this view; the static accessors expose
 * the header, title, context and menu, and the menu is null when there is no link.
 */
package com.elnoren.mobile.note.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import app.note.listener.AttachmentHeaderRunnable;
import app.note.listener.AttachmentLongClickListener;
import app.note.listener.AttachmentNoteClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.note.AttNote;

import java.util.List;

/**
 * 附件里的一条笔记：首图、标题、摘要和来源笔记本，点开笔记；长按可复制笔记的分享链接
 */
public class ViewAttachmentNote extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView headerView;
    public TextView titleView;
    public TextView contentText;
    public TextView sourceText;
    public AttNote attNote;
    public PopupMenu actionMenu;

    public ViewAttachmentNote(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_note, this);
        // contentView is inherited from ViewAttachment and is pointed here at the note's content
        // block.
        contentView = findViewById(R.id.ll_att_note_content);
        rlContainer = findViewById(R.id.rl_att_note_container);
        headerView = (ImageView) findViewById(R.id.iv_att_note_header);
        titleView = (TextView) findViewById(R.id.tv_att_note_title);
        contentText = (TextView) findViewById(R.id.tv_att_note_content);
        sourceText = (TextView) findViewById(R.id.tv_att_note_source);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        attNote = attachment == null ? null : attachment.getAtt_note();
        // Without a note only the click is cleared; the texts, menu and long-click listener from a
        // previous attachment remain.
        if (attNote == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        titleView.setText(attNote.getTitle());
        contentText.setText(attNote.getContentTxt());
        contentText.setVisibility(TextUtils.isEmpty(attNote.getContentTxt()) ? GONE : VISIBLE);
        String source = attNote.getNoteBookName();
        // Notebook and creator are joined with a space: notebook "A" and creator "B" give "A B".
        // Either one alone is used as it is, and with neither the line is hidden.
        if (!TextUtils.isEmpty(attNote.getCreatorName())) {
            source = TextUtils.isEmpty(source) ? attNote.getCreatorName() : source + " " + attNote.getCreatorName();
        }
        sourceText.setText(source);
        sourceText.setVisibility(TextUtils.isEmpty(source) ? GONE : VISIBLE);
        List<String> images = attNote.getImages();
        // The header is sized after the title is laid out, when its line count is known.
        titleView.post(new AttachmentHeaderRunnable(this, images == null || images.isEmpty() ? null : images.get(0)));
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new AttachmentNoteClickListener(this, attNote));
        } else {
            rlContainer.setOnClickListener(null);
            // setClickable(false) is needed because an earlier listener made the view clickable,
            // and setting the listener to null does not undo that.
            rlContainer.setClickable(false);
        }
        // A new menu, anchored to rlContainer, is built on each bind; an empty share link leaves
        // the menu null.
        actionMenu = TextUtils.isEmpty(attNote.getShareUrl()) ? null : createActionMenu(attNote.getShareUrl());
        // The long-click listener is set whether or not there is a link, so it has to handle a
        // null menu.
        rlContainer.setOnLongClickListener(new AttachmentLongClickListener(this));
    }

    private PopupMenu createActionMenu(final String shareUrl) {
        PopupMenu menu = new PopupMenu(context, rlContainer);
        menu.getMenu().add(R.string.att_note_copy_link);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // getSystemService may return null; then nothing is copied and no toast appears,
                // yet returning true still marks the click as handled.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // attNote is read when the item is clicked, so the clip label is the title of
                    // the note bound at that moment, while the URL is the one captured when the
                    // menu was built.
                    clipboard.setPrimaryClip(ClipData.newPlainText(attNote.getTitle(), shareUrl));
                    Toast.makeText(context, R.string.att_note_link_copied, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        return menu;
    }

    /**
     * Static accessors for the header runnable and long-click listener, which are given this view
     * rather than its fields.
     */
    public static ImageView getHeaderView(ViewAttachmentNote view) {
        return view.headerView;
    }

    public static TextView getTitleView(ViewAttachmentNote view) {
        return view.titleView;
    }

    public static Context contextOf(ViewAttachmentNote view) {
        return view.context;
    }

    public static PopupMenu getActionMenu(ViewAttachmentNote view) {
        return view.actionMenu;
    }

    /**
     * Returns the same menu instance as getActionMenu.
     */
    public static PopupMenu getActionMenuController(ViewAttachmentNote view) {
        return view.actionMenu;
    }
}
