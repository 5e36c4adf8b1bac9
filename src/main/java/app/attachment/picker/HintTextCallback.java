/*
 * Callback whose setUuid passes the received string directly to HtmlEditorFragment.applyText for
 * the stored fragment, without storing it.
 */
package app.attachment.picker;

import app.editor.model.IdentifiedItem;

public class HintTextCallback extends IdentifiedItem {
    public final HtmlEditorFragment fragment;

    public HintTextCallback(HtmlEditorFragment htmlEditorFragment) {
        this.fragment = htmlEditorFragment;
    }

    @Override
    public void setUuid(String string) {
        HtmlEditorFragment.applyText(this.fragment, string);
    }
}
