/*
 * Starts a web viewer whose title comes from an extra. It then hands what-1 messages with JSON
 * text straight to the handler. A "title" command must replace the shown title, and a "close"
 * command must finish the viewer.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;

import com.fanzhou.ui.WebViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewerHandlerTest {

    @Test
    public void pageMessagesRunOnTheViewer() {
        Intent intent = new Intent().putExtra("title", "Start");
        WebViewer viewer = Robolectric.buildActivity(WebViewer.class, intent).setup().get();
        assertEquals("Start", viewer.titleView.getText().toString());

        WebViewerHandler handler = new WebViewerHandler(viewer);
        // handleMessage is called directly, so it runs at once without idling a looper.
        handler.handleMessage(Message.obtain(handler, 1, "{\"name\":\"title\",\"data\":\"Notes\"}"));
        assertEquals("Notes", viewer.titleView.getText().toString());

        handler.handleMessage(Message.obtain(handler, 1, "{\"name\":\"close\"}"));
        assertTrue(viewer.isFinishing());
    }
}
