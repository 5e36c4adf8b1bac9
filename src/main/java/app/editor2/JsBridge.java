/*
 * Bridge between Java and the HTML editor page in a WebView. Commands go out as javascript: URLs
 * that call the page's HH object, and results come back through a JavaScript interface registered
 * as "javaJs". For a request with a callback, the IdentifiedItem waits in pendingCallbacks while
 * the script wraps its expression in javaJs.onResult(uuid, ...). The page's reply is matched by
 * uuid and delivered on the handler as a JsResultDispatcher. Text values are escaped into
 * single-quoted JS literals, while object payloads go in as raw JS expressions.
 */
package app.editor2;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.attachment.media.PreferenceUtils;
import app.editor.model.IdentifiedItem;

import java.util.ArrayList;
import java.util.List;

public class JsBridge {
    public static final String JS_INTERFACE_NAME = "javaJs";
    public Handler handler = new Handler();
    /**
     * Callbacks waiting for a page result, oldest first; evaluateWithCallback caps the list at 10.
     */
    public List<IdentifiedItem> pendingCallbacks = new ArrayList();
    /**
     * Preference key whose stored HTML setContentFromCache loads into the page.
     */
    public static final String SP_CONTENT_KEY = "sp_html_editor_content";
    public WebView webView;

    public class JsCallbackBridge {
        /**
         * Called from the page. Only the first item with a matching uuid is removed and delivered,
         * 10 ms later on handler. A uuid with no match, for example one evicted by ten newer
         * requests, is ignored.
         */
        @JavascriptInterface
        public void onResult(String uuid, String result) {
            for (int i = 0; i < JsBridge.getPendingCallbacks(JsBridge.this).size(); i++) {
                IdentifiedItem jsCallback = (IdentifiedItem) JsBridge.getPendingCallbacks(JsBridge.this).get(i);
                if (TextUtils.equals(uuid, jsCallback.getUuid())) {
                    JsBridge.this.handler.postDelayed(new JsResultDispatcher(this, jsCallback, result), 10L);
                    JsBridge.getPendingCallbacks(JsBridge.this).remove(i);
                    return;
                }
            }
        }
    }

    public static List getPendingCallbacks(JsBridge jsBridge) {
        return jsBridge.pendingCallbacks;
    }

    public JsBridge(WebView webView) {
        this.webView = webView;
        // Registers the receiver that the wrapped callback scripts call as javaJs.
        this.webView.addJavascriptInterface(new JsCallbackBridge(), JS_INTERFACE_NAME);
    }

    public void requestContent() {
        loadScript("HH.getContent()");
    }

    public void setContentFromCache() {
        evaluateFormatted("HH.setContent('%s')", escapeJsString(PreferenceUtils.getString(this.webView.getContext(), SP_CONTENT_KEY, "")));
    }

    /**
     * Calls a global getContent, not HH.getContent.
     */
    public void requestPlainContent() {
        loadScript("getContent()");
    }

    /**
     * data is pasted unescaped as the second argument, so it must already be a valid JavaScript
     * expression such as an object literal; the same holds for every insertObject wrapper that
     * takes data.
     */
    public void insertDalneTia(String data) {
        evaluateFormatted("HH.insertObject('cloud',%s)", data);
    }

    public void setPlaceholder(String placeholder) {
        evaluateFormatted("HH.setPlaceholder('%s')", escapeJsString(placeholder));
    }

    public void insertHtml(String html) {
        evaluateFormatted("HH.insertHtml('%s')", escapeJsString(html));
    }

    public void insertImage(String src) {
        // Builds a one-element array literal with the escaped src and a left float; for example,
        // src a'b becomes [{ src: 'a\'b', floatStyle : 'left' }].
        evaluateFormatted("HH.insertImage(%s)", String.format("[{\nsrc: '%s',\nfloatStyle : 'left'\n}]", escapeJsString(src)));
    }

    public void insertBbs(String data) {
        evaluateFormatted("HH.insertObject('bbs',%s)", data);
    }

