/*
 * Drives a zss_editor page in a WebView and carries its replies back. Commands go out as
 * javascript: URLs through executeJs, with string arguments escaped for single-quoted script
 * literals. request stores an IdentifiedItem in pendingCallbacks and passes its uuid to the page.
 * The page replies through JsBridge.onResult or onResults, which take the item by uuid and post it
 * to the main thread. Page events are posted to up to three holders, EditorListener,
 * HtmlEditorCallback and BodyViewListener, each skipped if it is null when the post runs. Content
 * asked for before notifyReady waits in readyWaiters.
 */
package app.editor2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.editor.EditorStatusManager;
import app.editor.model.IdentifiedItem;
import app.editor.status.StatusContext;

import com.elnoren.libhtmleditor.bean.EditingItemStatus;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.live.LiveStatus;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ui.popup.GsonHelper;

/**
 * The two-way bridge to the rich text editor page (zss_editor) in a WebView: Java drives the
 * editor through its script functions, and the page reports back through the "androidEditor"
 * interface: answers to requests (by the request's uuid) and the editor's events, which go to the
 * editor listener on the main thread.
 */
public class HtmlEditorBridge {

    public static final String JS_INTERFACE_NAME = "androidEditor";

    private final WebView webView;
    /**
     * JavascriptInterface methods run on a WebView background thread, so every reply and event is
     * posted to this main-looper handler before it reaches listeners or views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Requests still waiting for the page. They are added by request and removed by takeCallback
     * on the interface thread, so every access holds this list's lock.
     */
    private final List<IdentifiedItem> pendingCallbacks = new ArrayList<>();
    private EditorListener listener;
    private HtmlEditorCallback editorCallback;
    private BodyViewListener bodyListener;
    /**
     * Set by notifyReady and cleared by close. While it is false, whenReady queues its callbacks
     * in readyWaiters.
     */
    private boolean ready;
    private final List<IdentifiedItem> readyWaiters = new ArrayList<>();

    public HtmlEditorBridge(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface only appears to page scripts after the next page load, so the bridge must
        // exist before the editor page is loaded.
        webView.addJavascriptInterface(new JsBridge(this), JS_INTERFACE_NAME);
    }

    /**
     * The three setCallback overloads differ only in parameter type, so a plain null argument
     * doesn't compile without a cast. Each holder has its own field, and any mix of them may be
     * set.
     */
    public void setCallback(EditorListener listener) {
        this.listener = listener;
    }

    /** A page that only shows a body: hears the taps on it. */
    public void setCallback(BodyViewListener listener) {
        this.bodyListener = listener;
    }

    /** The editor fragment's callback: hears the page's events by the callback's own names. */
    public void setCallback(HtmlEditorCallback callback) {
        this.editorCallback = callback;
    }

    public void executeJs(String script) {
        // A javascript: url is percent-decoded before it runs, so a % in the script is sent as %25.
        webView.loadUrl("javascript:" + script.replace("%", "%25"));
    }

    public void setTitle(String title) {
        // Every string argument goes inside single quotes and passes through escape, so a title
        // like it's arrives in the page as it's.
        executeJs("zss_editor.setTitle('" + escape(title) + "')");
    }

    public void setContent(String html) {
        executeJs("zss_editor.setHTML('" + escape(html) + "')");
    }

    /** The content with the images it shows (a JSON array). */
    public void setContent(String html, String imagesJson) {
        executeJs("zss_editor.setHTML('" + escape(html) + "'," + imagesJson + ")");
    }

    public void setHeaderInfo(String headerJson) {
        // headerJson is pasted in without quotes or escaping, so it must already be a valid script
        // value.
        executeJs("zss_editor.setHeaderInfo(" + headerJson + ")");
    }

    public void insertHtml(String html) {
        executeJs("zss_editor.insertHTML('" + escape(html) + "')");
    }

    public void insertAttachment(Attachment attachment, boolean focus) {
        // The attachment is turned into JSON with the shared Gson and passed as an object literal;
        // focus is written as true or false.
        executeJs("zss_editor.insertAttachment(" + GsonHelper.getGson().toJson(attachment) + "," + focus + ")");
    }

