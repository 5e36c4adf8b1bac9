/*
 * Collect callback for ResourceListEditorActivity. onStart shows the loading view and disables
 * both toolbar actions while the request runs. onComplete turns them back on. On status 1 it moves
 * the activity's top and fixed section boundaries down once for each selected resource found
 * inside them, then clears the selection and refreshes the list. Any other status shows the result
 * message in a toast.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;
import com.fanzhou.loader.Result;

import java.util.List;

public class ResourceListLoadCallback implements ResourceCollector.CollectCallback {
    public final ResourceListEditorActivity activity;

    public ResourceListLoadCallback(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ResourceListEditorActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);
        ResourceListEditorActivity.getToolbar(this.activity).getLeftAction2().setEnabled(false);
        ResourceListEditorActivity.getToolbar(this.activity).getRightAction().setEnabled(false);
    }

    @Override
    public void onComplete(Result result) {
        // A finishing activity receives no updates, so its loading view and disabled actions are
        // left as they are.
        if (!this.activity.isFinishing()) {
            ResourceListEditorActivity.getLoadingView(this.activity).setVisibility(View.GONE);
            ResourceListEditorActivity.getToolbar(this.activity).getLeftAction2().setEnabled(true);
            ResourceListEditorActivity.getToolbar(this.activity).getRightAction().setEnabled(true);
            if (result.getStatus() == 1) {
                // Shift the section boundaries for every processed entry that lies inside them.
                if (ResourceListEditorActivity.getTopEndIndex(this.activity) >= 0 && ResourceListEditorActivity.getFixedEndIndex(this.activity) >= 0) {
                    // Selected and listed resources are matched by cataid and key together, not by
                    // object identity. The break stops the inner loop at the first match, so each
                    // selected resource moves the boundaries at most once.
                    for (Resource pinned : ResourceListEditorActivity.getSelectedResources(this.activity)) {
                        for (Resource r : ResourceListEditorActivity.getResources(this.activity)) {
                            if (StringUtils3.isEqual(pinned.getCataid(), r.getCataid()) && StringUtils3.isEqual(pinned.getKey(), r.getKey())) {
                                // The index is looked up in the list as it stands, and this
                                // callback does not change that list.
                                int index = ResourceListEditorActivity.getResources(this.activity).indexOf(r);
                                if (index != -1) {
                                    // Example with topEnd 2 and fixedEnd 5: a match at index 1
                                    // makes them 1 and 4; a match at index 4 makes fixedEnd 4; a
                                    // match at index 7 changes nothing.
                                    if (index <= ResourceListEditorActivity.getTopEndIndex(this.activity)) {
                                        ResourceListEditorActivity.decrementTopEndIndex(this.activity);
                                        ResourceListEditorActivity.decrementFixedEndIndex(this.activity);
                                    } else if (index <= ResourceListEditorActivity.getFixedEndIndex(this.activity)) {
                                        ResourceListEditorActivity.decrementFixedEndIndex(this.activity);
                                    }
                                    // Both boundaries are clamped at zero. Once topEnd is 0, a
                                    // further match at index 0 decrements it to -1 and the clamp
                                    // sets it back to 0, while fixedEnd still drops by one.
                                    if (ResourceListEditorActivity.getTopEndIndex(this.activity) < 0) {
                                        ResourceListEditorActivity.setTopEndIndex(this.activity, 0);
                                    }
                                    if (ResourceListEditorActivity.getFixedEndIndex(this.activity) < 0) {
                                        ResourceListEditorActivity.setFixedEndIndex(this.activity, 0);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // The selection is cleared only on success, so after a failed request the same
                // resources remain selected.
                ResourceListEditorActivity.getSelectedResources(this.activity).clear();
                ResourceListEditorActivity.getAdapter(this.activity).notifyDataSetChanged();
                ResourceListEditorActivity.refreshViews(this.activity);
                return;
            }
            ToastUtils2.show(this.activity, result.getMessage());
        }
    }
}
