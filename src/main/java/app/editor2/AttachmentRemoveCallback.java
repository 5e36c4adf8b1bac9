/*
 * Parses a result string delivered through setUuid into attachments, drops each pending attachment
 * of the editor that matches one of them, and sends whatever is still pending to the editor
 * presenter as two JSON strings: the content ids and the full attachment objects. The pending list
 * is owned by EditorFragment and read through its static accessor on every use. This callback
 * empties it at the end.
 */
package app.editor2;

import app.editor.model.IdentifiedItem;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class AttachmentRemoveCallback extends IdentifiedItem {
    public final EditorFragment editor;

    public AttachmentRemoveCallback(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void setUuid(String result) {
        try {
            // Wrapping in brackets turns a single JSON object into a one-element array, so the
            // array parser can read it.
            List attachmentsFromJson = Attachment.getAttachmentsFromJson("[" + result + "]");
            if (!(attachmentsFromJson == null || attachmentsFromJson.isEmpty())) {
                //从后往前移除与返回结果相同的待处理附件
                int size = EditorFragment.getPendingAttachments(editor).size();
                // Walks the pending list from its last index down to 0, so removing the element at
                // size - 1 never shifts an index that is still to be visited.
                while (size > 0) {
                    Attachment pendingAttachment = EditorFragment.getPendingAttachments(editor).get(size - 1);
                    Iterator it = attachmentsFromJson.iterator();
                    while (it.hasNext()) {
                        Attachment attachment = (Attachment) it.next();
                        if (pendingAttachment.compareTo(attachment)) {
                            EditorFragment.getPendingAttachments(editor).remove(pendingAttachment);
                            break;
                        }
                    }
                    size--;
                }
            }
        } catch (Exception unused) {
        }
        // Runs even when parsing failed, because the catch above swallows the exception. A null or
        // empty pending list sends nothing.
        if (EditorFragment.getPendingAttachments(editor) != null && !EditorFragment.getPendingAttachments(editor).isEmpty()) {
            ArrayList cids = new ArrayList();
            Iterator it = EditorFragment.getPendingAttachments(editor).iterator();
            while (it.hasNext()) {
                Attachment attachment = (Attachment) it.next();
                attachment.getCid();
                cids.add(attachment.getCid());
            }
            Gson converter = new GsonBuilder().disableHtmlEscaping().create();
            ArrayList pendingAttachments = EditorFragment.getPendingAttachments(editor);
            String json = !(converter instanceof Gson) ? converter.toJson(pendingAttachments) : NBSGsonInstrumentation.toJson(converter, pendingAttachments);
            Gson converters = new GsonBuilder().disableHtmlEscaping().create();
            String cidsJson = converters instanceof Gson ? NBSGsonInstrumentation.toJson(converters, cids) : converters.toJson(cids);
            if (EditorFragment.getEditorPresenter(editor) != null) {
                EditorFragment.getEditorPresenter(editor).insertAttachments(cidsJson, json);
            }
            // The list is cleared even when there is no presenter, so those attachments are not
            // sent later.
            EditorFragment.getPendingAttachments(editor).clear();
        }
    }
}
