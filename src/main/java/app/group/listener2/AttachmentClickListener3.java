/*
 * Click handler bound to one row of a mission list adapter. On a tap it looks up the mission data
 * at the captured position, takes that entry's mission group, and passes the group together with
 * the captured attachment to the adapter's action listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.MissionListData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener3 implements View.OnClickListener {
    public final MissionExpandableAdapter owner;
    public final int position;
    public final Attachment attachment;

    public AttachmentClickListener3(MissionExpandableAdapter owner, int position, Attachment attachment) {
        this.owner = owner;
        this.position = position;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The captured position indexes the adapter's mission data when the click happens, so it
        // must still be in range then. The element at that position is cast to MissionListData.
        MissionExpandableAdapter.getActionListener(owner).onGroupAction(((MissionListData) MissionExpandableAdapter.getMissionData(owner).get(position)).getMissionGroup(), this.attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
