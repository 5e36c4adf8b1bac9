/*
 * Background thread that saves remark and group edits for a contact. It first stores each passed
 * group and that group's members, then adds members for activity.addedGroupIds and removes members
 * for activity.removedGroupIds. The remark goes to the contact cache only when it differs from the
 * original. Finally it posts RemarkResultTask to the activity handler with a 120 ms delay, so the
 * screen finishes on the handler's thread.
 */
package app.login.avatar;

import app.common.util.StringUtils3;
import app.contacts.dao.ContactCache;

import com.elnoren.mobile.login.ui.UserRemarkActivity;
import com.elnoren.study.contacts.PersonGroup;

import java.util.ArrayList;
import java.util.List;

public class RemarkSaveThread extends Thread {
    public final UserRemarkActivity activity;
    public final List groups;
    public final String remark;

    public RemarkSaveThread(UserRemarkActivity activity, List groups, String remark) {
        this.activity = activity;
        this.groups = groups;
        this.remark = remark;
    }

    @Override
    public void run() {
        // A null or empty groups list skips only this step; the added and removed id lists are
        // still processed.
        if (groups != null && !groups.isEmpty()) {
            List<String> groupIds = new ArrayList<>();
            for (PersonGroup group : (List<PersonGroup>) groups) {
                UserRemarkActivity.getGroupDao(activity).addGroup(group);
                // Ids are collected as strings, so id 7 becomes "7", for the member query of
                // exactly these groups.
                groupIds.add("" + group.getId());
            }
            List headRemarks = UserRemarkActivity.queryGroupMembers(activity, groupIds);
            if (headRemarks != null && !headRemarks.isEmpty()) {
                UserRemarkActivity.getGroupDao(activity).addGroupMembers(headRemarks);
            }
        }

        List headRemarks = UserRemarkActivity.queryGroupMembers(activity, activity.addedGroupIds);
        if (headRemarks != null && !headRemarks.isEmpty()) {
            UserRemarkActivity.getGroupDao(activity).addGroupMembers(headRemarks);
        }

        headRemarks = UserRemarkActivity.queryGroupMembers(activity, activity.removedGroupIds);
        if (headRemarks != null && !headRemarks.isEmpty()) {
            UserRemarkActivity.getGroupDao(activity).removeGroupMembers(headRemarks);
        }

        // Writes to the cache only when the remark changed, so an unchanged remark causes no
        // update.
        if (!StringUtils3.isEqual(remark, UserRemarkActivity.getOriginalRemark(activity))) {
            ContactCache.getInstance(UserRemarkActivity.getHostActivity(activity))
                    .updateRemark(UserRemarkActivity.getPerson(activity).getPuid(), remark);
        }

        UserRemarkActivity.getHandler(activity).postDelayed(new RemarkResultTask(this), 120L);
    }
}
