/*
 * Background loader for ContactSelectFragment2. It optionally reloads the department list from the
 * fragment's deptCache and copies chat unread counts onto each department. It also posts the
 * departments' circle ids to the fragment's handler as one comma-joined string. It then reads
 * persons from personCache, marks them, sorts them when a sort type is set, and groups them
 * through ContactGroupManager. On the main thread, onPostExecute picks between an empty state and
 * the grouped list. It also sets the tip, department list, loaded flags and right-button
 * visibility on the fragment.
 */
package app.contacts.ui;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.common.util.ImageLoader;
import app.contacts.ContactGroupManager;
import app.datalist.IntentExtras;

import com.elnoren.study.contacts.ContactPersonGroup;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsLoadTask2 extends AsyncTask<Void, Void, List<ContactPersonGroup>> {
    public final ContactSelectFragment2 owner;
    /**
     * Written in doInBackground and read again in onPostExecute. This is how the flat person list
     * reaches the UI step next to the grouped result.
     */
    public List<ContactPersonInfo> contacts;
    public final boolean showEmptyView;

    public ContactsLoadTask2(ContactSelectFragment2 fragment, boolean showEmptyView) {
        this.owner = fragment;
        this.showEmptyView = showEmptyView;
    }

    @Override
    public List<ContactPersonGroup> doInBackground(Void... params) {
        // Dept/search mode
        if (ContactSelectFragment2.isSearchMode(owner)) {
            // A non-empty fidMu restricts the department query to that fid. Both queries pass true
            // for the level flag in every mode except code20.
            if (!TextUtils.isEmpty(owner.fidMu)) {
                ContactSelectFragment2.applyDeptList(owner, owner.deptCache.listByLevelAndFid(
                        owner.mode != IntentExtras.code20, owner.fidMu));
            } else {
                ContactSelectFragment2.applyDeptList(owner, owner.deptCache.listByLevel(
                        owner.mode != IntentExtras.code20));
            }
        }

        if (ContactSelectFragment2.getDeptAdapter(owner) != null && ContactSelectFragment2.getDeptAdapter(owner).size() > 0) {
            // Collects every non-empty circle id followed by a comma. For example, ids "a" and "b"
            // give "a,b,".
            StringBuffer circleFids = new StringBuffer();
            for (int i = 0; i < ContactSelectFragment2.getDeptAdapter(owner).size(); i++) {
                if (ContactSelectFragment2.getDeptAdapter(owner).get(i).getDeptConfig() != null) {
                    String chatgroupid = ContactSelectFragment2.getDeptAdapter(owner).get(i).getDeptConfig().getChatgroupid();
                    if (!TextUtils.isEmpty(chatgroupid)) {
                        // The unread count is stored on the department only when it is positive. A
                        // zero count leaves the department's existing value untouched.
                        int chatUnreadCount = ContactSelectFragment2.getChatUnreadCount(owner, chatgroupid);
                        if (chatUnreadCount > 0) {
                            ContactSelectFragment2.getDeptAdapter(owner).get(i).setChatUnreadCount(chatUnreadCount);
                        }
                    }
                    String circleid = ContactSelectFragment2.getDeptAdapter(owner).get(i).getDeptConfig().getCircleid();
                    if (!TextUtils.isEmpty(circleid)) {
                        circleFids.append(circleid + ",");
                    }
                }
            }
            if (!TextUtils.isEmpty(circleFids.toString())) {
                // Drops the trailing comma. For the example above, "a,b," becomes "a,b".
                String fids = circleFids.substring(0, circleFids.length() - 1);
                if (!TextUtils.isEmpty(fids)) {
                    Message message = new Message();
                    // Message code 4 carries the joined circle ids to the fragment's handler,
                    // which runs the follow-up work outside this task.
                    message.what = 4;
                    message.obj = fids;
                    ContactSelectFragment2.getMessageHandler(owner).sendMessage(message);
                }
            }
        }

        // Person list
        if (owner.mode == IntentExtras.code20 || owner.mode != IntentExtras.code20) {
            // This condition holds in every mode, so persons are always queried from the cache
            // and an empty result returns null below.
            contacts = owner.personCache.queryPersons(owner.mode != IntentExtras.code20);
            // Returning null here makes onPostExecute see an empty contacts list and take the
            // empty-state path.
            if (contacts == null || contacts.isEmpty()) {
                return null;
            }
        } else {
            contacts = new ArrayList<>();
        }

        for (ContactPersonInfo info : contacts) {
            // Each person gets show type 1. In code20 mode, persons are also marked as not
            // deletable.
            info.setShowType(1);
            if (owner.mode == IntentExtras.code20) {
                info.setCanDel(false);
            }
        }

        // Sort type 0 skips sorting. The group builder is then told to group by its own ordering,
        // through the true flag below.
        if (owner.sortType != 0) {
            Collections.sort(contacts, ContactSelectFragment2.getSortComparator(owner));
        }

        return ContactGroupManager.getInstance().buildGroups(
                contacts, owner.sortType == 0);
    }

    @Override
    public void onPreExecute() {
        owner.progressBar.setVisibility(View.VISIBLE);
        ContactSelectFragment2.getEmptyTipView(owner).setVisibility(View.GONE);
    }

    @Override
    public void onPostExecute(List<ContactPersonGroup> groups) {
        // Guard: stop if the context is no longer usable
        if (ImageLoader.isDestroyed(owner.getContext())) {
            return;
        }

        // The empty state needs both conditions: no persons and no departments. If departments
        // exist without persons, the list path below is taken.
        if ((contacts == null || contacts.isEmpty()) &&
                (ContactSelectFragment2.getDeptAdapter(owner) == null
                        || ContactSelectFragment2.getDeptAdapter(owner).isEmpty())) {
            if (showEmptyView) {
                owner.setNoListTipVisible(true);
                if (owner.mode == IntentExtras.code20) {
                    owner.arrowView.setVisibility(View.GONE);
                } else {
                    owner.arrowView.setVisibility(View.GONE);
                }
                // Show empty state when no data
                owner.showGroupedList(new ArrayList<ContactPersonGroup>(),
                        new ArrayList<ContactPersonInfo>());
                owner.noDataTipView.setText("亲，没有部门");
                // The no-data tip stays hidden when the fragment refreshes on start with load type
                // 1, since another load is expected.
                if (owner.refreshOnStart && owner.loadType == 1) {
                    owner.noDataTipView.setVisibility(View.GONE);
                } else {
                    owner.noDataTipView.setVisibility(View.VISIBLE);
                }
                owner.showDeptList(ContactSelectFragment2.getDeptAdapter(owner));
            } else {
                // Without the empty view, the task starts a department load and flags the empty
                // load as done. It returns before the right-button and progress-bar updates below.
                ContactSelectFragment2.loadDeptsStatic(owner);
                ContactSelectFragment2.setEmptyLoaded(owner, true);
                return;
            }
        } else {
            // The department list is updated from the loaded persons before the grouped list is
            // shown.
            ContactSelectFragment2.updateDeptList(owner, contacts);
            owner.showGroupedList(groups, contacts);
            // In code20 mode with newTeamDept 2, the no-list tip stays visible even though persons
            // were loaded.
            if (owner.mode == IntentExtras.code20 && owner.newTeamDept == 2) {
                owner.setNoListTipVisible(true);
            } else {
                owner.setNoListTipVisible(false);
            }
            owner.showDeptList(ContactSelectFragment2.getDeptAdapter(owner));
            ContactSelectFragment2.setLoaded(owner, true);
        }

        // The right button is shown in code20 mode with newTeamDept 2 only when newJsp is 1. It is
        // otherwise left unchanged there.
        if ((owner.mode == IntentExtras.code20 && owner.newTeamDept == 2)) {
            if (owner.newJsp == 1) {
                owner.rightButton.setVisibility(View.VISIBLE);
            }
        } else if ((contacts == null || contacts.isEmpty()) &&
                owner.mode != IntentExtras.code20 &&
                owner.fromNote != 5 && owner.fromNotice != 1) {
            // This branch covers an empty person list outside code20 mode and outside the fromNote
            // 5 and fromNotice 1 cases. There, newJsp 1 decides the right button's visibility. All
            // remaining cases show it.
            if (owner.newJsp == 1) {
                owner.rightButton.setVisibility(View.VISIBLE);
            } else {
                owner.rightButton.setVisibility(View.GONE);
            }
        } else {
            owner.rightButton.setVisibility(View.VISIBLE);
        }

        owner.progressBar.setVisibility(View.GONE);
    }
}
