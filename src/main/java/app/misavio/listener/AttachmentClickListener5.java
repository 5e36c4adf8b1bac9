/*
 * Forwards a click on an attachment row to the owning adapter's listener as a move request. It
 * passes the mission group of the row at the captured position together with the captured
 * attachment. Nothing happens when the adapter has no listener set.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.MissionListData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener5 implements View.OnClickListener {
    public final MissionExpandableAdapter owner;
    public final int position;
    public final Attachment type;

    public AttachmentClickListener5(MissionExpandableAdapter owner, int position, Attachment type) {
        this.owner = owner;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (MissionExpandableAdapter.getListener(this.owner) != null) {
            // The position is the one captured when this listener was built, so the adapter's data
            // list must still hold a row at that index when the click arrives.
            MissionExpandableAdapter.getListener(this.owner).onMove(
                    MissionExpandableAdapter.getData(this.owner).get(position).getMissionGroup(),
                    type);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
