package com.elnoren.mobile.valsazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValsaZoPlayActivityTest {

    @Test
    public void whiteboardPageShowsAndHidesTheCameraWindowThroughTheBridge() {
        ValsaZoPlayActivity activity = Robolectric.buildActivity(ValsaZoPlayActivity.class).setup().get();
        View camera = activity.findViewById(com.elnoren.mobile.R.id.valsazo_drag);

        activity.jsBridge.showView(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, camera.getVisibility());

        activity.jsBridge.showView(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.getVisibility());
    }
}
