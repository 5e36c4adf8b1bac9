/*
 * Dialog button handler that deletes the bound folder through
 * NoticeListFragment.deleteFolderStatic, using the fragment captured at construction. The which
 * argument is ignored, so any button wired to this handler triggers the deletion.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.bean.Folders;

public class FolderDeleteListener implements DialogInterface.OnClickListener {

    public final NoticeListFragment fragment;
    public final Folders folder;

    public FolderDeleteListener(NoticeListFragment fragment, Folders folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoticeListFragment.deleteFolderStatic(fragment, folder);
    }
}
