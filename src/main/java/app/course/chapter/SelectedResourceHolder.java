/*
 * Process-wide holder for the currently selected resources, built on first use of getInstance.
 */
package app.course.chapter;

import app.attachment.media.ListUtils;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存选中状态的资源的类
 */
public class SelectedResourceHolder {

    public static SelectedResourceHolder getInstance() {
        return InstanceHolder.instance;
    }

    public List<Resource> selectedResources;

    public List<Resource> getSelectedResources() {
        // When ListUtils.isEmpty reports the list empty, a new list replaces it. Callers should
        // therefore fetch the list again rather than keep an earlier reference.
        if (ListUtils.isEmpty(selectedResources)) {
            selectedResources = new ArrayList<>();
        }
        return selectedResources;
    }

    public void setSelectedResources(List<Resource> selectedResources) {
        this.selectedResources = selectedResources;
    }

    /**
     * Initialization-on-demand holder: the JVM builds the instance, thread-safely, the first time
     * getInstance touches this class.
     */
    private static class InstanceHolder {
        public static SelectedResourceHolder instance = new SelectedResourceHolder();
    }
}
