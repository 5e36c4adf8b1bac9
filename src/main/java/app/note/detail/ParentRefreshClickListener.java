/*
 * Click listener that reaches the detail presenter through the held ParentListener and asks it,
 * through a static helper, to refresh the parent.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ParentRefreshClickListener implements View.OnClickListener {
    public final NoteDetailPresenter.ParentListener outerHolder;

    public ParentRefreshClickListener(NoteDetailPresenter.ParentListener outerHolder) {
        this.outerHolder = outerHolder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the listener's presenter field is used here.
        NoteDetailPresenter.refreshParent(outerHolder.presenter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
