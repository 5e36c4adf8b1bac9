/*
 * Binds a shared-link card. The three-argument constructor, which the others call, inflates the
 * shared chat card layout and swaps in a system share icon, since the same layout serves other
 * attachment kinds too. bind takes the link from the attachment the base class holds, writes its
 * title and address and installs a click listener built from this view and the link.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import chat.attachment.listeners.LinkerClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.note.bean.AttLinker;

/**
 * Card for a shared link (type 31): its title and address. A click opens the address in the web
 * viewer.
 */
public class ViewAttachmentNewLinker extends AttachmentView {

    public TextView titleView;
    public TextView urlView;
    public ImageView removeIcon;

    public ViewAttachmentNewLinker(@NonNull Context context) {
        this(context, null);
    }

    public ViewAttachmentNewLinker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewAttachmentNewLinker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_chat_card, this);
        ImageView iconView = findViewById(R.id.iv_chat_card_icon);
        iconView.setImageResource(android.R.drawable.ic_menu_share);
        titleView = findViewById(R.id.tv_chat_card_title);
        urlView = findViewById(R.id.tv_chat_card_content);
        removeIcon = findViewById(R.id.iv_chat_card_remove);
    }

    /**
     * Lets code outside the class reach the context the card was built with.
     */
    public static Context getHostContext(ViewAttachmentNewLinker view) {
        return view.getContext();
    }

    @Override
    public void bind() {
        AttLinker linker = attachment == null ? null : attachment.getAtt_linker();
        // Without a link the card is reset and this bind installs no listener.
        if (linker == null) {
            reset();
            return;
        }
        titleView.setText(linker.getTitle());
        urlView.setText(linker.getUrl());
        // The shared layout's remove icon is hidden on every bind; this card offers no removing.
        removeIcon.setVisibility(GONE);
        setOnClickListener(new LinkerClickListener(this, linker));
    }
}