    public void undo() {
        executeJs("zss_editor.undo()");
    }

    public void redo() {
        executeJs("zss_editor.redo()");
    }

    public void openVoiceAnimate(String cid) {
        executeJs("zss_editor.openVoiceAnimate('" + escape(cid) + "')");
    }

    public void closeVoiceAnimate(String cid) {
        executeJs("zss_editor.closeVoiceAnimate('" + escape(cid) + "')");
    }

    /** Marks the recording (cid) at the second: a plain mark, a doubt or a focus point. */
    public void mark(String cid, int second) {
        executeJs("zss_editor.mark('" + escape(cid) + "'," + second + ")");
    }

    public void markDoubt(String cid, int second) {
        executeJs("zss_editor.markDoubt('" + escape(cid) + "'," + second + ")");
    }

    /** Plays the recording (cid) from its mark with the index. */
    public void seekToIndex(String cid, int index) {
        executeJs("zss_editor.seekToIndex('" + escape(cid) + "'," + index + ")");
    }

    public void markFocus(String cid, int second) {
        executeJs("zss_editor.markFocus('" + escape(cid) + "'," + second + ")");
    }

    /** The upload progress of the attachment (cid): progress of max, in the state given. */
    public void openProgress(String cid, int progress, int max, int state) {
        executeJs("zss_editor.openProgress('" + escape(cid) + "'," + progress + "," + max + "," + state + ")");
    }

    /** The uploaded attachment (JSON) replaces the one with the cid. */
    public void changeAnnex(String attachmentJson, String cid) {
        executeJs("zss_editor.changeAnnex(" + attachmentJson + ",'" + escape(cid) + "')");
    }

    public void changeAnnexImg(String attachmentJson, String cid) {
        executeJs("zss_editor.changeAnnexImg(" + attachmentJson + ",'" + escape(cid) + "')");
    }

    public void setLiveStatus(String cid, String status) {
        executeJs("zss_editor.setLiveStatus('" + escape(cid) + "','" + escape(status) + "')");
    }

    public void updateImageObjectId(String imageUrl, String objectId) {
        executeJs("zss_editor.updateImageObjectId('" + escape(imageUrl) + "','" + escape(objectId) + "')");
    }

    /** One picture (its src, code and size) goes in at the cursor. */
    public void insertRecentImage(String src, String code, String width, String height) {
        executeJs("zss_editor.insertImage('" + escape(src) + "','" + escape(code) + "','" + escape(width) + "','"
                + escape(height) + "')");
    }

    /** Pictures (JSON arrays of srcs, codes, widths, heights) go in at the cursor, delay ms apart in the page. */
    public void insertImageList(String srcsJson, String codesJson, String widthsJson, String heightsJson, int delay) {
        executeJs("zss_editor.insertImageList(" + srcsJson + "," + codesJson + "," + widthsJson + "," + heightsJson + ","
                + delay + ")");
    }

    public void removeImage(int position) {
        executeJs("zss_editor.removeImage(" + position + ")");
    }

    public void updateImage(String src, String objectId, int position, int width, int height) {
        executeJs("zss_editor.updateImage('" + escape(src) + "','" + escape(objectId) + "'," + position + ","
                + width + "," + height + ")");
    }

    /** Typed or spoken text goes in at the cursor as plain text. */
    public void insertText(String text) {
        // htmlEncode turns <, >, &, ' and " into entities so the text is not read as markup; for
        // example a<b goes in as a&lt;b. A null text inserts an empty string.
        insertHtml(TextUtils.htmlEncode(text == null ? "" : text));
    }

    /**
     * The attachments the editor lacks (their cids and the attachments, both JSON arrays) are put
     * back into it.
     */
    public void insertAttachments(String cidsJson, String attachmentsJson) {
        executeJs("zss_editor.insertAttachments(" + cidsJson + "," + attachmentsJson + ")");
    }

    /** The attachment with the cid takes the new name. */
    public void evaluateFormatted(String name, String cid) {
        executeJs("zss_editor.renameAttachment('" + escape(name) + "','" + escape(cid) + "')");
    }

