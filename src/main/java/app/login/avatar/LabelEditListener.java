/*
 * Label listener for the labels already attached in UserRemarkActivity. Through the activity's
 * static accessors it edits two shared lists: the available groups and the selected groups. Labels
 * created here get id -50 and are added to both lists. Removing such a label deletes it from both
 * lists, while other groups leave only the selected list. Each change ends by notifying the
 * activity and updating its state.
 */
package app.login.avatar;

import com.elnoren.mobile.login.ui.LabelView;
import com.elnoren.mobile.login.ui.UserRemarkActivity;
import com.elnoren.study.contacts.PersonGroup;
import app.common.util.StringUtils3;

public class LabelEditListener implements LabelView.OnLabelOperateListener {

    public final UserRemarkActivity activity;

    public LabelEditListener(UserRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelAdded(String name) {
        // Only the activity's state is updated; no group is created here.
        UserRemarkActivity.updateState(activity);
    }

    @Override
    public void onLabelRemoved(String name) {
        // Creates a group from the text and adds it to both lists, so it shows as chosen and also
        // as one of the available labels.
        PersonGroup group = new PersonGroup();
        // -50 marks a label typed in here rather than picked from the existing groups
        group.setId(-50);
        group.setName(name);
        UserRemarkActivity.getAvailableGroups(activity).add(group);
        UserRemarkActivity.getSelectedGroups(activity).add(group);
        UserRemarkActivity.notifyLabelsChanged(activity);
        UserRemarkActivity.updateState(activity);
    }

    @Override
    public void onItemClick(int index) {
        // remove(index) both takes the group out of the selected list and returns it, so its id
        // can then be checked.
        PersonGroup groupObj = UserRemarkActivity.getSelectedGroups(activity).remove(index);
        // Comparing the id's string form with "-50" matches only groups created by onLabelRemoved;
        // groups loaded from elsewhere stay in the available list.
        if (StringUtils3.equals(String.valueOf(groupObj.getId()), "-50")) {
            UserRemarkActivity.getAvailableGroups(activity).remove(groupObj);
        }
        UserRemarkActivity.notifyLabelsChanged(activity);
        UserRemarkActivity.refreshLabels(activity);
        UserRemarkActivity.updateState(activity);
    }

    @Override
    public boolean isItemChecked(int index) {
        // Every attached label counts as checked, since this list holds only selected groups.
        return true;
    }

    @Override
    public void onInputCleared() {
        // With nothing selected, clearing the input has nothing to remove.
        if (UserRemarkActivity.getSelectedGroups(activity) == null || UserRemarkActivity.getSelectedGroups(activity).isEmpty()) {
            return;
        }
        // Removes the most recently added label. For example, with selected [A, B, C], C is
        // removed.
        PersonGroup groupObj = UserRemarkActivity.getSelectedGroups(activity).remove(UserRemarkActivity.getSelectedGroups(activity).size() - 1);
        if (StringUtils3.equals(String.valueOf(groupObj.getId()), "-50")) {
            UserRemarkActivity.getAvailableGroups(activity).remove(groupObj);
        } else {
            // For a group loaded from elsewhere, only the label display is redrawn; a -50 group is
            // instead dropped from the available list.
            UserRemarkActivity.refreshLabels(activity);
        }
        UserRemarkActivity.notifyLabelsChanged(activity);
        UserRemarkActivity.updateState(activity);
    }
}
