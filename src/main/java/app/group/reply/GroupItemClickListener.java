/*
 * Click listener bound to an image list and a position. On click it hands both to the owning
 * ReplyMeAdapter's openImagePreview, between instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class GroupItemClickListener implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    /**
     * A raw List, passed to openImagePreview exactly as given.
     */
    public final List items;
    public final int position;

    public GroupItemClickListener(ReplyMeAdapter owner, List items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.openImagePreview(items, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
