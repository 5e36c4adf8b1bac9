/*
 * Offers deletion of a one-to-one conversation behind a confirmation dialog. The delete button
 * stays hidden until setConversation gets a conversation. Its tap opens an OK/Cancel dialog whose
 * OK goes to a PersonFooterDialogListener given this footer. confirmDelete deletes through
 * ConversationManager and then clears the footer.
 */
package com.elnoren.mobile.chat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import chat.attachment.listeners.PersonFooterDialogListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;

import app.chat.group.ConversationManager;

/**
 * Footer of a one-to-one conversation's info: a button that deletes the conversation after the
 * user confirmed.
 */
public class ConversationPersonFooter extends RelativeLayout {

    public Button deleteButton;
    public ConversationInfo conversation;

    public ConversationPersonFooter(Context context) {
        this(context, null);
    }

    public ConversationPersonFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteButton = new Button(context);
        deleteButton.setText(R.string.chat_delete_conversation);
        // Hidden at first, so there is nothing to delete before a conversation is set.
        deleteButton.setVisibility(View.GONE);
        addView(deleteButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel has no listener, so it only closes the dialog.
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.chat_delete_conversation_confirm)
                        .setPositiveButton(android.R.string.ok, new PersonFooterDialogListener(ConversationPersonFooter.this))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }

    public void setConversation(ConversationInfo conversation) {
        this.conversation = conversation;
        deleteButton.setVisibility(conversation == null ? View.GONE : View.VISIBLE);
    }

    /** Deletes the conversation and its messages once the user confirmed. */
    public static void confirmDelete(ConversationPersonFooter footer) {
        // A second call after a delete finds null here and does nothing.
        if (footer.conversation == null) {
            return;
        }
        ConversationManager.getInstance(footer.getContext()).deleteConversation(footer.conversation);
        // Clearing the field also hides the button, so the deleted conversation cannot be chosen
        // again.
        footer.setConversation(null);
    }
}
