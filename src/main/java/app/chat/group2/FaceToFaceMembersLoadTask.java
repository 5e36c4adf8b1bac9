/*
 * Loads up to ten member entries for FaceToFaceCreateGroupNewActivity in the background. Each
 * member id is resolved through the activity's contact manager, or replaced by a placeholder
 * person whose uid is queued in pendingIds. On the UI thread the results replace the activity's
 * member list. Queued ids are then passed on for detail loading, and the member adapter is
 * notified.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupNewActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceToFaceMembersLoadTask extends AsyncTask<Void, ArrayList<ContactPersonInfo>, ArrayList<ContactPersonInfo>> {

    public final FaceToFaceCreateGroupNewActivity activity;

    public final List pendingIds;

    public FaceToFaceMembersLoadTask(FaceToFaceCreateGroupNewActivity activity, List pendingIds)
    {
        this.activity = activity;
        this.pendingIds = pendingIds;
    }

    @Override
    public ArrayList<ContactPersonInfo> doInBackground(Void... args)
    {
        ArrayList<ContactPersonInfo> members = new ArrayList<>();
        int count = 0;
        for (Object object : FaceToFaceCreateGroupNewActivity.getMemberIds(activity)) {
            String uid = (String) object;
            ContactPersonInfo member = FaceToFaceCreateGroupNewActivity.getContactManager(activity).findContact(uid);
            if (member != null) {
                members.add(member);
            } else {
                member = FaceToFaceCreateGroupNewActivity.createPersonFromId(activity, uid);
                members.add(member);
                pendingIds.add(uid);
            }
            ++count;
            // The loop stops after the tenth id, so with 15 ids only the first 10 appear, and only
            // the unknown ones among them are queued.
            if (count == 10) break;
        }
        return members;
    }

    @Override
    public void onPostExecute(ArrayList<ContactPersonInfo> result)
    {
        // Nothing is applied once the activity is destroyed, and no detail load is started for
        // pending ids.
        if (ImageLoader.isDestroyed(activity))
            return;
        FaceToFaceCreateGroupNewActivity.getMembers(activity).clear();
        if (result != null) {
            FaceToFaceCreateGroupNewActivity.getMembers(activity).addAll(result);
        }
        if (!pendingIds.isEmpty()) {
            FaceToFaceCreateGroupNewActivity.loadMemberInfo(activity, pendingIds);
        }
        FaceToFaceCreateGroupNewActivity.getMemberAdapter(activity).notifyDataSetChanged();
    }
}
