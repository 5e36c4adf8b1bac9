/*
 * Searches a group's members by keyword for GroupMemberFragment. The background step keeps only
 * those ContactCache contacts whose uid is a group member or the owner. The main-thread step then
 * replaces the fragment's member list with them and refreshes the view, unless the keyword has
 * changed in the meantime.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.contacts.dao.ContactCache;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberLoadTask extends AsyncTask<Void, Void, List<ContactPersonInfo>> {

    public final GroupMemberFragment host;
    public final String keyword;

    public GroupMemberLoadTask(GroupMemberFragment host, String keyword) {
        this.host = host;
        this.keyword = keyword;
    }

    @Override
    public List<ContactPersonInfo> doInBackground(Void... params) {
        // If the keyword no longer matches the fragment's keyword, the task returns null, and
        // onPostExecute treats null as nothing to show.
        if (!StringUtils3.isEqual(keyword, GroupMemberFragment.keywordOf(host))) {
            return null;
        }
        List<ContactPersonInfo> results = new ArrayList<>();
        List<ContactPersonInfo> allPersons = ContactCache.getInstance(host.getContext()).getGroupContacts(keyword);
        if (allPersons == null || allPersons.isEmpty()) {
            return results;
        }
        List<String> members = GroupMemberFragment.groupOf(host).getMembers();
        // The owner is appended so that the owner's contact is kept as well.
        members.add(GroupMemberFragment.groupOf(host).getOwner());
        for (ContactPersonInfo person : allPersons) {
            int index = members.indexOf(person.getUid());
            if (index > -1) {
                results.add(person);
                // Removing each matched uid lets one id match at most one contact. For example,
                // members [a, b, owner] with contacts a, a, b keep only the first a and b.
                members.remove(index);
            }
        }
        return results;
    }

    @Override
    public void onPostExecute(List<ContactPersonInfo> contactPersonInfos) {
        super.onPostExecute(contactPersonInfos);
        if (ImageLoader.isDestroyed(host.getContext())) {
            return;
        }
        // This check uses the fragment's current keyword, so a search that has been overtaken by a
        // newer one is dropped here.
        if (contactPersonInfos == null
                || !StringUtils3.isEqual(keyword, GroupMemberFragment.currentKeywordOf(host))) {
            return;
        }
        GroupMemberFragment.loadingViewOf(host).setVisibility(View.GONE);
        GroupMemberFragment.allMembersOf(host).clear();
        GroupMemberFragment.allMembersOf(host).addAll(contactPersonInfos);
        GroupMemberFragment.requestRefreshList(host, false);
    }
}
