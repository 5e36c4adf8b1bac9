/*
 * Receives the folder picker's result and replaces the activity's resource list in place: it
 * clears the list, adds every returned resource, then tells the activity to refresh. The list
 * object itself is kept, so other holders of it see the new contents.
 */
package app.course.chapter;

import app.course.data.FolderPicker;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class FolderChildListCallback implements FolderPicker.ResultCallback {

  public final FolderChildListActivity activity;

  public FolderChildListCallback(FolderChildListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(List<Resource> resourceList) {
    FolderChildListActivity.getResourceList(activity).clear();
    FolderChildListActivity.getResourceList(activity).addAll(resourceList);
    FolderChildListActivity.notifyResourcesChanged(activity);
  }
}
