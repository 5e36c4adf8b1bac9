/*
 * Reports the list fragment's failed resource loads as toasts, using the path argument as the
 * message text. Nothing happens on success, while the fragment is finishing, or when a resource is
 * being added.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import app.common.util.ToastUtils2;

public class ResourceDialogCallback implements ResourceListHolder.ResourceListener {

    public final ResourceListFragment fragment;

    public ResourceDialogCallback(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceLoaded(boolean success, String path, String id, Resource res, int code) {
        if (fragment.isFinishing()) {
            return;
        }

        if (!success) {
            ToastUtils2.show(fragment.getContext(), path);
        }
    }

    @Override
    public void onResourceAdding(String path, Resource res, int code) {

    }
}
