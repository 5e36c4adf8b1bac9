/*
 * Callback whose setUuid passes the received string to HtmlEditorFragment.callHandleUuid for the
 * stored fragment.
 */
package app.attachment.picker;

import app.editor.model.IdentifiedItem;

public class SaveContentCallback extends IdentifiedItem {
    public final HtmlEditorFragment fragment;

    public SaveContentCallback(HtmlEditorFragment htmlEditorFragment) {
        this.fragment = htmlEditorFragment;
    }

    @Override
    public void setUuid(String string) {
        HtmlEditorFragment.callHandleUuid(this.fragment, string);
    }
}
