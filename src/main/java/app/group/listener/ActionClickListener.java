/*
 * Routes clicks on the group list screen to actions on the owning GroupListFragment2, reaching the
 * fragment's private behaviour through its static accessor methods. Buttons and the toolbar are
 * matched by view id. The search bar and the two header views are matched by comparing the clicked
 * view with the fragment's own view instances. Each click is wrapped in NBS instrumentation enter
 * and exit calls.
 */
package app.group.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.resource.home.NewHomeSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {

    public final GroupListFragment2 fragment;

    public ActionClickListener(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Must pair with the exit call at the end of the method so the instrumentation can time
        // the whole click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            fragment.getActivity().onBackPressed();
        } else if (id == R.id.btnRight) {
            GroupListFragment2.showAddMenu(fragment);
        } else if (id == R.id.toolbar) {
            GroupListFragment2.scrollToTop(fragment);
        } else if (id == com.fanzhou.R.id.reload) {
            // Asks the shared GroupManager to reload the group list in LOAD mode, using the
            // fragment's activity as the context.
            GroupManager.getInstance(fragment.getActivity()).refreshGroups(fragment.getActivity(),
                    GroupManager.LoadMode.LOAD);
        } else if (v.equals(GroupListFragment2.getSearchBar(fragment))) {
            Intent intent = new Intent(fragment.getActivity(), NewHomeSearchActivity.class);
            fragment.startActivity(intent);
        } else if (v.equals(GroupListFragment2.getResourceCenterHeader(fragment))) {
            GroupListFragment2.openResourceCenter(fragment);
        } else if (v.equals(GroupListFragment2.getGroupMarketHeader(fragment))) {
            GroupListFragment2.openGroupMarket(fragment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
