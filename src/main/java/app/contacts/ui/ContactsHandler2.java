/*
 * Applies the results of the contact select screen's background loads on the looper of the thread
 * that created the handler. Code 0 hides the select-all box, code 2 finishes a department load and
 * code 3 finishes a person load; other codes are ignored. For codes 2 and 3, data that the loaders
 * stored on the fragment is applied, or the load is retried when the device is online and nothing
 * was stored. All state is read and written through the fragment's static accessors.
 */
package app.contacts.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

import app.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactsHandler2 extends Handler {
    public final ContactSelectFragment owner;

    public ContactsHandler2(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if(what == 0) {
            ContactSelectFragment.getSelectAllBox(this.owner).setVisibility(View.GONE);
        } else {
            Iterator iterator;
            if(what == 2) {
                // Sub-departments are copied only when there are some and the fragment's
                // department list is shown. Each ContactsDepartmentInfo is tagged with type 2 and
                // appended to getDepartments; items of any other type are skipped.
                if(ContactSelectFragment.getSubDepartments(this.owner) != null && ContactSelectFragment.getSubDepartments(this.owner).size() > 0 && ContactSelectFragment.isShowDeptList(this.owner)) {
                    // The result list is replaced with a new empty list before the departments are
                    // appended.
                    ContactSelectFragment.setResultList(this.owner, new ArrayList());
                    iterator = ContactSelectFragment.getSubDepartments(this.owner).iterator();

                    while(iterator.hasNext()) {
                        Object item = iterator.next();
                        if(item instanceof ContactsDepartmentInfo) {
                            ContactsDepartmentInfo department = (ContactsDepartmentInfo)item;
                            department.setType(2);
                            ContactSelectFragment.getDepartments(this.owner).add(department);
                        }
                    }
                }

                // Offline, the stored search results are applied even when they are null or empty.
                // Online, they are applied only when non-empty; otherwise reloadChildDepartments
                // fetches again.
                if(!NetworkUtils2.isNetworkAvailable(this.owner.activity)) {
                    ContactSelectFragment.applyDeptResults(this.owner, ContactSelectFragment.getSearchResultPersons(this.owner));
                } else if(ContactSelectFragment.getSearchResultPersons(this.owner) != null && ContactSelectFragment.getSearchResultPersons(this.owner).size() > 0) {
                    ContactSelectFragment.applyDeptResults(this.owner, ContactSelectFragment.getSearchResultPersons(this.owner));
                } else {
                    ContactSelectFragment.reloadChildDepartments(this.owner);
                }
            } else if(what == 3) {
                // Same choice for persons: offline or non-empty applies getSearchPersons, and
                // online with nothing stored calls reloadDeptPersons.
                if(!NetworkUtils2.isNetworkAvailable(this.owner.activity)) {
                    ContactSelectFragment.applyPersonResults(this.owner, ContactSelectFragment.getSearchPersons(this.owner));
                } else if(ContactSelectFragment.getSearchPersons(this.owner) != null && ContactSelectFragment.getSearchPersons(this.owner).size() > 0) {
                    ContactSelectFragment.applyPersonResults(this.owner, ContactSelectFragment.getSearchPersons(this.owner));
                } else {
                    ContactSelectFragment.reloadDeptPersons(this.owner);
                }
            }
        }

    }
}
