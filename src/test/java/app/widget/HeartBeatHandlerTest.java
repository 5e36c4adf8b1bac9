/*
 * Starts and then stops a HeartBeatShapeView with an end listener, then feeds HeartBeatHandler
 * 1000 messages with what 2 by hand. The listener must run exactly once however many extra
 * messages arrive, and the view must report that it is stopped.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.fanzhou.widget.HeartBeatShapeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatHandlerTest {

    private int ends;

    @Test
    public void shrinkingEndsOnceAndStopsTheBeat() {
        HeartBeatShapeView view = new HeartBeatShapeView(RuntimeEnvironment.getApplication());
        view.startBeating();
        view.stopBeating(new HeartBeatShapeView.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                ends++;
            }
        });
        HeartBeatHandler handler = new HeartBeatHandler(view);
        // Any call to the listener after the first would raise ends above 1 and fail the check
        // below.
        for (int i = 0; i < 1000; i++) {
            Message shrink = Message.obtain();
            shrink.what = 2;
            handler.handleMessage(shrink);
        }
        assertEquals(1, ends);
        assertTrue(HeartBeatShapeView.isStopped(view));
    }
}
