/*
 * Resolves a list of member uids to contacts off the main thread for a group detail screen,
 * publishing partial lists as it goes. doInBackground looks each uid up in the activity's member
 * manager, using a placeholder when it is unknown and collecting uids in newMemberIds. Progress
 * updates grow the activity's displayed list, and onPostExecute replaces it with the full result,
 * hands over the new ids and refreshes.
 */
package app.chat.group2;

import android.os.AsyncTask;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.util.ImageLoader;

public class LoadMembersTask extends AsyncTask<Void, ArrayList<ContactPersonInfo>, ArrayList<ContactPersonInfo>> {

    public final ConversationGroupDetailActivity activity;
    /**
     * Ordered uids to resolve; a raw List whose elements are read as Strings.
     */
    public final List members;
    /**
     * When true, every uid is queued in newMemberIds, not only those without a cached contact.
     */
    public final boolean refresh;
    public final List newMemberIds;

    public LoadMembersTask(ConversationGroupDetailActivity activity,
                           List members, boolean refresh, List newMemberIds) {
        this.activity = activity;
        this.members = members;
        this.refresh = refresh;
        this.newMemberIds = newMemberIds;
    }

    @Override
    public ArrayList<ContactPersonInfo> doInBackground(Void... params) {
        ArrayList<ContactPersonInfo> displayedMembers = new ArrayList<ContactPersonInfo>();
        if (activity.group != null) {
            if (members == null) {
                return null;
            }
            if (members.size() <= 1) {
                ConversationGroupDetailActivity.setLoadingMore(activity, false);
            }
            String owner = activity.group.getOwner();
            int i = 0;
            Iterator<String> it = members.iterator();
            while (it.hasNext()) {
                String uid = it.next();
                ContactPersonInfo person = ConversationGroupDetailActivity.getMemberManager(activity).getPerson(uid);
                if (person != null) {
                    // Sets manager 5 on the owner and 0 on all others, overwriting whatever the
                    // cached contact held.
                    if (uid.equals(owner)) {
                        person.setManager(5);
                    } else {
                        person.setManager(0);
                    }
                    displayedMembers.add(person);
                    if (refresh) {
                        newMemberIds.add(uid);
                    }
                } else {
                    // Unknown uids get a placeholder from createPersonInfo and are always queued
                    // as new.
                    displayedMembers.add(ConversationGroupDetailActivity.createPersonInfo(activity, uid));
                    newMemberIds.add(uid);
                }
                i++;
                // A copy of the list is published after every fifth contact, so the main thread
                // never reads the list this loop keeps appending to; e.g. 12 uids publish at 5 and
                // 10, and the last 2 arrive only with the result.
                if (i % 5 == 0) {  // 每5人发布一次进度
                    publishProgress(new ArrayList(displayedMembers));
                }
            }
        }
        return displayedMembers;
    }

    @Override
    public void onProgressUpdate(ArrayList<ContactPersonInfo>... progress) {
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        if (progress != null) {
            ArrayList<ContactPersonInfo> temp = progress[0];
            // Only a longer snapshot replaces the displayed list, and the list is redrawn only
            // while it is within the page size; with a page size of 20, snapshots of 5 to 20
            // redraw but 25 does not.
            if (ConversationGroupDetailActivity.getDisplayedMembers(activity).size() < temp.size()) {
                ConversationGroupDetailActivity.getDisplayedMembers(activity).clear();
                ConversationGroupDetailActivity.getDisplayedMembers(activity).addAll(temp);
                if (ConversationGroupDetailActivity.getDisplayedMembers(activity).size() <=
                        ConversationGroupDetailActivity.getPageSize(activity)) {
                    ConversationGroupDetailActivity.refreshMemberList(activity);
                }
            }
        }
    }

    @Override
    public void onPostExecute(ArrayList<ContactPersonInfo> allMembers) {
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        ConversationGroupDetailActivity.getDisplayedMembers(activity).clear();
        // A null result, which comes from a null uid list, leaves the displayed list empty.
        if (allMembers != null) {
            ConversationGroupDetailActivity.getDisplayedMembers(activity).addAll(allMembers);
        }
        if (!newMemberIds.isEmpty()) {
            ConversationGroupDetailActivity.addNewMembers(activity, newMemberIds);
        }
        ConversationGroupDetailActivity.refreshMemberList(activity);
    }
}
