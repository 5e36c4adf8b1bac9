/*
 * Item-click handler for the group list. A group whose join status is not 1 and whose check flag
 * is 1 prompts a join; any other group opens its topic list for a result.
 */
package app.group.listener2;

import com.elnoren.mobile.group.branch.GroupListFragment;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupListItemClickListener implements AdapterView.OnItemClickListener {

    public final GroupListFragment owner;

    public GroupListItemClickListener(GroupListFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The adapter item at this position must be a Group, or the cast fails.
        Group group = (Group) adapterView.getItemAtPosition(position);
        // Example: status_join 0 with isCheck 1 takes the join prompt; status_join 1, or isCheck
        // 0, falls through to the topic list.
        if (group.getStatus_join() != 1 && group.getIsCheck() == 1) {
            GroupListFragment.promptJoinGroup(owner, group);
            // Exit is called before the early return so the instrumentation pair stays balanced.
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        Intent intent = GroupNavigator.createTopicListIntent(owner.getActivity(), group);
        owner.startActivityForResult(intent, 65281);
        NBSActionInstrumentation.onItemClickExit();
    }
}
