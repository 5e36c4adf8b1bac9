/*
 * Reacts to the move of the checked subjects. The loading view shows while the move runs. When it
 * completes, the screen either closes with the selection cleared or shows the server's message.
 */
package app.resource.editor;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceManager;

/**
 * Result of moving the checked subjects into the picked folder: on success the move screen
 * closes.
 */
public class MoveTaskCallback implements ResourceManager.ResourceOperationCallback {
    public final SubjectEditorFragment fragment;
    public final Resource targetFolder;

    public MoveTaskCallback(SubjectEditorFragment fragment, Resource targetFolder) {
        this.fragment = fragment;
        this.targetFolder = targetFolder;
    }

    @Override
    public void onResult(Resource resource) {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(Resource resource, Result result) {
        // The result can arrive after the fragment is detached; its views and activity are then
        // left alone.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        // Status 1 is the case handled as success here; any other status keeps the screen open.
        if (result.getStatus() == 1) {
            fragment.selectedResources.clear();
            fragment.activity.finish();
        } else {
            ToastUtils2.showMessage(fragment.activity, result.getMessage());
        }
    }
}
