package app.misavio.listener;

import android.support.annotation.NonNull;

import b.E.a.b.a.j_2;
import b.E.a.b.f.d_2;

/**
 * Pull-to-refresh restarts paging at page 1 and reloads the folders.
 */
public class RefreshListener2 implements d_2 {
    public final PptFolderFragment owner;

    public RefreshListener2(PptFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(@NonNull j_2 refreshLayout) {
        PptFolderFragment.setPageIndex(owner,1);
        owner.loadFolders(true, PptFolderFragment.getPageIndex(owner));
    }
}
