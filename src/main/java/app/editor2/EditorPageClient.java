/*
 * WebView client that, once the editor page has finished loading, pushes the stored editor data
 * into it through the fragment. With null data, the page is left as loaded.
 */
package app.editor2;

import android.webkit.WebView;

import com.elnoren.mobile.editor.bean.EditorData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class EditorPageClient extends NBSWebViewClient {
    public final EditorFragment editor;
    public final EditorData editorData;

    public EditorPageClient(EditorFragment editor, EditorData editorData) {
        this.editor = editor;
        this.editorData = editorData;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The superclass call runs first, before the data is applied.
        super.onPageFinished(webView, url);
        if (this.editorData != null) {
            EditorFragment.applyEditorData(editor, this.editorData);
        }
    }
}
