/*
 * Click handler for one adapter row that forwards its resource to the adapter operator's onDelete.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceFolderClickListener implements View.OnClickListener {
    public final ResCourseAdapter adapter;
    public final Resource resource;

    public ResourceFolderClickListener(ResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        // If the adapter has no operator set, the click does nothing.
        if (ResCourseAdapter.getOperator(adapter) != null) {
            ResCourseAdapter.getOperator(adapter).onDelete(resource);
        }
    }
}
