/*
 * Handles the result of a server operation on the subject editor's checked subjects. It shows the
 * fragment's loading view when the operation reports a resource, and on completion either drops
 * the checked subjects from the list or shows the server's message.
 */
package app.resource.editor;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceManager;

import java.util.Iterator;

/**
 * Result of deleting the checked subjects: on success they leave the list and the selection.
 */
public class CopyTaskCallback implements ResourceManager.ResourceOperationCallback {
    public final SubjectEditorFragment fragment;

    public CopyTaskCallback(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Resource resource) {
        // onComplete hides the loading view shown here.
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(Resource resource, Result result) {
        // A fragment that is no longer attached has no screen to update, so the result is ignored.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        // Status 1 means success; any other status leaves the list and the selection as they were.
        if (result.getStatus() == 1) {
            Iterator<Resource> iterator = fragment.resources.iterator();
            while (iterator.hasNext()) {
                if (SubjectEditorFragment.isSelected(fragment, iterator.next())) {
                    // Removing through the iterator lets the list shrink while it is being walked,
                    // without a ConcurrentModificationException.
                    iterator.remove();
                }
            }
            fragment.selectedResources.clear();
            fragment.adapter.notifyDataSetChanged();
            SubjectEditorFragment.refreshSelectionOf(fragment);
        } else {
            ToastUtils2.showMessage(fragment.activity, result.getMessage());
        }
    }
}
