/*
 * Toggles one group's check box when its row is tapped and keeps three pieces of activity state in
 * step: the selected-group list, the per-position checked states pushed to the adapter, and the
 * select-all label and flag. The confirm button's look follows whether anything is selected.
 */
package app.reminder.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.elnoren.reminder.R;
import com.elnoren.reminder.activity.GroupEditActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupEditItemClickListener implements AdapterView.OnItemClickListener {

    public final GroupEditActivity activity;

    public GroupEditItemClickListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        CheckBox cb = (CheckBox) view.findViewById(R.id.group_edit_item_cb);
        // The check box is flipped by code, so a tap anywhere on the row toggles it. Every later
        // step reads its new state.
        cb.setChecked(!cb.isChecked());

        if (cb.isChecked()) {
            GroupEditActivity.getSelectedGroups(activity).add(GroupEditActivity.getGroupList(activity).get(position));
        } else {
            GroupEditActivity.getSelectedGroups(activity).remove(GroupEditActivity.getGroupList(activity).get(position));
        }

        GroupEditActivity.getCheckedStates(activity).set(position, cb.isChecked());

        // The whole checked-state list is handed back to the adapter before the refresh, so
        // redrawn rows show the new state.
        GroupEditActivity.getGroupAdapter(activity).setData(GroupEditActivity.getCheckedStates(activity));
        GroupEditActivity.getGroupAdapter(activity).notifyDataSetChanged();

        //已选群组数量
        GroupEditActivity.getConfirmButton(activity).setBackgroundResource(GroupEditActivity.getSelectedGroups(activity).size() > 0 ?
                R.color.elnorenBlue : R.drawable.shape_line_bg);
        GroupEditActivity.getConfirmButton(activity).setTextColor(GroupEditActivity.getSelectedGroups(activity).size() > 0 ? 0xffffffff :
                activity.getResources().getColor(R.color.timeGrey));

        // Example: with 3 groups and all 3 selected, the label reads the deselect-all text and the
        // flag becomes true. Unselecting one gives 2 of 3, so the label returns to select-all and
        // the flag to false.
        GroupEditActivity.getSelectAllText(activity).setText(GroupEditActivity.getSelectedGroups(activity).size() == GroupEditActivity.getGroupList(activity).size() ?
                "取消全选" : "全选");
        GroupEditActivity.setAllSelected(activity, GroupEditActivity.getSelectedGroups(activity).size() == GroupEditActivity.getGroupList(activity).size());
        NBSActionInstrumentation.onItemClickExit();
    }

}
