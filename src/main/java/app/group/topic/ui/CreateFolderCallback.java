/*
 * Reacts to a folder operation started from TopicFolderMoveFragment by showing the fragment's load
 * view on start. On success or error it hides that view and toasts the message. On success it also
 * reports the move to the folder manager, chosen by the fragment's mode, and finishes the host
 * activity.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;

import app.common.util.ToastUtils2;

/**
 * The folder operation callback to enter new folder.
 */

public class CreateFolderCallback implements TopicFolderManager.FolderOperationCallback {

    private final TopicFolderMoveFragment fragment;

    public CreateFolderCallback(TopicFolderMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFolderOperationDone(TopicFolder folder, String message) {
        // A result can arrive after the fragment is detached, so isAdded guards every view and
        // activity access.
        if (fragment.isAdded()) {
            fragment.loadView.setVisibility(View.GONE);
            ToastUtils2.showText(fragment.hostActivity, message);
            // Mode 1 reports a folder move with the moved, target and returned folders; any other
            // mode reports a topic move into the returned folder.
            if (fragment.mode == 1) {
                fragment.folderManager.notifyFolderMoved(fragment.movedFolder, fragment.targetFolder, folder);
                fragment.getActivity().finish();
            } else {
                fragment.folderManager.notifyTopicMoved(fragment.movedFolder, folder, fragment.topic);
                fragment.getActivity().finish();
            }
        }
    }

    @Override
    public void onFolderOperationError(String message) {
        if (fragment.isAdded()) {
            fragment.loadView.setVisibility(View.GONE);
            ToastUtils2.showText(fragment.hostActivity, message);
        }
    }
}
