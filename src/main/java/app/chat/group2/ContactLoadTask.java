/*
 * Builds a group's member list for CourseDetailFragment off the main thread. Each uid in memberIds
 * is resolved through the fragment's member helper, or becomes a placeholder person when no
 * contact is found, and the group owner's entry is inserted at the front. A copy of the partial
 * list is published after every fifth member so the UI can fill in early. At the end the full list
 * replaces the fragment's members, and uids gathered in newMemberIds go to the fragment to fetch
 * their details.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.common.util.ImageLoader;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactLoadTask extends AsyncTask<Void, ArrayList<ContactPersonInfo>, ArrayList<ContactPersonInfo>> {

    public final CourseDetailFragment host;

    public final List memberIds;
    /**
     * When true, uids that resolved to a known contact are also queued in newMemberIds; uids with
     * no contact are queued either way.
     */
    public final boolean addToList;
    /**
     * Filled by the background loop and read in onPostExecute, so the caller must pass a mutable
     * list.
     */
    public final List newMemberIds;

    public ContactLoadTask(CourseDetailFragment host, List memberIds, boolean addToList, List newMemberIds)
    {
        this.host = host;
        this.memberIds = memberIds;
        this.addToList = addToList;
        this.newMemberIds = newMemberIds;
    }

    @Override
    public ArrayList<ContactPersonInfo> doInBackground(Void... params)
    {
        ArrayList<ContactPersonInfo> members = null;
        // A null or empty id list leaves members null, and onPostExecute then just clears the
        // fragment's list.
        if (memberIds != null && !memberIds.isEmpty()) {
            members = new ArrayList<>();
            int count = 0;
            for (Object object : memberIds) {
                String uid = (String) object;
                ContactPersonInfo member = CourseDetailFragment.memberHelperOf(host).findContact(uid);
                if (member != null) {
                    if (uid.equals(CourseDetailFragment.groupOf(host).getOwner())) {
                        // A known owner gets manager value 5 before going to the front; a
                        // placeholder owner goes to the front without it.
                        member.setManager(5);
                        members.add(0, member);
                    } else {
                        members.add(member);
                    }
                    if (addToList) {
                        newMemberIds.add(uid);
                    }
                } else {
                    member = CourseDetailFragment.createPersonInfoStatic(host, uid);
                    if (uid.equals(CourseDetailFragment.groupOf(host).getOwner())) {
                        members.add(0, member);
                    } else {
                        members.add(member);
                    }
                    newMemberIds.add(uid);
                }
                ++count;
                // Example: with 12 ids, snapshots go out after the 5th and 10th members, and the
                // last 2 arrive only through onPostExecute.
                if (count % 5 == 0) {
                    // A copy is published because members keeps changing on this thread while the
                    // UI thread reads the snapshot.
                    ArrayList<ContactPersonInfo> snapshot = new ArrayList<ContactPersonInfo>(members);
                    publishProgress(snapshot);
                }
            }
        }
        return members;
    }

    @Override
    public void onProgressUpdate(ArrayList<ContactPersonInfo>... values)
    {
        if (ImageLoader.isDestroyed(host.getActivity()))
            return;
        if (values != null) {
            ArrayList<ContactPersonInfo> members = values[0];
            // Only a longer snapshot replaces the current list, so a shorter progress update never
            // shrinks what is shown.
            if (CourseDetailFragment.allMembersOf(host).size() < members.size()) {
                CourseDetailFragment.allMembersOf(host).clear();
                CourseDetailFragment.allMembersOf(host).addAll(members);
                // The displayed members are refreshed only while the whole list still fits within
                // the fragment's loaded count.
                if (CourseDetailFragment.allMembersOf(host).size() <= CourseDetailFragment.loadedCountOf(host)) {
                    CourseDetailFragment.refreshDisplayedMembersStatic(host);
                }
            }
        }
    }

    @Override
    public void onPostExecute(ArrayList<ContactPersonInfo> result)
    {
        if (ImageLoader.isDestroyed(host.getActivity()))
            return;
        CourseDetailFragment.allMembersOf(host).clear();
        if (result != null) {
            CourseDetailFragment.allMembersOf(host).addAll(result);
        }
        // Details are fetched only for uids queued in the background, after the new list is in
        // place.
        if (!newMemberIds.isEmpty()) {
            CourseDetailFragment.fetchMemberDetailsStatic(host, newMemberIds);
        }
        CourseDetailFragment.refreshDisplayedMembersStatic(host);
        if (CourseDetailFragment.adapterOf(host) != null) {
            CourseDetailFragment.adapterOf(host).notifyDataSetChanged();
        }
    }
}
