/*
 * Upload callback for ResourceListFragment that shows the upload result's message as a toast
 * unless the fragment is finishing; onStart does nothing.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

public class ResultToastCallback implements ResourceCache.UploadCallback {

    public final ResourceListFragment fragment;

    public ResultToastCallback(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onUploaded(Result result) {
        if (fragment.isFinishing()) {
            return;
        }
        ToastUtils2.show(fragment.getContext(), result.getMessage());
    }

}
