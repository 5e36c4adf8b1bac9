/*
 * Item click handler for the mission list inside MemberActionDialog. It ignores rapid repeat
 * clicks and looks up the tapped mission item. It then marks that item selected in the dialog and
 * dispatches on the item's active type to one of four dialog handlers.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.chat.bean.MissionStatusBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionItemClickListener implements AdapterView.OnItemClickListener {

    public final MemberActionDialog owner;

    public MissionItemClickListener(MemberActionDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view , position , this);
        // A fast repeat click returns early but still calls the exit hook, so each enter call is
        // paired with an exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // List positions count header rows, so the header count is subtracted to index the mission
        // items; with one header, position 3 maps to item 2.
        MissionStatusBean.MissionItem missionItem = MemberActionDialog.getMissionItems(owner).get(position - MemberActionDialog.getListView(owner).getHeaderViewsCount());
        // A null entry in the item list ends the click before any selection change.
        if (missionItem == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        MemberActionDialog.updateSelected(owner, position + MemberActionDialog.getListView(owner).getHeaderViewsCount(), missionItem);
        // Types 5, 17 and 34 each have a dedicated handler, and every other type goes to
        // handleDefault.
        if (missionItem.getActiveType() == 5) {
            MemberActionDialog.handleType5(owner, missionItem);
        } else if (missionItem.getActiveType() == 17) {
            MemberActionDialog.handleType17(owner, missionItem);
        } else if (missionItem.getActiveType() == 34) {
            MemberActionDialog.handleType34(owner, missionItem);
        } else {
            MemberActionDialog.handleDefault(owner, missionItem);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
