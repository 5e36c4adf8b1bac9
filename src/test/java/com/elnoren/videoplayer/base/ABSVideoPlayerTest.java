/*
 * Checks the fullscreen round trip of ABSVideoPlayer inside a bare activity. The fullscreen button
 * opens a separate full-window player that carries the title, and sets the orientation
 * controller's screen type to 1. The full player's back button removes it, puts the type back to 0
 * and leaves the inline player's url unchanged.
 */
package com.elnoren.videoplayer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.elnoren.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ABSVideoPlayerTest {

    @Test
    public void fullscreenButtonOpensTheFullWindowPlayerAndItsBackButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ABSVideoPlayer player = new ABSVideoPlayer(activity);
        activity.setContentView(player);
        player.playVideo("http://localhost/a.mp4", false, "Lesson 1");

        player.findViewById(R.id.fullscreen).performClick();
        // The switch to fullscreen is posted, so the looper must run before the full-window player
        // exists.
        shadowOf(Looper.getMainLooper()).idle();

        ABSVideoPlayer full = player.getFullWindowPlayer();
        assertNotNull(full);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals("Lesson 1", full.titleView.getText().toString());
        assertEquals(1, player.orientationController.getScreenType());

        full.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(player.getFullWindowPlayer());
        assertEquals(0, player.orientationController.getScreenType());
        assertEquals("http://localhost/a.mp4", player.url);
    }
}
