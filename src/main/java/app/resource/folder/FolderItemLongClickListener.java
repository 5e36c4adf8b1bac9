/*
 * Long-press handler for the folder list. For a resource row it opens the fragment's folder
 * editor, passing 1 when the resource's topsign is 1 and 0 otherwise. It always returns true, so
 * the long press is consumed.
 */
package app.resource.folder;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final FolderShelfFragment fragment;

    public FolderItemLongClickListener(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // In history mode the press is consumed and nothing else happens.
        if (FolderShelfFragment.isHistoryModeOf(fragment)) {
            return true;
        }
        // Subtracting the header rows gives the index into the loaded resources. With 1 header and
        // 3 resources, pos 4 gives 3, which fails the check, so rows past the data are ignored.
        if (pos - FolderShelfFragment.getListView(fragment).getHeaderViewsCount()
                < FolderShelfFragment.getLoadedResources(fragment).size()) {
            Object obj = parent.getItemAtPosition(pos);
            if (obj instanceof Resource) {
                Resource resource = (Resource) obj;
                int folderType = resource.getTopsign() == 1 ? 1 : 0;
                FolderShelfFragment.openFolderEditorFrom(fragment, folderType);
            }
        }
        return true;
    }
}
