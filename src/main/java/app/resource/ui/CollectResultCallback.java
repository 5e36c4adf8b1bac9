/*
 * Receives the outcome of collecting a resource into a picked folder and shows the result message
 * as a toast. Nothing is shown once the list fragment reports it is finishing, and start is
 * ignored.
 */
package app.resource.ui;

import app.common.util.ToastUtils2;

import com.fanzhou.loader.Result;

public class CollectResultCallback implements ResourceCollectHelper.CollectCallback{

    public final ResourceSelectCallback fragment;

    public CollectResultCallback(ResourceSelectCallback act){
        this.fragment=act;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Result result) {
        if (fragment.fragment.isFinishing()) {
            return;
        }
        ToastUtils2.show(fragment.fragment.getActivity(), result.getMessage());
    }
}