    /** The editor lays itself out again and reports its content height. */
    public void refresh() {
        executeJs("zss_editor.refresh()");
    }

    /** A long press on the page: the editor selects what lies under it. */
    public void handleLongClick() {
        executeJs("zss_editor.longClick()");
    }

    /** The editor closes: the page gets no more calls and its answers go nowhere. */
    public void close() {
        // All queued posts are dropped first, so events already on their way never reach a
        // listener after close.
        handler.removeCallbacksAndMessages(null);
        // The page only loses the interface on its next load. Until then, emptying the pending
        // list is what makes late replies go nowhere.
        webView.removeJavascriptInterface(JS_INTERFACE_NAME);
        synchronized (pendingCallbacks) {
            // With the list empty, a late reply finds no uuid in takeCallback and is dropped.
            pendingCallbacks.clear();
        }
        readyWaiters.clear();
        listener = null;
        // After close, whenReady queues again until notifyReady runs once more.
        ready = false;
    }

    /** The title and the content for a callback of several values; else "true" when both are empty. */
    public void requestAllData(IdentifiedItem callback) {
        request("zss_editor.getAllData", callback);
    }

    /**
     * The editor's data: title, content, summary, attachments (JSON objects joined by commas),
     * plain text and the content without its attachments.
     */
    public void requestContrastAllData(IdentifiedItem callback) {
        request("zss_editor.getContrastAllData", callback);
    }

    /** The styles at the cursor (the JSON that EditingItemStatus.createFromJsValue reads). */
    public void requestStatusData(IdentifiedItem callback) {
        request("zss_editor.getStatusData", callback);
    }

    /** The attachments the page already holds (JSON objects joined by commas), to be removed from those pending. */
    public void removeAttachments(IdentifiedItem callback) {
        request("zss_editor.removeAttachments", callback);
    }

    /** The editor is laid out and usable: the content waited for is requested now. */
    public void notifyReady() {
        ready = true;
        // Waiters are asked in the order they were added, and each gets its own request under its
        // own uuid.
        for (IdentifiedItem waiter : readyWaiters) {
            request("zss_editor.getHTML", waiter);
        }
        readyWaiters.clear();
    }

    /** The callback gets the editor's content once the editor is ready. */
    public void whenReady(IdentifiedItem callback) {
        if (ready) {
            request("zss_editor.getHTML", callback);
        } else {
            readyWaiters.add(callback);
        }
    }

    /**
     * Calls the page function with the uuid and whether the callback takes several values (a dirty
     * callback's setUuids); the page answers with onResult/onResults of that uuid.
     */
    private void request(String function, IdentifiedItem callback) {
        synchronized (pendingCallbacks) {
            pendingCallbacks.add(callback);
        }
        // The callback is stored before the script runs, so a reply can't come back before its
        // uuid can be found. Example: a callback with uuid abc that is not dirty makes the page
        // run zss_editor.getHTML('abc',false).
        executeJs(function + "('" + callback.getUuid() + "'," + callback.isDirty() + ")");
    }

    /**
     * Searches by uuid and removes the first match, so each request is answered once. A second
     * reply with the same uuid gets null.
     */
    private IdentifiedItem takeCallback(String uuid) {
        synchronized (pendingCallbacks) {
            for (int i = 0; i < pendingCallbacks.size(); i++) {
                if (pendingCallbacks.get(i).getUuid().equals(uuid)) {
                    return pendingCallbacks.remove(i);
                }
            }
        }
        return null;
    }

