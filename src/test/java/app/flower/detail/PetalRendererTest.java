/*
 * Asks ViewUserPetal to draw a 40-pixel flower from three ratios and three colors. It polls until
 * a BitmapDrawable is set, then checks that the bitmap's width equals the size passed in.
 */
package app.flower.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.elnoren.mobile.resource.flower.ViewUserPetal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PetalRendererTest {

    @Test
    public void theUserFlowerIsDrawnAwayFromTheUiThreadAndSetOnTheView() throws Exception {
        ViewUserPetal petal = new ViewUserPetal(RuntimeEnvironment.getApplication());
        petal.showPetals(40, new float[]{1f, 0.5f, 0f}, new int[]{Color.RED, Color.GREEN, Color.BLUE});
        // Each round sleeps 20 ms and idles the looper, so a result posted back from the drawing
        // thread is applied. The wait is at most 15 seconds.
        for (int i = 0; i < 750 && petal.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(petal.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) petal.getDrawable()).getBitmap();
        assertEquals(40, bitmap.getWidth());
    }
}
