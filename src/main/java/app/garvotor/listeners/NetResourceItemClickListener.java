/*
 * Opens a folder when the user selects a folder entry in the network resource list; other entries
 * are ignored. Selecting a folder resets paging, makes that folder current, pushes its id onto the
 * activity's folder id list and reloads the list.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;

import note.editor.adapter.NetResourceAdapter;

public class NetResourceItemClickListener implements NetResourceAdapter.ResourceSelectListener {

    public final NetResourceActivity activity;

    public NetResourceItemClickListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int pos) {
        NetResource resource = NetResourceActivity.getResourceList(activity).get(pos);
        if (resource != null) {
            if (resource.isFolder()) {
                // Paging restarts at page 1, so the new folder's listing begins from its first
                // page.
                activity.pageNum = 1;
                NetResourceActivity.setFolderId(activity, resource.getResId());
                // This is read after setFolderId, so the id pushed is that of the folder just
                // entered.
                activity.folderIds.add(NetResourceActivity.getCurrentFolderId(activity));
                NetResourceActivity.fetchList(activity, true);
            }
        }
    }
}
