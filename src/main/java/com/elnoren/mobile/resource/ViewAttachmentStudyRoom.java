/*
 * Renders a study-room attachment. initViews inflates the layout once in the constructor, and
 * setAttachment fills it or hides it for each attachment it is given, so the same view can be
 * rebound. Clicks go to StudyRoomClickListener and long presses to StudyRoomLongClickListener. The
 * static accessors at the end expose the context and the copy menu built here.
 */
package com.elnoren.mobile.resource;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;

import app.resource.ui.StudyRoomClickListener;
import app.resource.ui.StudyRoomLongClickListener;

/**
 * Attachment of type 22: a user's study room. A click opens it, a long press offers to copy the
 * owner's name.
 */
public class ViewAttachmentStudyRoom extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public TextView titleView;
    public TextView ownerView;
    public AttStudyRoom room;
    public PopupMenu actionMenu;

    public ViewAttachmentStudyRoom(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ViewAttachmentStudyRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // Inflated without attaching, then added explicitly, so contentView is the layout's root
        // and can be hidden as a whole.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_attachment_studyroom, this, false);
        addView(contentView);
        rlContainer = contentView.findViewById(R.id.rlcontainer);
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        ownerView = (TextView) contentView.findViewById(R.id.tvOwner);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        // Any other attachment type, or a null attachment, yields no room and takes the hidden
        // branch.
        room = attachment == null || attachment.getAttachmentType() != 22 ? null : attachment.getAtt_studyroom();
        if (room == null) {
            contentView.setVisibility(View.GONE);
            // The listeners are cleared as well as the view hidden, so a view rebound from a study
            // room to something else keeps no handlers for the old room.
            rlContainer.setOnClickListener(null);
            rlContainer.setOnLongClickListener(null);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.att_study_room);
        ownerView.setText(room.getUserName());
        // An empty or null owner name hides the owner line instead of leaving a blank row.
        ownerView.setVisibility(TextUtils.isEmpty(room.getUserName()) ? View.GONE : View.VISIBLE);
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new StudyRoomClickListener(this, room));
        } else {
            rlContainer.setOnClickListener(null);
            // setOnClickListener makes a view clickable even when given null, so clickability is
            // switched off after the listener is cleared.
            rlContainer.setClickable(false);
        }
        // The menu is rebuilt on each bind so it copies the current owner's name. With no name it
        // is null, while the long-press listener is still attached.
        actionMenu = TextUtils.isEmpty(room.getUserName()) ? null : createActionMenu(room.getUserName());
        rlContainer.setOnLongClickListener(new StudyRoomLongClickListener(this));
    }

    private PopupMenu createActionMenu(final String name) {
        PopupMenu menu = new PopupMenu(context, rlContainer);
        menu.getMenu().add(R.string.att_study_room_copy_name);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // When the clipboard service is absent, nothing is copied and no toast is shown;
                // the item click is still reported as handled.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // The name serves as both the clip's label and its text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(name, name));
                    Toast.makeText(context, R.string.att_study_room_copied, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        return menu;
    }

    public static Context getContext(ViewAttachmentStudyRoom view) {
        return view.context;
    }

    public static PopupMenu getActionMenu(ViewAttachmentStudyRoom view) {
        return view.actionMenu;
    }

    /**
     * Returns the same field as getActionMenu.
     */
    public static PopupMenu getActionMenuHolder(ViewAttachmentStudyRoom view) {
        return view.actionMenu;
    }
}
