/*
 * Loads the owner's departments and persons off the UI thread, prepares and groups the persons,
 * then updates the owner's list, empty state and right button on the UI thread. onPreExecute shows
 * the loading view and doInBackground fills contactList and returns the groups. onPostExecute
 * reads both results. When nothing is found, showEmptyHint decides between falling back to the
 * friend list and showing an empty page.
 */
package app.contacts.ui;

import android.os.AsyncTask;
import android.view.View;

import app.contacts.ContactGroupManager;
import app.datalist.IntentExtras;

import com.elnoren.study.contacts.ContactPersonGroup;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人加载异步任务.
 */
public class ContactsLoadTask3 extends AsyncTask<Void, Void, List<ContactPersonGroup>> {
    public final ContactSelectFragment owner;
    /**
     * When false, an empty result loads the friend list instead of showing an empty page.
     */
    public final boolean showEmptyHint;
    /**
     * Written in doInBackground and read again in onPostExecute; null or empty means no persons
     * were found.
     */
    public List<ContactPersonInfo> contactList;

    public ContactsLoadTask3(ContactSelectFragment owner, final boolean showEmptyHint) {
        this.owner = owner;
        this.showEmptyHint = showEmptyHint;
    }

    @Override
    public List<ContactPersonGroup> doInBackground(final Void... params) {
        if (ContactSelectFragment.isShowDeptList(owner)) {
            // The flag passed here is false only for list type code20, and the person query below
            // uses the same flag.
            ContactSelectFragment.setDepartmentList(owner, ContactSelectFragment.getDeptDataManager(owner).listByLevel(owner.listType != IntentExtras.code20));
        }

        contactList = owner.personDataManager.queryPersons(owner.listType != IntentExtras.code20);
        if ((contactList != null) && !contactList.isEmpty()) {
            // For code20 with teamCode 2, the department list is cleared so that only persons
            // show.
            if (owner.listType == IntentExtras.code20 && owner.teamCode == 2) {
                ContactSelectFragment.setDepartmentList(owner, new ArrayList<>());
            }
            for (ContactPersonInfo person : contactList) {
                person.setShowType(1);
                if (owner.listType == IntentExtras.code20) {
                    person.setCanDel(false);
                }
            }
            // Sort the list
            if (owner.titleMode != 0) {
                // titleMode 0 keeps query order and passes true to buildGroups. Any other mode
                // first sorts with the owner's comparator and passes false.
                Collections.sort(contactList, ContactSelectFragment.getSortComparator(owner));
            }
            return ContactGroupManager.getInstance().buildGroups(contactList, owner.titleMode != 0 ? false : true);
        }
        // An empty query gives null groups, so onPostExecute decides on the departments alone.
        return null;
    }


    @Override
    public void onPreExecute() {
        ContactSelectFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        ContactSelectFragment.getLoadButton(owner).setVisibility(View.GONE);
    }


    @Override
    public void onPostExecute(final List<ContactPersonGroup> groups) {
        ContactSelectFragment.getLoadingView(owner).setVisibility(View.GONE);
        // This branch runs only when there are no persons and no departments. Departments alone
        // still take the else branch, with null groups.
        if ((contactList == null || contactList.isEmpty()) && (ContactSelectFragment.getDepartments(owner) == null || ContactSelectFragment.getDepartments(owner).isEmpty())) {
            if (!showEmptyHint) {
                // Returning here leaves the right button as it was.
                ContactSelectFragment.loadFriendListStatic(owner);
                return;
            }
            // Show an empty page
            owner.updateEmptyState(true);
            owner.showGroupedList(new ArrayList<ContactPersonGroup>(), new ArrayList<ContactPersonInfo>());
        } else {
            ContactSelectFragment.setPersonList(owner, contactList);
            owner.showGroupedList(groups, contactList);
            // code20 with teamCode 2 shows the empty state even when persons are listed.
            if (owner.listType == IntentExtras.code20 && owner.teamCode == 2) {
                owner.updateEmptyState(true);
            } else {
                owner.updateEmptyState(false);
            }
            ContactSelectFragment.setLoadedFlag(owner, true);
        }

        // The right button is hidden for code20 with teamCode 2, and hidden when there are no
        // persons outside code20; otherwise it is shown.
        if (owner.listType == IntentExtras.code20 && owner.teamCode == 2) {
            owner.rightButton.setVisibility(View.GONE);
        } else {
            if ((contactList == null || contactList.isEmpty())) {
                if (owner.listType != IntentExtras.code20) {
                    owner.rightButton.setVisibility(View.GONE);
                    return;
                }
            }
            owner.rightButton.setVisibility(View.VISIBLE);
        }
    }
}
