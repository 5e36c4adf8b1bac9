package app.editor2;

import android.webkit.WebView;

import com.elnoren.mobile.editor.bean.EditorData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class EditorPageClient extends NBSWebViewClient {
    public final EditorFragment editor;
    public final EditorData editorData;

    public EditorPageClient(EditorFragment editor2, EditorData editorData2) {
        this.editor = editor2;
        this.editorData = editorData2;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        EditorData editorData2 = this.editorData;
        if (editorData2 != null) {
            EditorFragment.applyEditorData(editor, editorData2);
        }
    }
}
