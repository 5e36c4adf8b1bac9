/*
 * Runnable that tells the ContactsPersonList its load finished by calling loadComplete(true,
 * null).
 */
package app.contacts.popup;

import app.common.util.ContextUtils;

import com.elnoren.study.contacts.widget.ContactsPersonList;

/**
 * Task for refreshing contacts data.
 */
public class ContactsRefreshTask implements Runnable {
    
    public final ContactsPersonList list;
    
    public ContactsRefreshTask(ContactsPersonList list) {
        this.list = list;
    }

    @Override
    public void run() {
        // Skips the call when ContextUtils reports the list's context invalid, so nothing touches
        // the list then.
        if (ContextUtils.isContextInvalid(list.getContext())) {
            return;
        }
        list.loadComplete(true, null);
    }
}
