/*
 * IdentifiedItem whose page result, delivered through setUuid by JsResultDispatcher, is passed to
 * EditorImageManager.localizeImages with the loader's editor context instead of being stored.
 */
package app.editor2;

import app.editor.EditorImageManager;
import app.editor.model.IdentifiedItem;

public class ReadyCallback extends IdentifiedItem {
    public final EditorLoadRunnable loader;

    public ReadyCallback(EditorLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void setUuid(String uuid) {
        EditorImageManager.getInstance(this.loader.editor.getContext()).localizeImages(null, uuid);
    }
}
