/*
 * Reacts to MyCourseManager resource changes for a CourseListEditorActivity. After a load or a
 * child replacement it refreshes all registered web app fragments, re-enables the save button and
 * hides the loading view. In folder mode it then removes each changed resource from the root's
 * children and from the full resource list, clears the selection and redraws the list. A
 * sub-resource change only clears the selection and redraws, onCleared only refreshes the web app
 * fragments, and updates and moves are ignored.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.Iterator;
import java.util.List;

import app.common.util.StringUtils3;
import app.webapp.listeners.WebAppFragmentRegistry;

/**
 * 课程列表编辑器回调
 */
public class CourseListEditorCallback implements MyCourseManager.ResourceChangeListener {

    public final CourseListEditorActivity activity;

    public CourseListEditorCallback(CourseListEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Outside folder mode only the web app refresh, save button and loading view change; neither
     * list is touched.
     */
    @Override
    public void onResourcesLoaded(List<Resource> changed) {
        WebAppFragmentRegistry.getInstance().refreshAll();
        CourseListEditorActivity.getSaveButton(activity).setEnabled(true);
        CourseListEditorActivity.getLoadingView(activity).setVisibility(View.GONE);

        if (CourseListEditorActivity.isFolderMode(activity)) {
            // Two resources match when both cataid and key are equal under StringUtils3.isEqual,
            // and every match is removed, not only the first. With 3 changed items and 10
            // children, this pass makes 30 comparisons.
            for (Resource resource : changed) {
                Iterator<Resource> iterator = CourseListEditorActivity.getRootResource(activity).getSubResource().iterator();
                while (iterator.hasNext()) {
                    Resource r = iterator.next();
                    if (StringUtils3.isEqual(resource.getCataid(), r.getCataid()) &&
                            StringUtils3.isEqual(resource.getKey(), r.getKey())) {
                        iterator.remove();
                    }
                }
            }
            // The same match is applied to the activity's full resource list, so the items leave
            // both the tree and the flat list.
            for (Resource resource : changed) {
                Iterator<Resource> iterator = CourseListEditorActivity.getAllResources(activity).iterator();
                while (iterator.hasNext()) {
                    Resource r = iterator.next();
                    if (StringUtils3.isEqual(resource.getCataid(), r.getCataid()) &&
                            StringUtils3.isEqual(resource.getKey(), r.getKey())) {
                        iterator.remove();
                    }
                }
            }
            // The selection is cleared because selected items may just have been removed; the
            // adapter is notified before refreshList runs.
            CourseListEditorActivity.getSelectedResources(activity).clear();
            CourseListEditorActivity.getAdapter(activity).notifyDataSetChanged();
            CourseListEditorActivity.refreshList(activity);
        }
    }

    /**
     * Neither argument is used; only the selection and the list display are reset.
     */
    @Override
    public void onSubResourcesChanged(Resource parent, List<Resource> changed) {
        CourseListEditorActivity.getSelectedResources(activity).clear();
        CourseListEditorActivity.getAdapter(activity).notifyDataSetChanged();
        CourseListEditorActivity.refreshList(activity);
    }

    /**
     * Handles the removed list exactly as onResourcesLoaded handles its list; the parent argument
     * is not used.
     */
    @Override
    public void onChildrenReplaced(Resource parent, List<Resource> removed) {
        WebAppFragmentRegistry.getInstance().refreshAll();
        CourseListEditorActivity.getSaveButton(activity).setEnabled(true);
        CourseListEditorActivity.getLoadingView(activity).setVisibility(View.GONE);

        if (CourseListEditorActivity.isFolderMode(activity)) {
            for (Resource resource : removed) {
                Iterator<Resource> iterator = CourseListEditorActivity.getRootResource(activity).getSubResource().iterator();
                while (iterator.hasNext()) {
                    Resource r = iterator.next();
                    if (StringUtils3.isEqual(resource.getCataid(), r.getCataid()) &&
                            StringUtils3.isEqual(resource.getKey(), r.getKey())) {
                        iterator.remove();
                    }
                }
            }
            for (Resource resource : removed) {
                Iterator<Resource> iterator = CourseListEditorActivity.getAllResources(activity).iterator();
                while (iterator.hasNext()) {
                    Resource r = iterator.next();
                    if (StringUtils3.isEqual(resource.getCataid(), r.getCataid()) &&
                            StringUtils3.isEqual(resource.getKey(), r.getKey())) {
                        iterator.remove();
                    }
                }
            }
            CourseListEditorActivity.getSelectedResources(activity).clear();
            CourseListEditorActivity.getAdapter(activity).notifyDataSetChanged();
            CourseListEditorActivity.refreshList(activity);
        }
    }

    @Override
    public void onResourceUpdated(Resource resource) {

    }

    @Override
    public void onResourceMoved(Resource target, Resource source) {

    }

    @Override
    public void onCleared() {
        WebAppFragmentRegistry.getInstance().refreshAll();
    }
}
