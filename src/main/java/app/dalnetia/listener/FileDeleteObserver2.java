/*
 * Reacts to each state of one share-cancel request for one file. A loading state shows the
 * fragment's loading view, and any finished state hides it. A successful answer either removes the
 * file from the list or toasts the server's message. Each instance is bound to one fragment and
 * one file, so each request needs its own observer.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

/**
 * Watches the cancelling of a share; the shared folder leaves the list once the server confirms.
 */
public class FileDeleteObserver2 implements Observer<Resource2<CloudBaseResponse>> {
    public final CloudFragment fragment;
    /**
     * The entry passed to callRemoveFromList once the server confirms.
     */
    public final DalneTiaFile1 file;

    public FileDeleteObserver2(CloudFragment fragment, DalneTiaFile1 file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> resource) {
        if (resource.isLoading()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // A success without a body leaves the list unchanged and shows no message.
            if (resource.data == null) {
                return;
            }
            if (resource.data.getResult()) {
                CloudFragment.callRemoveFromList(fragment, file);
            } else {
                ToastUtils2.showError(fragment.getContext(), resource.data.getMsg());
            }
        } else if (resource.isError()) {
            // A failed request only hides the loading view, without a toast.
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
