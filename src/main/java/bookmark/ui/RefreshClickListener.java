/*
 * Click handler that loads bookmarks through the owning fragment with false as the flag. It is the
 * counterpart of the footer's load-more path, which passes true to the same method.
 */
package bookmark.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RefreshClickListener implements View.OnClickListener {
    public final ContainerTargetFragment owner;

    public RefreshClickListener(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ContainerTargetFragment.loadBookmarks(owner, false);
        NBSActionInstrumentation.onClickEventExit();
    }

}
