/*
 * Callback whose setUuid sends the received string straight to HtmlEditorFragment.applyText for
 * the stored fragment, instead of keeping it as a uuid.
 */
package app.attachment.picker;

import app.editor.model.IdentifiedItem;

public class ErrorTextCallback extends IdentifiedItem {
    public final HtmlEditorFragment fragment;

    public ErrorTextCallback(HtmlEditorFragment htmlEditorFragment) {
        this.fragment = htmlEditorFragment;
    }

    @Override
    public void setUuid(String string) {
        HtmlEditorFragment.applyText(this.fragment, string);
    }
}
