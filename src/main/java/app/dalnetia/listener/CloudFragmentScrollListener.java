/*
 * On every scroll state change, whatever the new state, the base handler runs first and then
 * CloudFragment.callUpdateLoadMoreState is called for the stored fragment.
 */
package app.dalnetia.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CloudFragmentScrollListener extends RecyclerView.OnScrollListener {
    public final CloudFragment fragment;

    public CloudFragmentScrollListener(CloudFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        CloudFragment.callUpdateLoadMoreState(fragment);
    }
}
