/*
 * Pull-to-refresh handler that resets the owner fragment's page index to 1 and reloads folders
 * from that first page, passing true to loadFolders.
 */
package app.misavio.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RefreshListener2 implements OnRefreshListener {
    public final PptFolderFragment owner;

    public RefreshListener2(PptFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The index is reset before loading so the reload reads page 1, whatever page earlier
        // loads reached.
        PptFolderFragment.setPageIndex(owner,1);
        owner.loadFolders(true, PptFolderFragment.getPageIndex(owner));
    }
}
