package app.login.avatar;

import app.common.task.BaseAsyncTask;
import app.contacts.ContactManager;

import com.elnoren.mobile.login.ui.UserRemarkActivity;

/**
 * Background task whose completion reloads the contact groups of UserRemarkActivity. It stores the
 * list returned by ContactManager.copyGroups and then redraws the labels.
 */
public class SaveRemarkTask extends BaseAsyncTask {

    public final UserRemarkActivity activity;

    public SaveRemarkTask(UserRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        // The group list is replaced before the redraw, so refreshLabels draws the new list.
        UserRemarkActivity.setGroupList(activity, ContactManager.copyGroups());
        UserRemarkActivity.refreshLabels(activity);
    }
}
