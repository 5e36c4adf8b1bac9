/*
 * Steps CircleShapeHandler by hand with message what 1, on a CircleShapeView whose animating flag
 * and radius are set directly. From radius 1.0 one step leaves 0.2 and no callback. From radius 0
 * one step calls the end listener once and clears the animating flag.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Message;

import com.fanzhou.widget.CircleShapeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleShapeHandlerTest {

    /**
     * Counts listener calls; JUnit makes a new instance for each test, so it starts at 0.
     */
    private int ends;

    @Test
    public void shrinksThenTellsTheListenerWhenTheCircleIsGone() {
        CircleShapeView view = new CircleShapeView(RuntimeEnvironment.getApplication());
        view.animListener = new CircleShapeView.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                ends++;
            }
        };
        CircleShapeView.setAnimating(view, true);
        CircleShapeView.setRadius(view, 1.0f);
        CircleShapeHandler handler = new CircleShapeHandler(view);

        // handleMessage is called directly rather than posted, so each call is exactly one step.
        Message step = Message.obtain();
        step.what = 1;
        handler.handleMessage(step);
        // One step takes radius 1.0 to 0.2, within a 0.001 tolerance.
        assertEquals(0.2f, CircleShapeView.getRadius(view), 0.001f);
        assertEquals(0, ends);

        CircleShapeView.setRadius(view, 0f);
        handler.handleMessage(step);
        assertEquals(1, ends);
        assertFalse(CircleShapeView.isAnimating(view));
    }
}
