package app.resource.ui;

import android.content.Intent;
import android.os.Bundle;

import app.account.Operation;
import app.search.FragmentLauncher;

/**
 * Opens the course list (ResourceListActivity) as a swipe-back page from the list fragment's context.
 */
public class OpenToolBarAction implements Operation {
    public final ResourceListFragment host;

    public OpenToolBarAction(ResourceListFragment host) {
        this.host = host;
    }
    @Override
    public void operate() {
        Intent intent = new Intent(host.getActivity(), ResourceListActivity.class);
        Bundle bundle = new Bundle();
        // The extra "toolBar" set to 1 travels in the bundle to the opened activity.
        bundle.putInt("toolBar", 1);
        intent.putExtras(bundle);
        FragmentLauncher.startSwipeBackFragment(host.getContext(), intent);
    }
}
