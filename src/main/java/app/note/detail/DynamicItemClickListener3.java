/*
 * Click handler bound to one entry of a ReplyMeAdapter list. It captures the adapter, the item
 * list and a position when it is created, and on a tap passes all three to
 * ReplyMeAdapter.showImages inside the instrumentation enter/exit pair.
 */
package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class DynamicItemClickListener3 implements View.OnClickListener {
    public final ReplyMeAdapter owner;
    public final List items;
    /**
     * Final and set when the listener is built, so it names the index chosen at that moment.
     */
    public final int position;

    public DynamicItemClickListener3(ReplyMeAdapter owner, List items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ReplyMeAdapter.showImages(owner, items, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
