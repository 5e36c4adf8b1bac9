/*
 * Selection listener for the group search screen that keeps the done button in step with the
 * number of chosen groups. An empty list disables the button, shows the plain done label and turns
 * it gray. Any other list enables the button and appends the count.
 */
package app.group.listener;

import android.graphics.Color;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupSelectorSearchActivity;

import java.util.List;

public class GroupSelectionCallback implements GroupSelectorFragment.GroupSelectionListener {

    public final GroupSelectorSearchActivity activity;

    public GroupSelectionCallback(GroupSelectorSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsSelected(List<Group> selectedGroups) {
        // selectedGroups must be non-null; isEmpty is called without a check.
        if (selectedGroups.isEmpty()) {
            GroupSelectorSearchActivity.getDoneButtonWhenEmpty(activity).setEnabled(false);
            GroupSelectorSearchActivity.getDoneLabelWhenEmpty(activity).setText(activity.getString(R.string.comment_done));
            GroupSelectorSearchActivity.getDoneColorLabelWhenEmpty(activity).setTextColor(Color.parseColor("#999999"));
        } else {
            GroupSelectorSearchActivity.getDoneButtonWhenSelected(activity).setEnabled(true);
            // With three groups selected, the label reads as the done string followed by (3).
            GroupSelectorSearchActivity.getDoneLabelWhenSelected(activity).setText(activity.getString(R.string.comment_done) + "(" + selectedGroups.size() + ")");
            GroupSelectorSearchActivity.getDoneColorLabelWhenSelected(activity).setTextColor(Color.parseColor("#0099FF"));
        }
    }
}
