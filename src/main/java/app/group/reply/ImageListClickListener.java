/*
 * Click handler that opens the adapter's image viewer on the list given at construction. The
 * viewer starts at index 0, and instrumentation enter and exit calls surround the click.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ImageListClickListener implements View.OnClickListener {
    public final AtMeAdapter owner;
    public final List items;

    public ImageListClickListener(AtMeAdapter owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AtMeAdapter.showImageViewer(owner, items, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
