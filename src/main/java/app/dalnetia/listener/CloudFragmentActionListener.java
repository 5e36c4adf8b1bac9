/*
 * Reacts to a change in the cloud fragment's selection by re-running the hosting search screen's
 * search, or, for every other source, by refreshing the fragment's toolbar.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.mobile.dalnetia.ui.CloudSearchActivity;

public class CloudFragmentActionListener implements CloudSelectFragment.SelectionListener {

    public final CloudFragment fragment;

    public CloudFragmentActionListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        // 20497: fragment hosted by CloudSearchActivity
        if (CloudFragment.getComeFrom(fragment) == 20497) {
            ((CloudSearchActivity) fragment.getActivity()).performSearch();
        } else {
            // Which path runs depends only on the fragment's source value.
            fragment.updateToolbar();
        }
    }
}
