/*
 * Click handler for one adapter row that forwards its resource to the adapter operator's onShare;
 * if no operator is set, the click does nothing.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceShareClickListener implements View.OnClickListener {
    public final ResCourseAdapter adapter;
    public final Resource resource;

    public ResourceShareClickListener(ResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        if (ResCourseAdapter.getOperator(adapter) != null) {
            ResCourseAdapter.getOperator(adapter).onShare(resource);
        }
    }
}
