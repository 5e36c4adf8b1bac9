/*
 * Shows a subject-folder attachment of type 37 as a row with the folder name and an optional
 * public-folder icon. bind() parses the attachment's JSON content into a NoteBook that holds the
 * name, the shareType as its opened state and the cfid. It then shows the name through
 * KeywordHighlighter and sets the card click and remove handlers. When the attachment is null, of
 * another type or has no folder data, bind() changes nothing.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.ui.BuildSubjectFolderActionListener;
import app.attachment.ui.BuildSubjectFolderClick;
import app.attachment.media.KeywordHighlighter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.AttBuildSubjectFolder;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentViewBuildSubjectFolder extends AttachmentView {

    public ImageView icon;
    public TextView nameText;
    public ImageView removeIcon;
    public View container;
    public Context context;

    public ViewGroup contentContainer;

    public AttachmentViewBuildSubjectFolder(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewBuildSubjectFolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AttachmentViewBuildSubjectFolder(@NonNull Context context,
                                            @Nullable AttributeSet attrs,
                                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.attachment_view_folder, this, true);
        this.context = context;
        icon = findViewById(R.id.ivIcon);
        nameText = findViewById(R.id.tvName);
        removeIcon = findViewById(R.id.iv_remove);
        container = findViewById(R.id.rlcontainer);
        contentContainer = findViewById(R.id.rlContentContainer);
    }

    @Override
    public void bind() {
        // Every condition must hold; otherwise no view, listener or margin is touched.
        if (attachment != null && attachment.getAttachmentType() == 37 && attachment.getAtt_createSpecialResFile() != null) {
            AttBuildSubjectFolder folder = attachment.getAtt_createSpecialResFile();
            setResourceFolderData(folder);
            updateRemoveButton();
        }
    }

    private void updateRemoveButton() {
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);

            removeIcon.setOnClickListener(new BuildSubjectFolderActionListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        adjustRightMargin(removeIcon, contentContainer);
    }

    private void setResourceFolderData(AttBuildSubjectFolder attBuildSubjectFolder) {
        NoteBook noteBook = new NoteBook();
        // The state is preset to -1 so that content which fails to parse leaves a state that
        // differs from optInt's default.
        noteBook.setOpenedState(-1);
        try {
            // optString returns "" and optInt returns 0 for a missing key, so JSON without
            // shareType gives state 0, not -1.
            JSONObject jsonObject = new JSONObject(attBuildSubjectFolder.getContent());
            noteBook.setName(jsonObject.optString("folderName"));
            noteBook.setOpenedState(jsonObject.optInt("shareType"));
            noteBook.setCid(jsonObject.optString("cfid"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResourceNoteBook(noteBook);
        // The card click is installed even when parsing failed.
        setOnClickListener(new BuildSubjectFolderClick(this));
    }

    private void setResourceNoteBook(NoteBook noteBook) {
        KeywordHighlighter.setHighlightedText(nameText, noteBook.getName());
        // The icon shows only when isShowIcon() is true, and then it always uses the public-folder
        // drawable.
        if (!noteBook.isShowIcon()) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            icon.setImageResource(R.drawable.icon_att_public_folder);
        }
    }

    public View getRlcontainer() {
        return container;
    }
}
