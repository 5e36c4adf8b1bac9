/*
 * Receives a loaded contact list, replaces the fragment's stored copy, updates its loading flags,
 * and re-runs the contact filter with the current keyword.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MineSearchFragment;
import com.elnoren.study.contacts.ContactPersonInfo;

import app.core.GroupListCallback;

import java.util.List;

/** 联系人列表数据回调 */
public class ContactListCallback implements GroupListCallback<ContactPersonInfo> {

    public final MineSearchFragment fragment;

    public ContactListCallback(MineSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<ContactPersonInfo> contacts) {
        //保存原始数据
        MineSearchFragment.getContactList(fragment).clear();
        // The list is cleared first, so each load replaces the previous contents rather than
        // appending to them.
        MineSearchFragment.getContactList(fragment).addAll(contacts);
        // Both flags are set before the filter call, so they already reflect the finished load
        // when the filter runs.
        fragment.contactLoaded = true;
        fragment.loading = false;
        MineSearchFragment.filterContacts(this.fragment, MineSearchFragment.getKeyword(this.fragment));
    }
}
