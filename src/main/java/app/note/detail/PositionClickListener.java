/*
 * Click listener tied to one row position that forwards clicks to ReplyMeAdapter.onItemClick for
 * its owner adapter. The position is fixed at creation, so a new listener is needed when the row
 * is rebound.
 */
package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PositionClickListener implements View.OnClickListener
{
    public final int position;

    public PositionClickListener(ReplyMeAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    public final ReplyMeAdapter owner;

    @Override
    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ReplyMeAdapter.onItemClick( owner, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
