/*
 * Watches the folder request of a cloud fragment. While loading, the loading view is shown only
 * when the fragment's page number is 1: page 1 shows it and page 2 hides it. On success with data,
 * the folder is stored on the fragment first, and then a new DalneTiaSelection event is posted on
 * the default EventBus. Null data and errors change nothing here.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import org.greenrobot.eventbus.EventBus;

import app.dalnetia.DalneTiaSelection;
import app.net.resource.Resource2;

public class CloudFragmentFileObserver implements Observer<Resource2<DalneTiaFile1>> {
    public final CloudFragment fragment;

    public CloudFragmentFileObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<DalneTiaFile1> resource) {
        if (resource.isLoading()) {
            if (CloudFragment.getPageNo(fragment) == 1) {
                CloudFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            } else {
                CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            }
        } else {
            if (resource.isSuccess()) {
                DalneTiaFile1 data = resource.data;
                if (data != null) {
                    CloudFragment.setFolder(fragment,data);
                    DalneTiaSelection selection = new DalneTiaSelection();
                    EventBus.getDefault().post(selection);
                }
            } else if (resource.isError()) {
            }
        }
    }
}
