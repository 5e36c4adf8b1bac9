package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chat.attachment.listeners.LinkerAttachmentClickListener;
import chat.attachment.listeners.LinkerAttachmentLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.note.bean.AttLinker;

/**
 * Attachment view for a shared link (type 31): its title and address. A click opens the address
 * in the web viewer.
 */
public class ViewAttachmentLinker extends ViewAttachment {
    public Context context;
    public View container;
    public TextView titleView;
    public TextView urlView;

    public ViewAttachmentLinker(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewAttachmentLinker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_attachment_chat, null);
        this.contentView = rootView;
        container = rootView.findViewById(R.id.rl_att_chat_container);
        ImageView logoView = rootView.findViewById(R.id.iv_att_chat_logo);
        logoView.setImageResource(android.R.drawable.ic_menu_share);
        titleView = rootView.findViewById(R.id.tv_att_chat_title);
        urlView = rootView.findViewById(R.id.tv_att_chat_content);
        addView(rootView);
    }

    public static Context getActivityContext(ViewAttachmentLinker view) {
        return view.context;
    }

    public static ContentLongClickListener getLongClickListener(ViewAttachmentLinker view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener getMenuListener(ViewAttachmentLinker view) {
        return view.contentLongClickListener;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttLinker linker = attachment == null ? null : attachment.getAtt_linker();
        if (linker == null) {
            return;
        }
        titleView.setText(linker.getTitle());
        urlView.setText(linker.getUrl());
        if (contentClickEnable) {
            contentView.setOnClickListener(new LinkerAttachmentClickListener(this, linker));
        }
        contentView.setOnLongClickListener(new LinkerAttachmentLongClickListener(this));
    }

    public View getRlcontainer() {
        return container;
    }
}
