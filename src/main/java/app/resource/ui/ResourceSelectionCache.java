/*
 * Holds a process-wide list of selected resources, treating two entries as equal when cataid and
 * key both match. The list is static, so all instances share it. The listener is only stored and
 * returned; nothing in this class calls it.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;

public class ResourceSelectionCache {

    public static List<Resource> selectedResources = new ArrayList<>();

    /**
     * Created eagerly, so getInstance builds a new instance only if this public field has been set
     * to null.
     */
    public static ResourceSelectionCache INSTANCE = new ResourceSelectionCache();

    public static synchronized ResourceSelectionCache getInstance() {
        if (INSTANCE == null) {
            synchronized (ResourceSelectionCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ResourceSelectionCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A null resource is ignored. Otherwise it is wrapped in a one-element list and given the same
     * duplicate check as addResources.
     */
    public void addResource(Resource resource) {
        if (resource == null) {
            return;
        }
        boolean selected = false;
        List<Resource> resources = new ArrayList<>();
        resources.add(resource);
        for (Resource res : resources) {
            selected = false;
            for (Resource r : selectedResources) {
                // For example, with (A,1) selected, another object with (A,1) is skipped and (A,2)
                // is appended.
                if (StringUtils3.isEqual(res.getCataid(), r.getCataid()) && StringUtils3.isEqual(res.getKey(), r.getKey())) {
                    selected = true;
                    break;
                }
            }

            if (!selected) {
                selectedResources.add(res);
            }
        }
    }

    public void removeResource(Resource resource){
        // The resource must be non-null. Only the first match is removed, and the loop stops right
        // after the removal.
        for (Resource r : selectedResources) {
            if(StringUtils3.isEqual(resource.getCataid(), r.getCataid()) && StringUtils3.isEqual(resource.getKey(), r.getKey())){
                selectedResources.remove(r);
                break;
            }
        }
    }

    public void addResources(List<Resource> resources) {
        boolean selected = false;
        // Each input is checked against the growing shared list, so a second copy within the same
        // input list is also skipped. The list argument must be non-null.
        for (Resource res : resources) {
            selected = false;
            for (Resource r : selectedResources) {
                if (StringUtils3.isEqual(res.getCataid(), r.getCataid()) && StringUtils3.isEqual(res.getKey(), r.getKey())) {
                    selected = true;
                    break;
                }
            }

            if (!selected) {
                selectedResources.add(res);
            }
        }
    }

    public List<Resource> getSelectedResources() {
        // Returns the live shared list, so changes by the caller alter the selection itself.
        return selectedResources;
    }

    public void clearSelected() {
        if(null != selectedResources){
            selectedResources.clear();
        }
    }

    public ResourceChangeListener listener;

    public interface ResourceChangeListener {
        void onResourcesChanged(List<Resource> resources);
    }

    public void setListener(ResourceChangeListener listener) {
        this.listener = listener;
    }

    public ResourceChangeListener getListener() {
        return listener;
    }
}
