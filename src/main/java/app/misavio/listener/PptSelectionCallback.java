/*
 * Adapts PPT folder list callbacks to the folder fragment. A click opens the chosen folder,
 * isSelected reports whether the item is movable, and isPrivate is true exactly when the item is
 * not in the move list.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassPPT;

/**
 * ppt文件夹列表点击回调
 */
public class PptSelectionCallback implements PptFolderAdapter.FolderActionListener {

    public final PptFolderFragment presenter;

    public PptSelectionCallback(PptFolderFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFolderClick(ClassPPT item) {
        PptFolderFragment.openFolderFor(presenter, item);
    }

    @Override
    public boolean isSelected(ClassPPT item) {
        return PptFolderFragment.checkMovable(presenter,item) ? true : false;
    }

    @Override
    public boolean isPrivate(ClassPPT obj) {
        return PptFolderFragment.checkInMoveList(presenter, obj) ? false : true;
    }
}
