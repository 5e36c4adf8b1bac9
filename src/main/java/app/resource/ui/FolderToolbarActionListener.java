/*
 * Handles the folder chooser's toolbar buttons by identity: the left action acts as back, and the
 * right one opens the folder editor for the chooser's current resource.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class FolderToolbarActionListener implements CToolbar.OnActionClickListener {

    private final FolderChooserFragment controller;

    public FolderToolbarActionListener(FolderChooserFragment ctrl) {
        controller = ctrl;
    }

    /**
     * Views are compared by reference against the toolbar's current actions, so a view that is
     * neither one falls through both branches and is ignored.
     */
    @Override
    public void onActionClick(View view) {
        // 返回操作
        if (view == FolderChooserFragment.getToolbar(controller).getLeftAction()) {
            controller.getActivity().onBackPressed();
        }
        // 打开文件夹编辑页
        else if (view == FolderChooserFragment.getToolbar(controller).getRightAction()) {
            ResourceFolderEditorActivity.start(controller.getContext(), FolderChooserFragment.getCurrentResource(controller).getKey());
        }
    }
}
