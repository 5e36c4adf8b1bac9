/*
 * Supplies the resource manager with the subject list's state: a one-item list holding the
 * selected resource, and a root resolved from the current folder.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceListProvider implements ResourceManager.ResourceSource {

    private final SubjectListFragment source;

    public ResourceListProvider(SubjectListFragment subjectListFragment) {
        source = subjectListFragment;
    }

    @Override
    public List<Resource> getResources() {
        // A new list is built on each call, so adding or removing entries in it does not change
        // the fragment's state.
        List<Resource> resList = new ArrayList<>();
        resList.add(SubjectListFragment.getSelectedResource(source));
        return resList;
    }

    @Override
    public Resource getRootResource() {
        return ResourceManager.getRootResource(SubjectListFragment.getCurrentFolder(source));
    }
}
