/*
 * Checks that an option-bar request from the page opens a sheet listing only the tools it named,
 * and that the copy-link tool puts the page's address on the clipboard. The sheet is reached as
 * the latest dialog, and its grid is found by walking the view tree.
 */
package app.jsbridge.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResourcePickerTest {

    @Test
    public void optionBarShowsThePageToolsAndCopyLinkCopiesThePageAddress() {
        Intent intent = new Intent().putExtra("url", "http://localhost/page");
        WebAppViewerActivity activity = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
        // Loading the URL gives the web view the address that copy link later puts on the
        // clipboard.
        webView.loadUrl("http://localhost/page");
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);

        // Only one tool is named, so the grid is expected to hold exactly one tile.
        bridge.postNotification("CLIENT_SELECT_OPTION_BAR", "{\"tools\":["
                + "{\"name\":\"cx_copy_link\",\"info\":{\"title\":\"Copy link\",\"logo\":\"http://localhost/l.png\"}}]}");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        View content = sheet.getWindow().getDecorView();
        // A RecyclerView creates its item views only during layout, so an exact width and
        // unbounded height let every tile be laid out before the children are counted.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        RecyclerView grid = findGrid(content);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the loaded page address, not the logo URL or title from the tool
        // data.
        assertEquals("http://localhost/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Depth-first search that returns the first RecyclerView it meets, or null when the tree has
     * none.
     */
    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
