/*
 * Drives a PptFolderFragment's loading view and response handling from a stream of
 * Resource2<ClassTaskData> updates. A loading update shows the view unless this observer was built
 * as silent. A success with result 1 goes to the fragment; any other result shows the server's
 * error message. Success and error both hide the view afterwards.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ClassTaskData;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

public class ClassTaskObserver implements Observer<Resource2<ClassTaskData>> {
    public final PptFolderFragment fragment;
    /**
     * When true, loads run without a visible loading indicator.
     */
    public final boolean silent;

    public ClassTaskObserver(PptFolderFragment fragment, boolean silent) {
        this.fragment = fragment;
        this.silent = silent;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(@Nullable Resource2<ClassTaskData> resource) {
        if (resource.isLoading()) {
            // A silent load keeps the loading view hidden
            if (this.silent) {
                PptFolderFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
            } else {
                PptFolderFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
            }
        } else if (resource.isSuccess()) {
            // If data is null on success, neither branch runs and only the loading view is hidden.
            if (resource.data != null && resource.data.getResult() == 1) {
                PptFolderFragment.handleResponse(this.fragment, resource);
            } else if (resource.data != null) {
                ToastUtils2.showToast(this.fragment.getContext(), resource.data.getErrorMsg());
            }
            PptFolderFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        } else if (resource.isError()) {
            PptFolderFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        }
    }
}
