/*
 * Receives the copied resource list from the resource cache, feeds it into the folder-move
 * dialog's list and then refreshes the dialog's adapter.
 */
package app.resource.folder;

import android.content.Context;

import app.resource.ui.ResourceCache;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.List;

public class DialogLoadCallback implements ResourceCache.CopyAllCallback {
    public final FolderMoveTask dialog;

    public DialogLoadCallback(FolderMoveTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCopyStart() {
    }

    @Override
    public void onCopied(Context context, List<Resource> resources, Account account) {
        // Appends rather than replaces, so entries already in the list stay; the context and
        // account are not used.
        FolderMoveTask.getResourceList(dialog).addAll(resources);
        FolderMoveTask.refreshAdapter(dialog);
    }
}
