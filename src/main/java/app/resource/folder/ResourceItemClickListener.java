/*
 * Item click listener for the course list that opens a sub folder when the clicked item's contents
 * are folder info, and opens the resource otherwise.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import com.yanzhenjie.recyclerview.OnItemClickListener;

public class ResourceItemClickListener implements OnItemClickListener {
    public final CourseListFragment fragment;

    public ResourceItemClickListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int p) {
        // Position p indexes the fragment's adapter, so it must lie within the adapter's items.
        Resource resource = CourseListFragment.getAdapter(fragment).getItem(p);
        // The instanceof check is false for null contents, so such items open as a resource.
        if (resource.getContents() instanceof FolderInfo) {
            CourseListFragment.openSubFolderFrom(fragment, resource);
        } else {
            CourseListFragment.openResourceFrom(fragment, resource);
        }
    }
}