    public void insertMicroCourse(String data) {
        evaluateFormatted("HH.insertObject('microCourse',%s)", data);
    }

    public void insertMySpace(String data) {
        evaluateFormatted("HH.insertObject('mySpace',%s)", data);
    }

    public void insertNote(String data) {
        evaluateFormatted("HH.insertObject('note',%s)", data);
    }

    /**
     * Inserts an object given only by its type, escaped as a string literal.
     */
    public void insertObjectOfType(String type) {
        evaluateFormatted("HH.insertObject('%s')", escapeJsString(type));
    }

    public void insertQa(String data) {
        evaluateFormatted("HH.insertObject('qa',%s)", data);
    }

    public void insertResourceLibrary(String data) {
        evaluateFormatted("HH.insertObject('resourceLibrary',%s)", data);
    }

    public void insertVideo(String data) {
        evaluateFormatted("HH.insertObject('video',%s)", data);
    }

    public void setContent(String content) {
        evaluateFormatted("HH.setContent('%s')", escapeJsString(content));
    }

    /**
     * Like executeScript, runs the script as given without escaping.
     */
    public void evaluateScript(String script) {
        loadScript(script);
    }

    /**
     * Without a callback, the page's return value is discarded.
     */
    public void requestAttachments() {
        loadScript("HH.getAttachments()");
    }

    public void requestDirty(IdentifiedItem identifiedItem) {
        evaluateWithCallback("HH.isDirty()", identifiedItem);
    }

    public void requestHasContents(IdentifiedItem identifiedItem) {
        evaluateWithCallback("HH.hasContents()", identifiedItem);
    }

    public void requestAttachments(IdentifiedItem identifiedItem) {
        evaluateWithCallback("HH.getAttachments()", identifiedItem);
    }

    public void executeScript(String script) {
        loadScript(script);
    }

    public void requestContent(IdentifiedItem identifiedItem) {
        evaluateWithCallback("HH.getContent()", identifiedItem);
    }

    public void insertChapter(String data) {
        evaluateFormatted("HH.insertObject('chapter',%s)", data);
    }

    /**
     * payload is passed as a format argument, so a % inside it is not read as a directive; only
     * the template's own %s is replaced, and a null payload is formatted as the text null.
     */
    public void evaluateFormatted(String template, String payload) {
        loadScript(String.format(template, payload));
    }

    public void insertAudio(String data) {
        evaluateFormatted("HH.insertObject('audio',%s)", data);
    }

    /**
     * Every command ends here; the script is appended to javascript: unchanged, so callers must
     * escape any text embedded in it.
     */
    public void loadScript(String script) {
        this.webView.loadUrl("javascript:" + script);
    }

    /**
     * Escapes a value for a single-quoted JavaScript literal inside a javascript: URL; for
     * example, it's<b> becomes it\'s\x3cb>. Line terminators, including U+2028 and U+2029, are
     * escaped because they would end the literal, and % becomes \x25 so it cannot form a
     * percent-escape in the URL. A null value stays null.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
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
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '%': sb.append("\\x25"); break;
                case '<': sb.append("\\x3c"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void evaluateWithCallback(String script, IdentifiedItem identifiedItem) {
        // Without a callback, the expression simply runs and its value is discarded.
        if (identifiedItem == null) {
            loadScript(script);
            return;
        }
        // only the 10 most recent callbacks are kept waiting
        this.pendingCallbacks.add(identifiedItem);
        // Example: with ten items already waiting, an eleventh pushes out the oldest, whose result
        // then finds no match.
        if (this.pendingCallbacks.size() > 10) {
            this.pendingCallbacks.remove(0);
        }
        // Example: uuid abc with HH.isDirty() gives
        // javascript:javaJs.onResult('abc',HH.isDirty()); the uuid is inserted unescaped.
        this.webView.loadUrl("javascript:javaJs.onResult('" + identifiedItem.getUuid() + "'," + script + ")");
    }
}
