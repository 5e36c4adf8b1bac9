/*
 * Click handler in the CreateTopicFragment image grid that removes an image through the adapter's
 * fragment. The image is the one at the position captured when the listener was created.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener2 implements View.OnClickListener {
    public final CreateTopicFragment.ImageGridAdapter holder;
    public final int index;

    public ItemClickListener2(CreateTopicFragment.ImageGridAdapter holder, int index) {this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The index is fixed at construction. If the grid changes and no new listeners are made, a
        // click still uses the old position.
        CreateTopicFragment.removeImageOf(holder.fragment, index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
