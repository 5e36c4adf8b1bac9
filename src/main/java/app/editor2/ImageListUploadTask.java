package app.editor2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import org.json.JSONArray;

/**
 * Inserts the given image list into the editor.
 */
@NBSInstrumented
public class ImageListUploadTask implements Runnable {
    public final JSONArray codeArray;
    public final AttachmentResolveTask resolveTask;
    public final JSONArray heightArray;
    public final JSONArray urlArray;
    public final JSONArray widthArray;
    /**
     * The arrays are expected to be index-aligned: urls, codes, widths, then heights, in that
     * constructor order.
     */
    public ImageListUploadTask(AttachmentResolveTask attachmentResolveTask, JSONArray jSONArray, JSONArray jSONArray2, JSONArray jSONArray3, JSONArray jSONArray4) {
        this.resolveTask = attachmentResolveTask;
        this.urlArray = jSONArray;
        this.codeArray = jSONArray2;
        this.widthArray = jSONArray3;
        this.heightArray = jSONArray4;
    }

    @Override
    public void run() {
        HtmlEditorBridge chatController = EditorFragment.getEditorPresenter(this.resolveTask.editor);
        JSONArray jSONArray = this.urlArray;
        // Every field is declared JSONArray, so the instanceof test holds for any non-null value
        // and the instrumentation toString is used; a null field takes the other branch and throws
        // NullPointerException.
        String str = !(jSONArray instanceof JSONArray) ? jSONArray.toString() : NBSJSONArrayInstrumentation.toString(jSONArray);
        JSONArray jSONArray2 = this.codeArray;
        String str2 = !(jSONArray2 instanceof JSONArray) ? jSONArray2.toString() : NBSJSONArrayInstrumentation.toString(jSONArray2);
        JSONArray jSONArray3 = this.widthArray;
        String str3 = !(jSONArray3 instanceof JSONArray) ? jSONArray3.toString() : NBSJSONArrayInstrumentation.toString(jSONArray3);
        JSONArray jSONArray4 = this.heightArray;
        // A delay of 0 asks for immediate insertion, unlike the per-image delay used by
        // ImageListTask.
        chatController.insertImageList(str, str2, str3, !(jSONArray4 instanceof JSONArray) ? jSONArray4.toString() : NBSJSONArrayInstrumentation.toString(jSONArray4), 0);
    }
}