    /**
     * Makes a value safe inside a single-quoted script string by escaping backslashes, both kinds
     * of quotes, line breaks and the two Unicode line separators. For example a'b becomes a\'b.
     * null becomes the empty string.
     */
    private static String escape(String value) {
        if (value == null) {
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
                // U+2028 and U+2029 end a line in older JavaScript string literals, so they are
                // escaped like a newline.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static Attachment toAttachment(String json) {
        // Gson returns null for null or empty JSON, so callers of the page's events can get a null
        // attachment.
        return GsonHelper.getGson().fromJson(json, Attachment.class);
    }

    /** The page's attachments (a JSON array) for the callback. */
    public void requestAllAnnex(IdentifiedItem callback) {
        request("zss_editor.getAllAnnex", callback);
    }

    public static WebView getWebView(HtmlEditorBridge bridge) {
        return bridge.webView;
    }

    public static HtmlEditorCallback getCallback(HtmlEditorBridge bridge) {
        return bridge.editorCallback;
    }

    /** What the page calls; each event reaches the listener on the main thread. */
    public static class JsBridge {

        public final HtmlEditorBridge chatController;

        public JsBridge(HtmlEditorBridge chatController) {
            this.chatController = chatController;
        }

        /**
         * The page asked for the upload of an attachment it holds (annexesJson: all the page's
         * attachments): when the page still holds it (its cid), it goes into the upload queue of
         * this editor's data.
         */
        public static void handleAttachment(JsBridge bridge, Attachment attachment, String annexesJson) {
            // The attachment is queued only when it has a cid and that cid text appears somewhere
            // in annexesJson; the test is a plain text search.
            if (attachment == null || TextUtils.isEmpty(annexesJson) || TextUtils.isEmpty(attachment.getCid())
                    || !annexesJson.contains(attachment.getCid())) {
                return;
            }
            UploadAttachment upload = new UploadAttachment();
            upload.setAttachment(attachment);
            upload.setAttachmentType(attachment.getAttachmentType());
            // The upload is tagged with whatever editor id EditorFragment.currentEditorId holds at
            // the time of the call.
            upload.setId(EditorFragment.currentEditorId);
            app.attachment.AttachmentManager.getAttachmentHandler().insert(upload);
        }

        @JavascriptInterface
        public void onResult(final String uuid, final String result) {
            // The callback is taken on the interface thread and handled on the main thread. An
            // unknown or already answered uuid is dropped silently.
            final IdentifiedItem callback = chatController.takeCallback(uuid);
            if (callback != null) {
                chatController.handler.post(new PathCallbackTask(this, callback, result));
            }
        }

        /** The answer of several values (a JSON list of strings). */
        @JavascriptInterface
        public void onResults(final String uuid, final String valuesJson) {
            final IdentifiedItem callback = chatController.takeCallback(uuid);
            if (callback != null) {
                // Parsing happens on the interface thread before the post. For example, ["t","c"]
                // gives a two-element array, and a JSON null gives a null array.
                String[] values = GsonHelper.getGson().fromJson(valuesJson, String[].class);
                chatController.handler.post(new PathsCallbackTask(this, callback, values));
            }
        }

        /** The page wants the attachment (JSON) uploaded. */
        @JavascriptInterface
        public void onUploadAttachment(final String attachmentJson) {
            // The attachment is parsed here, on the interface thread; only the upload start is
            // posted.
            chatController.handler.post(new UploadStartTask(this, toAttachment(attachmentJson)));
        }

        /** The page runs a script through the bridge (on the main thread). */
        @JavascriptInterface
        public void executeScript(final String script) {
            chatController.handler.post(new WebContentTask(this, script));
        }

        /** The page's content height changed: the holder hears the new height in pixels. */
        @JavascriptInterface
        public void onContentHeightChanged() {
            postCallback(new WebHeightUpdateTask(this));
        }

        @JavascriptInterface
        public void onEditorReady() {
            // The same ready event goes to all three holders. Each post checks its own holder when
            // it runs, so holders that are not set are skipped.
            post(() -> chatController.listener.onEditorReady());
            postCallback(() -> chatController.editorCallback.onEditorReady());
            postBody(() -> chatController.bodyListener.onContentLoaded());
        }

        // ---- the page's events for the editor fragment (HtmlEditorCallback) ----

        @JavascriptInterface
        public void onTitleChanged(final String text, final String objectId) {
            postCallback(() -> chatController.editorCallback.onTitleChanged(text, objectId));
        }

        @JavascriptInterface
        public void onContentChanged(final String text, final String objectId) {
            postCallback(() -> chatController.editorCallback.onContentChanged(text, objectId));
        }

        /**
         * The styles at the cursor (JSON) after the cursor moved or a style was set: the font
         * panel's status manager starts from them, and the toolbar shows the list type.
         */
        @JavascriptInterface
        public void onEditingItemStatusChanged(final String statusJson) {
            // Parsing runs on the interface thread. When createFromJsValue returns null, nothing
            // is posted.
            final EditingItemStatus status = EditingItemStatus.createFromJsValue(statusJson);
            if (status != null) {
                // This runs only while an editorCallback is set, although it uses the status
                // manager rather than the callback.
                postCallback(() -> {
                    Context context = chatController.webView.getContext();
                    EditorStatusManager.getInstance(context).setOriginal(status);
                    EditorStatusManager.getInstance(context).resetPending();
                    // The event is posted after the original is set and the pending changes are
                    // reset, so subscribers find the manager already holding the new status.
                    EventBus.getDefault().post(new StatusContext(context, status));
                });
            }
        }

        @JavascriptInterface
        public void onStatusChanged(final int status) {
            postCallback(() -> chatController.editorCallback.onStatusChanged(status));
        }

        @JavascriptInterface
        public void onPageChanged(final int progress) {
            postCallback(() -> chatController.editorCallback.onPageChanged(progress));
        }

        @JavascriptInterface
        public void onLoadingChanged(final boolean isLoading) {
            postCallback(() -> chatController.editorCallback.onLoadingChanged(isLoading));
        }

        @JavascriptInterface
        public void onUrlChanged(final String url) {
            postCallback(() -> chatController.editorCallback.onUrlChanged(url));
        }

        @JavascriptInterface
        public int getEditorMode() {
            // The page waits for this value. It is read on the interface thread rather than the
            // main thread, and it is 0 when no editor fragment callback is set.
            return chatController.editorCallback == null ? 0 : chatController.editorCallback.getEditorMode();
        }

        /** The live status of the attachment (JSON in, JSON out), asked by the editor fragment's page. */
        @JavascriptInterface
        public String getAttachmentLiveStatus(String attachmentJson) {
            if (chatController.editorCallback == null) {
                return null;
            }
            // Answered synchronously. The result is null when there is no callback or the callback
            // has no status for the attachment.
            LiveStatus status = chatController.editorCallback.getAttachmentLiveStatus(toAttachment(attachmentJson));
            return status == null ? null : GsonHelper.getGson().toJson(status);
        }

        @JavascriptInterface
        public void onShowMessage(final String message) {
            postCallback(() -> chatController.editorCallback.onShowMessage(message));
        }

        @JavascriptInterface
        public void onAttachmentUpdated(final String attachmentJson) {
            postCallback(() -> chatController.editorCallback.onAttachmentUpdated(toAttachment(attachmentJson)));
        }

        @JavascriptInterface
        public void onRecordStateChanged(final boolean checked) {
            postCallback(() -> chatController.editorCallback.onRecordStateChanged(checked));
        }

        @JavascriptInterface
        public void onImagePreview(final String imagesJson, final int position) {
            // The list is parsed once and shared by the editor fragment's post and the body page's
            // post.
            final List<String> images = GsonHelper.getGson().fromJson(imagesJson, new TypeToken<List<String>>() {
            }.getType());
            postCallback(() -> chatController.editorCallback.onImagePreview(images, position));
            postBody(() -> chatController.bodyListener.onImageClick(images, position));
        }

        @JavascriptInterface
        public void onRenameRequested(final String attachmentJson, final String inputText) {
            postCallback(() -> chatController.editorCallback.onRenameRequested(toAttachment(attachmentJson), inputText));
        }

        @JavascriptInterface
        public void onRecordSaved() {
            postCallback(() -> chatController.editorCallback.onRecordSaved());
        }

        @JavascriptInterface
        public void onAttachmentProgressChanged(final String attachmentJson, final int progress) {
            postCallback(() -> chatController.editorCallback.onAttachmentProgressChanged(toAttachment(attachmentJson), progress));
        }

        @JavascriptInterface
        public void onPlaybackChanged() {
            postCallback(() -> chatController.editorCallback.onPlaybackChanged());
        }

        /**
         * Wraps events meant for the editor fragment. The null check happens when the event runs,
         * so a callback cleared after posting gets nothing.
         */
        private void postCallback(final Runnable event) {
            chatController.handler.post(() -> {
                if (chatController.editorCallback != null) {
                    event.run();
                }
            });
        }

        @JavascriptInterface
        public void onContentChanged(final String content) {
            post(() -> chatController.listener.onContentChanged(content));
        }

        @JavascriptInterface
        public void onCodeChanged(final int code) {
            post(() -> chatController.listener.onCodeChanged(code));
        }

        @JavascriptInterface
        public void onEnabledChanged(final boolean enabled) {
            post(() -> chatController.listener.onEnabledChanged(enabled));
        }

        @JavascriptInterface
        public void onProgressChanged(final int progress) {
            post(() -> chatController.listener.onProgressChanged(progress));
        }

        @JavascriptInterface
        public void onRecordingChanged(final boolean recording) {
            post(() -> chatController.listener.onRecordingChanged(recording));
        }

        @JavascriptInterface
        public void onAttachmentRemoved(final String attachmentJson) {
            post(() -> chatController.listener.onAttachmentRemoved(toAttachment(attachmentJson)));
        }

        @JavascriptInterface
        public void onAttachmentResult(final String attachmentJson, final int requestCode) {
            post(() -> chatController.listener.onAttachmentResult(toAttachment(attachmentJson), requestCode));
            // A page that only shows a body hears it as a tap on the attachment (at that offset).
            postBody(() -> chatController.bodyListener.onAttachmentClick(toAttachment(attachmentJson), requestCode));
        }

        @JavascriptInterface
        public void onAttachmentUrlChanged(final String attachmentJson, final String url) {
            post(() -> chatController.listener.onAttachmentUrlChanged(toAttachment(attachmentJson), url));
        }

        @JavascriptInterface
        public void onFilePicked(final String path) {
            post(() -> chatController.listener.onFilePicked(path));
        }

        @JavascriptInterface
        public void onLinkPicked(final String first, final String second) {
            post(() -> chatController.listener.onLinkPicked(first, second));
        }

        @JavascriptInterface
        public void onTextPairChanged(final String first, final String second) {
            post(() -> chatController.listener.onTextPairChanged(first, second));
            // A page that only shows a body hears it as a tap on a button of its header (action, value).
            postBody(() -> chatController.bodyListener.onButtonClick(first, second));
        }

        @JavascriptInterface
        public void onListResult(final String listJson, final int requestCode) {
            // Parsed before posting; a JSON null gives a null list to the listener.
            final List<String> list = GsonHelper.getGson().fromJson(listJson, new TypeToken<List<String>>() {
            }.getType());
            post(() -> chatController.listener.onListResult(list, requestCode));
        }

        @JavascriptInterface
        public void onBackPressed() {
            post(() -> chatController.listener.onBackPressed());
        }

        @JavascriptInterface
        public void onEditorClosed() {
            post(() -> chatController.listener.onEditorClosed());
        }

        /** The live status of the attachment (JSON in, JSON out) for the page to show. */
        @JavascriptInterface
        public String getLiveStatus(String attachmentJson) {
            // Answered synchronously on the interface thread. The result is null when no listener
            // is set or the listener has no status for the attachment.
            if (chatController.listener == null) {
                return null;
            }
            LiveStatus status = chatController.listener.getLiveStatus(toAttachment(attachmentJson));
            return status == null ? null : GsonHelper.getGson().toJson(status);
        }

        @JavascriptInterface
        public int getRecordState() {
            // The page gets 0 when no listener is set.
            return chatController.listener == null ? 0 : chatController.listener.getRecordState();
        }

        /**
         * Like postCallback, but the event runs only while a bodyListener is set.
         */
        private void postBody(final Runnable event) {
            chatController.handler.post(() -> {
                if (chatController.bodyListener != null) {
                    event.run();
                }
            });
        }

        /**
         * Events for the EditorListener. close sets the listener to null, so events the page sends
         * after close are dropped when their post runs.
         */
        private void post(final Runnable event) {
            chatController.handler.post(() -> {
                if (chatController.listener != null) {
                    event.run();
                }
            });
        }
    }
}
