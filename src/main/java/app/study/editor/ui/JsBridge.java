/*
 * Connects native screens to the HH script object of the editor page in a WebView. Every call
 * becomes a javascript: URL through evaluate. Text values are escaped into single-quoted JS
 * literals, while JSON is spliced in as a literal. Requests store a callback under a random id and
 * ask the page to call courseEditor.onResult with that id. ResultInterface, which the constructor
 * registers, looks up the callback and posts the answer to the main thread.
 */
package app.study.editor.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The bridge to the course editor page (its HH script object) in a WebView: objects picked in the
 * app go in as JSON through HH.insertObject, and the page's content is asked for by a request id
 * that the page answers through the "courseEditor" interface, on the main thread.
 */
public class JsBridge {

    /**
     * The page answers requests through this global name.
     */
    public static final String JS_INTERFACE_NAME = "courseEditor";

    /** Hears the page's answer to one request. */
    public interface Callback<T> {
        void onResult(T result);
    }

    private final WebView webView;
    /**
     * JavascriptInterface methods run on a WebView background thread, so results are posted
     * through this main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The map is locked because request adds entries on the caller's thread and onResult removes
     * them on the bridge thread.
     */
    private final Map<String, Callback<String>> pending = new HashMap<>();

    public JsBridge(WebView webView) {
        this.webView = webView;
        // The interface is registered at construction, so it is in place before any request is
        // made.
        webView.addJavascriptInterface(new ResultInterface(), JS_INTERFACE_NAME);
    }

    public void evaluate(String script) {
        // A javascript: URL is percent-decoded, so every % becomes %25; "50%" survives as "50%"
        // instead of starting an escape sequence.
        webView.loadUrl("javascript:" + script.replace("%", "%25"));
    }

    private void insertObject(String type, String json) {
        // The type is quoted, and the JSON text is inserted as a JS object literal, so the
        // argument must already be valid JSON.
        evaluate("HH.insertObject('" + type + "'," + json + ")");
    }

    public void insertVoice(String json) {
        insertObject("voice", json);
    }

    public void insertCloudFiles(String json) {
        insertObject("cloud", json);
    }

    public void insertQuestions(String json) {
        insertObject("question", json);
    }

    public void insertDiscussion(String json) {
        insertObject("discussion", json);
    }

    public void insertLibraryResources(String json) {
        insertObject("resourceLibrary", json);
    }

    public void insertMicroCourse(String json) {
        insertObject("microCourse", json);
    }

    public void insertAttachments(String json) {
        insertObject("attachment", json);
    }

    public void insertResources(String json) {
        insertObject("resource", json);
    }

    public void insertChapter(String json) {
        insertObject("chapter", json);
    }

    public void insertImage(String json) {
        insertObject("image", json);
    }

    public void insertVideo(String json) {
        insertObject("video", json);
    }

    public void insertAudio(String json) {
        insertObject("audio", json);
    }

    public void insertLink(String json) {
        insertObject("link", json);
    }

    public void insertTable(String json) {
        insertObject("table", json);
    }

    public void insertFormula(String json) {
        insertObject("formula", json);
    }

    /** Applies the format option (a menu item of the page's context menu) at the selection. */
    public void runOption(String option) {
        // The option is called as a page function with the string "true"; option f runs f("true").
        evaluate(option + "(\"true\")");
    }

    public void setHint(String hint) {
        // Alias of setPlaceholder.
        setPlaceholder(hint);
    }

    public void setContent(String html) {
        // Alias of setBody.
        setBody(html);
    }

    public void insertText(String text) {
        // The text is escaped so quotes and line breaks stay inside the single-quoted literal.
        evaluate("HH.insertText('" + escape(text) + "')");
    }

    public void openTool(String name) {
        evaluate("HH.openTool('" + escape(name) + "')");
    }

    public void setTitle(String title) {
        evaluate("HH.setTitle('" + escape(title) + "')");
    }

    public void setBody(String html) {
        evaluate("HH.setContent('" + escape(html) + "')");
    }

    public void setPlaceholder(String placeholder) {
        evaluate("HH.setPlaceholder('" + escape(placeholder) + "')");
    }

    /** The title and body of the editor, as a JSON object with "content". */
    public void fetchEditorContent(Callback<String> callback) {
        request("HH.getEditorData()", callback);
    }

    /** The content of the card being edited. */
    public void fetchCardContent(Callback<String> callback) {
        request("HH.getCardContent()", callback);
    }

    /** The content of a new card. */
    public void fetchNewContent(Callback<String> callback) {
        request("HH.getNewContent()", callback);
    }

    public void fetchContent(Callback<String> callback) {
        request("HH.getContent()", callback);
    }

    private void request(String script, Callback<String> callback) {
        // A random id pairs each answer with its callback, even when several requests are in
        // flight.
        String id = UUID.randomUUID().toString();
        synchronized (pending) {
            pending.put(id, callback);
        }
        // The page evaluates the HH call and passes its value back as courseEditor.onResult(id,
        // value); if the page never answers, the callback stays in pending.
        evaluate(JS_INTERFACE_NAME + ".onResult('" + id + "'," + script + ")");
    }

    private static String escape(String value) {
        if (value == null) {
            // null becomes an empty JS string.
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 end a line inside older JS string literals, so they are
                // written as escapes.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public class ResultInterface {
        @JavascriptInterface
        public void onResult(String id, final String result) {
            final Callback<String> callback;
            synchronized (pending) {
                // remove means each id is answered at most once; an unknown or repeated id finds
                // no callback and is ignored.
                callback = pending.remove(id);
            }
            if (callback != null) {
                // The result string is handed unchanged to the callback on the main thread.
                handler.post(() -> callback.onResult(result));
            }
        }
    }
}
