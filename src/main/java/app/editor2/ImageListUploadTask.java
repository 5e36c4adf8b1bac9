/*
 * Runnable that sends four prepared JSON arrays of image URLs, codes, widths and heights to the
 * editor presenter of its resolve task. The list is inserted on run with no delay.
 */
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
     * The arrays are passed on in the order url, code, width, height. The receiver matches them by
     * index, so they should have equal lengths.
     */
    public ImageListUploadTask(AttachmentResolveTask attachmentResolveTask, JSONArray urlArray, JSONArray codeArray, JSONArray widthArray, JSONArray heightArray) {
        this.resolveTask = attachmentResolveTask;
        this.urlArray = urlArray;
        this.codeArray = codeArray;
        this.widthArray = widthArray;
        this.heightArray = heightArray;
    }

    @Override
    public void run() {
        // The presenter is taken from the resolve task's editor at run time, not at construction.
        HtmlEditorBridge chatController = EditorFragment.getEditorPresenter(this.resolveTask.editor);
        // Each array is turned into its JSON text through the instrumentation helper.
        String urls = !(urlArray instanceof JSONArray) ? urlArray.toString() : NBSJSONArrayInstrumentation.toString(urlArray);
        String codes = !(codeArray instanceof JSONArray) ? codeArray.toString() : NBSJSONArrayInstrumentation.toString(codeArray);
        String widths = !(widthArray instanceof JSONArray) ? widthArray.toString() : NBSJSONArrayInstrumentation.toString(widthArray);
        // A delay of zero inserts the list immediately.
        chatController.insertImageList(urls, codes, widths, !(heightArray instanceof JSONArray) ? heightArray.toString() : NBSJSONArrayInstrumentation.toString(heightArray), 0);
    }
}
