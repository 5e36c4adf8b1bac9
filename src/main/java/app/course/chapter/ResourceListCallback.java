/*
 * Takes the resources chosen in the selection cache and passes a non-empty list on to the fragment
 * for upload.
 */
package app.course.chapter;

import app.resource.ui.ResourceSelectionCache;
import app.resource.ui.ResourceSelectionCache.ResourceChangeListener;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceListCallback implements ResourceChangeListener {

  public final CourseChapterFragment fragment;

  public ResourceListCallback(CourseChapterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResourcesChanged(List<Resource> resources) {
    // Unregisters itself first, so it handles only one change; an empty list just ends the wait
    // without uploading.
    ResourceSelectionCache.getInstance().setListener(null);
    if (!resources.isEmpty()) {
      CourseChapterFragment.invokeUploadResources(fragment, resources);
    }
  }
}
