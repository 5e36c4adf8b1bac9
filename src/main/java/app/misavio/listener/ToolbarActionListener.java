/*
 * Dispatches toolbar taps for the PPT folder screen by the identity of the tapped view. The right
 * action opens folder creation, the left action acts as a back press, and any other view is
 * ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

/**
 * Toolbar回调
 */

public class ToolbarActionListener implements CToolbar.OnActionClickListener {

    public final PptFolderFragment presenter;

    public ToolbarActionListener(PptFolderFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActionClick(View v) {
        if (v == PptFolderFragment.getToolbar(presenter).getRightAction()) {
            PptFolderFragment.openCreateFolder(presenter);
        } else if (v == PptFolderFragment.getToolbar(presenter).getLeftAction()) {
            presenter.getActivity().onBackPressed();
        }
    }
}
