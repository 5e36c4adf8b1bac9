/*
 * Serves the contacts interface by delegating. preload runs a full ContactsSyncManager sync,
 * counting and searching read ContactCache, and createChat goes to ChatNavigation when the router
 * has one.
 */
package app.contacts;

import android.content.Context;
import android.os.Bundle;

import app.contacts.dao.ContactCache;
import app.platform.mobile.service.api.ChatNavigation;
import app.study.mobile.attachment.AttachmentManager;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts service the contact screens ask the router for: the directory sync, the persons
 * kept for a department, local search and the chat made from picked persons.
 */
public class ContactServiceImpl implements AttachmentManager.ContactService {

    public final Context context;

    public ContactServiceImpl(Context context) {
        // Only the application context is kept, so this long-lived service holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void preload(Context context) {
        new ContactsSyncManager(context.getApplicationContext()).syncAll();
    }

    /** The persons kept for the department (category 17, as the department lists save them). */
    @Override
    public int countByDept(String deptId) {
        return ContactCache.getInstance(context).queryPersons("17", deptId).size();
    }

    @Override
    public List<ContactPersonInfo> searchContacts(Context context, String keyword) {
        // The results are copied into a new list, so the caller may change it without altering the
        // one search returned.
        return new ArrayList<>(ContactCache.getInstance(context).search(keyword));
    }

    @Override
    public void createChat(Context context, Bundle args) {
        ChatNavigation chat = AttachmentManager.get(ChatNavigation.class);
        // When no ChatNavigation is registered, the call does nothing.
        if (chat != null) {
            chat.openCreateChat(context, args);
        }
    }
}
