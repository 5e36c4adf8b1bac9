/*
 * Drives TopicFolderMoveFragment through a folder-list load. On success it hides the load view,
 * enters the loaded folder and shows the create button. On failure it hides the load view and
 * toasts the message.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;

import app.common.util.ToastUtils2;

/**
 * The folder load callback to show folder content to user.
 */

public class MoveFolderCallback implements TopicFolderManager.FolderLoadCallback {

    private final TopicFolderMoveFragment fragment;

    public MoveFolderCallback(TopicFolderMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderListLoaded(TopicFolder folder) {
        if (fragment.isAdded()) {
            fragment.loadView.setVisibility(View.GONE);
            fragment.enterFolder(folder);
            fragment.createButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFolderListCancelled() {
        // This path shows the load view and does not check isAdded first.
        fragment.loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFolderListFailed(TopicFolder folder, String message) {
        if (fragment.isAdded()) {
            fragment.loadView.setVisibility(View.GONE);
            ToastUtils2.showText(fragment.hostActivity, message);
        }
    }
}
