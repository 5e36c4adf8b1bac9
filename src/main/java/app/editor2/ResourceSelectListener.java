/*
 * Callback that passes selected resources to the editor, capped at ten.
 */
package app.editor2;

import com.elnoren.mobile.resource.Resource;

import app.common.util.ToastUtils2;
import app.live.callback.ResourceListCallback;

import java.util.List;

public class ResourceSelectListener implements ResourceListCallback {

    public final EditorFragment editor;

    public ResourceSelectListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onResourcesLoaded(List<Resource> resources) {
        // A null list counts as zero and is still passed on. Eleven resources show a toast and add
        // nothing; ten are added.
        int count = resources == null ? 0 : resources.size();
        if (count > 10) {
            ToastUtils2.show(editor.getContext(), "选择数量最多为10");
        } else {
            EditorFragment.addResources(editor, resources);
        }
    }
}
