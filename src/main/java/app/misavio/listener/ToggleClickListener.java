/*
 * Click handler that reloads the ppt folder fragment's folders by calling loadFolders with true
 * and the fragment's current page index. The call is bracketed by NetworkBench click-tracking
 * enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToggleClickListener implements View.OnClickListener {
    public final PptFolderFragment owner;

    public ToggleClickListener(PptFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.loadFolders(true, PptFolderFragment.getPageIndex(owner));
        NBSActionInstrumentation.onClickEventExit();
    }
}
