/*
 * Shows the PPT and web floating windows through their manager singletons and taps each window's
 * view with a synthetic down/up pair. The started intent must open WebAppViewerActivity with the
 * same URL passed to show. openedUrl takes the next started activity from the application shadow,
 * so each test consumes the intent its own tap produced. hide() in @After removes both windows
 * between tests.
 */
package app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elnoren.misavio.aphone.view.PPTActiveFloatWindow;
import com.elnoren.misavio.aphone.view.WebFloatWindow;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTapTest {

    @After
    public void hide() {
        PptFloatManager.getInstance().hide();
        WebFloatManager.getInstance().hide();
    }

    private static void tap(View view) {
        // Both events share the down time. The up lands at the same point 50 ms later, so no
        // movement is reported between them.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling runs anything the tap posted, including the activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String openedUrl() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened no page", started);
        assertEquals(WebAppViewerActivity.class.getName(), started.getComponent().getClassName());
        // The URL travels inside a parcelable WebViewerParams under "webViewerParams".
        return ((WebViewerParams) started.getParcelableExtra("webViewerParams")).getUrl();
    }

    @Test
    public void tappingThePptWindowReopensItsPage() {
        PptFloatManager manager = PptFloatManager.getInstance();
        manager.show(RuntimeEnvironment.getApplication(), "http://127.0.0.1/ppt/active", 1);

        tap(PPTActiveFloatWindow.getFloatView(manager.getFloatWindow()));

        assertEquals("http://127.0.0.1/ppt/active", openedUrl());
    }

    @Test
    public void tappingTheWebBallReopensItsPage() {
        WebFloatManager manager = WebFloatManager.getInstance();
        manager.show(RuntimeEnvironment.getApplication(), "http://127.0.0.1/web/page", 1, 0);

        tap(WebFloatWindow.getFloatView(manager.getFloatWindow()));

        assertEquals("http://127.0.0.1/web/page", openedUrl());
    }
}
