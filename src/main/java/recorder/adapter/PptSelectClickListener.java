/*
 * Forwards a tap on a slide row to the adapter's PptItemListener, with the row position read from
 * the view's tag set during binding.
 */
package recorder.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PptSelectClickListener implements View.OnClickListener {
    public final PptAdapter adapter;

    public PptSelectClickListener(PptAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The cast needs the tag to hold an Integer, which PptAdapter.onBindViewHolder sets; a
        // null listener makes the tap do nothing.
        int index = (int)view.getTag();
        if (PptAdapter.getListener(adapter) != null) {
            PptAdapter.getListener(adapter).onItemClick(index);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
