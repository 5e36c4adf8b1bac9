/*
 * Drives the list editor's UI around an upload on the selected resources. onStart disables both
 * toolbar actions and shows the loading view. onUploaded restores both unless the activity is
 * finishing. On status 1 it shrinks the top and fixed section end indices for each selected item
 * still in the list, then clears the selection and refreshes. The returned message is toasted
 * whenever the activity is not finishing.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

public class ResourceOperationCallback3 implements ResourceCenter.UploadCallback {

    public final ResourceListEditorActivity editor;

    public ResourceOperationCallback3(ResourceListEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onStart() {
        ResourceListEditorActivity.getToolbar(editor).getLeftAction2().setEnabled(false);
        ResourceListEditorActivity.getToolbar(editor).getRightAction().setEnabled(false);
        ResourceListEditorActivity.getLoadingView(editor).setVisibility(View.VISIBLE);
    }

    @Override
    public void onUploaded(Result result) {
        // Returning early leaves the toolbar disabled and shows no toast, since the activity is
        // already closing.
        if (editor.isFinishing()) {
            return;
        }

        ResourceListEditorActivity.getToolbar(editor).getLeftAction2().setEnabled(true);
        ResourceListEditorActivity.getToolbar(editor).getRightAction().setEnabled(true);

        ResourceListEditorActivity.getLoadingView(editor).setVisibility(View.GONE);

        if (result.getStatus() == 1) {
            // 按被移除条目的位置修正两段列表的结束位置
            for (int i = 0; i < ResourceListEditorActivity.getSelectedResources(editor).size(); i++) {
                Resource r = ResourceListEditorActivity.getSelectedResources(editor).get(i);

                // Once either end index is negative, every remaining item is skipped and no
                // boundary changes.
                if (ResourceListEditorActivity.getTopEndIndex(editor) < 0 ||
                        ResourceListEditorActivity.getFixedEndIndex(editor) < 0) {
                    continue;
                }

                // indexOf compares with equals, and a selected item that is not in the list leaves
                // both indices as they are.
                int index = ResourceListEditorActivity.getResources(editor).indexOf(r);
                if (index != -1) {
                    // Example with topEnd 2 and fixedEnd 5: index 1 lowers both to 1 and 4, index
                    // 4 lowers only fixedEnd to 4, and index 7 changes neither.
                    if (index <= ResourceListEditorActivity.getTopEndIndex(editor)) {
                        ResourceListEditorActivity.decrementTopEndIndex(editor);
                        ResourceListEditorActivity.decrementFixedEndIndex(editor);
                    } else if (index <= ResourceListEditorActivity.getFixedEndIndex(editor)) {
                        ResourceListEditorActivity.decrementFixedEndIndex(editor);
                    }

                    // With topEnd 0 and index 0 removed, the decrement gives -1 and the clamp sets
                    // it back to 0, so the check above does not skip later items.
                    if (ResourceListEditorActivity.getTopEndIndex(editor) < 0) {
                        ResourceListEditorActivity.setTopEndIndex(editor, 0);
                    }

                    if (ResourceListEditorActivity.getFixedEndIndex(editor) < 0) {
                        ResourceListEditorActivity.setFixedEndIndex(editor, 0);
                    }
                }
            }

            // The selection is cleared only after the loop, which reads it on every pass.
            ResourceListEditorActivity.getSelectedResources(editor).clear();
            ResourceListEditorActivity.getAdapter(editor).notifyDataSetChanged();
            ResourceListEditorActivity.refreshViews(editor);
        }

        // 显示返回的消息
        ToastUtils2.showText(editor, result.getMessage());
    }
}
