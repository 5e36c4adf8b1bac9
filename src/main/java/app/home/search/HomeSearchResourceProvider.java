/*
 * Supplies the home search's resources to the course manager. The list always holds exactly the
 * fragment's search resource, and the current resource is resolved to its root.
 */
package app.home.search;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import app.resource.ui.MyCourseManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchResourceProvider implements MyCourseManager.ResourceProvider {

    public final NewHomeSearchFragment fragment ;

    public HomeSearchResourceProvider(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<Resource> getResources() {
        List<Resource> resources = new ArrayList<Resource>();
        resources.add(NewHomeSearchFragment.getSearchResource(fragment));
        return resources;
    }

    @Override
    public Resource getCurrentResource() {
        // A non-null folder on top of the stack overwrites fragment.currentResource as a side
        // effect. Otherwise the last stored value is used.
        if (NewHomeSearchFragment.getFolderStack(fragment).peek() != null) {
            fragment.currentResource = NewHomeSearchFragment.getFolderStack(fragment).peek();
        }
        return MyCourseManager.getRootResource(fragment.currentResource);
    }
}
