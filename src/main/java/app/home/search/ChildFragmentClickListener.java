/*
 * Click handler that scrolls the owner's web child fragment back to the top, and does nothing when
 * that fragment is absent or not yet added to the owner.
 */
package app.home.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChildFragmentClickListener implements View.OnClickListener {

    public final HomeFragment owner;

    public ChildFragmentClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Checking isAdded first keeps the scroll call from reaching a fragment that is not
        // attached to the owner.
        if (HomeFragment.getWebFragment(owner) != null && HomeFragment.getWebFragment(owner).isAdded()) {
            HomeFragment.getWebFragment(owner).scrollWebToTop();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
