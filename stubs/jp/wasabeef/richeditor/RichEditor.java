// Stand-in for the maker's fork of richeditor-android (jp.wasabeef.richeditor.RichEditor with mail additions: cid images, mail links; the fork is not served by any registry).
package jp.wasabeef.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A WebView that shows and edits HTML. The stand-in keeps the HTML it is given and shows it; it
 * tells the mail screens about "cid:" images and about links the user taps.
 */
public class RichEditor extends WebView {

    /** Told when the editor's HTML changes. */
    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /** Told when a link in a shown mail is tapped. */
    public interface onMailClickListener {
        void onMailClick(String url);
    }

    private static final Pattern CID_IMG = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']cid:[^\"']+[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern URL_RES = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']https?://", Pattern.CASE_INSENSITIVE);

    private String html = "";
    private OnTextChangeListener textChangeListener;
    private onMailClickListener mailClickListener;
    private boolean showDetail;
    private boolean inputEnabled = true;
    private int textColor = Color.BLACK;
    private int textBackgroundColor = Color.TRANSPARENT;
    private int editorHeight;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (showDetail && mailClickListener != null) {
                    mailClickListener.onMailClick(url);
                    return true;
                }
                return false;
            }
        });
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        // Loads the HTML straight into the WebView as a page, unlike the library, which hands it
        // to the script of its already loaded editor page.
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        if (textChangeListener != null) {
            // The listener fires here on every setHtml and never for the user's typing; the
            // library calls it from its page callback whenever the editor content changes.
            textChangeListener.onTextChange(html);
        }
    }

    public String getHtml() {
        return html;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnMailClickListener(onMailClickListener listener) {
        this.mailClickListener = listener;
    }

    /** Whether links open through the mail click listener (showing a mail) rather than in place. */
    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public void setInputEnabled(Boolean enabled) {
        this.inputEnabled = enabled;
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
    }

    public void setTextColor(int color) {
        // Only stored, so the shown page never changes colour; the library applies it through its
        // editor script, as it does the background colour.
        this.textColor = color;
    }

    public void setTextBackgroundColor(int color) {
        this.textBackgroundColor = color;
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setEditorHeight(int px) {
        // Sets only the view's minimum height; the library sets the editor's height through its
        // page script.
        this.editorHeight = px;
        setMinimumHeight(px);
    }

    public void focusEditor() {
        requestFocus();
    }

    /** Whether the HTML shows images by "cid:" reference (inline mail attachments). */
    public boolean isCidImgAndReplace(String content) {
        return content != null && CID_IMG.matcher(content).find();
    }

    /** The HTML with the "cid:" reference of an inline image replaced by its local file. */
    public String replaceLocalPathByImgCid(String content, String cid, String filePath) {
        if (content == null || cid == null || filePath == null) {
            return content;
        }
        return content.replace("cid:" + cid, "file://" + filePath);
    }

    /** How many images of the shown HTML load from the network. */
    public int getUrlResCount() {
        int count = 0;
        Matcher matcher = URL_RES.matcher(html);
        while (matcher.find()) {
            count++;
        }
        return count;
    }
}
