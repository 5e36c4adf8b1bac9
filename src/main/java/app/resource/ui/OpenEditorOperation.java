/*
 * Opens the resource list editor for the fragment's current resource, passing that resource's key
 * as the id.
 */
package app.resource.ui;

import app.account.Operation;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class OpenEditorOperation implements Operation {
    private final ResourceListFragment fragment;

    public OpenEditorOperation(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // The fragment must have a current resource here, since getKey is called on it directly.
        String cid = ResourceListFragment.getCurrentResource(fragment).getKey();
        ResourceListEditorActivity.start(fragment.getActivity(), cid);
    }
}
