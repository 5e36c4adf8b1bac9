/*
 * Holds editor content until a uuid arrives. setUuid then forwards the saved content and that uuid
 * to the fragment's postContent; in MissionEditorFragment, the second argument becomes the saved
 * content.
 */
package app.attachment.picker;

import app.editor.model.IdentifiedItem;

public class InsertCallback extends IdentifiedItem {
    public final HtmlEditorFragment fragment;
    public final String content;

    public InsertCallback(HtmlEditorFragment htmlEditorFragment, String content) {
        this.fragment = htmlEditorFragment;
        this.content = content;
    }

    @Override
    public void setUuid(String string) {
        this.fragment.postContent(this.content, string);
    }
}
