/*
 * Dialog button handler for a person conversation footer: whichever button it is attached to, and
 * whatever index is passed, it confirms the delete through the footer's static confirmDelete.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.widget.ConversationPersonFooter;

/**
 * 底部个人信息：对话框点击监听器
 */
public class PersonFooterDialogListener implements DialogInterface.OnClickListener {

    public final ConversationPersonFooter footer;

    public PersonFooterDialogListener(ConversationPersonFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationPersonFooter.confirmDelete(footer);
    }
}
