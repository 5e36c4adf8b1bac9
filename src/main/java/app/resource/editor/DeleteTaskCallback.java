/*
 * Reports the end of the order-saving request to the subject editor: it shows the loading view
 * while the request runs and leaves move mode when the server accepts the order.
 */
package app.resource.editor;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceManager;

/**
 * Result of saving the new order of the subjects: on success the screen leaves move mode.
 */
public class DeleteTaskCallback implements ResourceManager.ResourceOperationCallback {
    public final SubjectEditorFragment fragment;

    public DeleteTaskCallback(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Resource resource) {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(Resource resource, Result result) {
        // A detached fragment has nothing to update, so the result is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            // On failure the screen stays in move mode with the dragged order, and the server's
            // message is shown.
            SubjectEditorFragment.setMoveMode(fragment, false);
        } else {
            ToastUtils2.showMessage(fragment.activity, result.getMessage());
        }
    }
}
