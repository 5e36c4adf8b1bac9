/*
 * Builds the member list for a group's contact screen on a background thread. The task refetches
 * the group when the member id list looks incomplete and puts the owner first. It then either
 * filters by keyword or maps each id to a cached person, adding a placeholder and recording the id
 * in missingIds when none is found. Partial lists are published every 20 members. onPostExecute
 * replaces the fragment's list, requests the missing persons and starts a contacts query whose
 * callback is NotifyAdapterTask2. Both members and missingIds are changed in place.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.chat.group.ChatManager;
import app.common.util.ImageLoader;
import app.datalist.IntentExtras;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberLoadTask2 extends AsyncTask<Void, ArrayList<ContactPersonInfo>, ArrayList<ContactPersonInfo>> {
    public final ContactFragment fragment;
    public final List members;
    public final String keyword;
    public final List missingIds;

    public GroupMemberLoadTask2(ContactFragment fragment, List members, String keyword, List missingIds) {
        this.fragment = fragment;
        this.members = members;
        this.keyword = keyword;
        this.missingIds = missingIds;
    }

    @Override
    public ArrayList<ContactPersonInfo> doInBackground(Void... voids) {
        ArrayList<ContactPersonInfo> results = new ArrayList<>();
        if (fragment.group != null) {
            int count = 0;
            // A null id list returns null, and onPostExecute then leaves the person list empty.
            if (members == null) {
                return null;
            }
            // Refetches when fewer ids are held than the group's member count, or when that count
            // is 0; for example, 3 ids for a group of 10 triggers a fetch. A failed fetch is only
            // logged, and the ids already held are kept.
            if (members.size() < fragment.group.getMemberCount() || fragment.group.getMemberCount() == 0) {
                try {
                    // 拉取群详情
                    ChatManager.fetchGroup(ContactFragment.getGroupId(fragment));
                    members.clear();
                    members.addAll(fragment.group.getMembers());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
            // The owner is removed before being re-added at index 0, so one occurrence is moved
            // rather than copied; when the list type equals IntentExtras.code41, the owner stays
            // out.
            members.remove(fragment.group.getOwner());
            if (ContactFragment.getListType(fragment) != IntentExtras.code41) {
                members.add(0, fragment.group.getOwner());
            }
            // A keyword returns the filtered list straight away, so no progress is published and
            // missingIds is not filled.
            if (!TextUtils.isEmpty(keyword)) {
                return ContactFragment.filterByKeyword(fragment, keyword, members);
            }
            for (String m : (List<String>) members) {
                ContactPersonInfo p = ContactFragment.getPersonManager(fragment).getPerson(m);
                if (p != null) {
                    // The owner's person object gets setManager(5) and every other member gets 0,
                    // overwriting what the object held before.
                    if (m.equals(fragment.group.getOwner())) {
                        p.setManager(5);
                    } else {
                        p.setManager(0);
                    }
                    results.add(p);
                } else {
                    results.add(ContactFragment.createPlaceholderPerson(fragment, m));
                    missingIds.add(m);
                }
                count++;
                // Every 20th member publishes a copy of the results so far, as long as the
                // progress holder is null; the copy keeps the UI thread off the list still being
                // filled.
                if (count % 20 == 0 && ContactFragment.getProgressHolder(fragment) == null) {
                    publishProgress(new ArrayList<>(results));
                }
            }
        }
        return results;
    }

    @Override
    public void onProgressUpdate(ArrayList<ContactPersonInfo>... values) {
        if (values != null) {
            ArrayList<ContactPersonInfo> list = values[0];
            // A published batch replaces the shown list only when it is longer, so an earlier,
            // shorter batch never shrinks it.
            if (ContactFragment.getPersonList(fragment).size() < list.size()) {
                ContactFragment.getPersonList(fragment).clear();
                ContactFragment.getPersonList(fragment).addAll(list);
            }
            ContactFragment.notifyPersonsChanged(fragment);
        }
    }

    @Override
    public void onPostExecute(ArrayList<ContactPersonInfo> result) {
        if (!ImageLoader.isActivityDestroyed(fragment.getActivity())) {
            ContactFragment.getLoadingView(fragment).setVisibility(View.GONE);
            ContactFragment.getPersonList(fragment).clear();
            if (result != null) {
                ContactFragment.getPersonList(fragment).addAll(result);
            }
            if (!missingIds.isEmpty()) {
                // 加载缓存中没有的用户
                ContactFragment.fetchMissingPersons(fragment, missingIds);
            }
            ContactFragment.notifyPersonsChanged(fragment);
            fragment.refreshPersons(ContactFragment.getPersonList(fragment));

            fragment.personLoader.queryByContacts(ContactFragment.getPersonList(fragment), new NotifyAdapterTask2(this));
        }
    }
}
