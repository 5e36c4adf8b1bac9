/*
 * Closes the PopupWindow it was built with when the bound view is clicked. The instrumentation
 * enter and exit calls bracket the dismissal.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener7 implements View.OnClickListener {

    public final ShareGroupListFragment owner;

    public final PopupWindow window;

    public PopupDismissListener7(ShareGroupListFragment owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
