/*
 * Click handler that runs the title bar action of the given ShareGroupListFragment, so the view it
 * is set on behaves like that title bar button.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteOptionClickListener implements View.OnClickListener {
    public final ShareGroupListFragment presenter;

    public NoteOptionClickListener(ShareGroupListFragment presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The title bar is fetched through the fragment's static getter on each click.
        ShareGroupListFragment.getTitleBar(this.presenter).performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
