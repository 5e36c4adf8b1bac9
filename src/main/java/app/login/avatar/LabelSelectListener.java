/*
 * Toggles suggested groups in and out of the selected list of UserRemarkActivity and reports
 * whether a suggestion is already selected. Adding and removing labels, and clearing the input, do
 * nothing here.
 */
package app.login.avatar;

import com.elnoren.mobile.login.ui.LabelView;
import com.elnoren.mobile.login.ui.UserRemarkActivity;
import com.elnoren.study.contacts.PersonGroup;
import app.common.util.StringUtils3;

public class LabelSelectListener implements LabelView.OnLabelOperateListener {

    public final UserRemarkActivity activity;

    public LabelSelectListener(UserRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelAdded(String name) {

    }

    @Override
    public void onLabelRemoved(String name) {

    }

    @Override
    public void onItemClick(int index) {
        // A missing or empty suggestion list means there is nothing to toggle.
        if (UserRemarkActivity.getSuggestedGroups(activity) == null || UserRemarkActivity.getSuggestedGroups(activity).isEmpty()) {
            return;
        }
        PersonGroup selected = UserRemarkActivity.getSuggestedGroups(activity).get(index);

        boolean found = false;
        // Searches the selected groups for the suggestion's id: a match removes it, and no match
        // adds the suggestion.
        for (PersonGroup group : UserRemarkActivity.getSelectedGroups(activity)) {
            // labels typed in by hand (id -50) never match an existing group
            if (StringUtils3.equals(String.valueOf(group.getId()), "-50")) {
                continue;
            }
            if (StringUtils3.equals(String.valueOf(selected.getId()), String.valueOf(group.getId()))) {
                found = true;
                UserRemarkActivity.getSelectedGroups(activity).remove(group);
                // Leaving the loop right after remove stops the for-each from going on over the
                // changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
        if (!found) {
            UserRemarkActivity.getSelectedGroups(activity).add(selected);
        }
        UserRemarkActivity.notifyLabelsChanged(activity);
        UserRemarkActivity.refreshLabels(activity);
        UserRemarkActivity.updateState(activity);
    }

    @Override
    public boolean isItemChecked(int index) {
        // With no suggestions, every index reports unchecked.
        if (UserRemarkActivity.getSuggestedGroups(activity) == null || UserRemarkActivity.getSuggestedGroups(activity).isEmpty()) {
            return false;
        }
        PersonGroup personGroup = UserRemarkActivity.getSuggestedGroups(activity).get(index);
        for (PersonGroup group : UserRemarkActivity.getSelectedGroups(activity)) {
            // This check skips no -50 entries; only the toggle above does.
            if (group.getId() == personGroup.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onInputCleared() {

    }
}
