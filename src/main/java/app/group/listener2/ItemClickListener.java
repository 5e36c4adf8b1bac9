/*
 * Click handler for one image in a topic row. It opens the image viewer at the captured position
 * within the captured item list through TopicAdapter's static openImageViewer. The NBS enter and
 * exit calls bracket that work for click instrumentation.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener
{
    public final TopicAdapter owner;
    public final ArrayList items;
    public final int position;

    public ItemClickListener(TopicAdapter owner, int position, ArrayList items) {
        super();
        this.owner = owner;
        this.position = position;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TopicAdapter.openImageViewer(this.owner, this.position, this.items);
        NBSActionInstrumentation.onClickEventExit();
    }
}
