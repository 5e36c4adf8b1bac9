/*
 * Checks that tapping a row of CXSpeedView's RecyclerView hands that row's speed to the listener
 * and moves the selection that SpeedAdapter reports statically.
 */
package com.elnoren.videoplayer.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.ui.SpeedAdapter;

@RunWith(RobolectricTestRunner.class)
public class CXSpeedViewTest {

    @Test
    public void tappingASpeedRowTellsTheListenerThatSpeed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CXSpeedView speedView = new CXSpeedView(activity);
        activity.setContentView(speedView);
        // One-element array, so the anonymous listener can write the chosen speed back where the
        // test can read it.
        final float[] chosen = {0};
        speedView.setOnSpeedChangeListener(new CXSpeedView.OnSpeedChangeListener() {
            @Override
            public void onSpeedChange(float speed) {
                chosen[0] = speed;
            }
        });
        speedView.setSelectedPosition(1);
        RecyclerView list = (RecyclerView) speedView.getChildAt(0);
        // A RecyclerView creates its row views only after measure and layout, so it is laid out at
        // 400 by 1000 before getChildAt(3) is read.
        list.measure(0, 0);
        list.layout(0, 0, 400, 1000);

        list.getChildAt(3).performClick();

        // Row index 3 is expected to stand for 1.5, and the selection read from the static getter
        // follows the tap.
        assertEquals(1.5f, chosen[0], 0f);
        assertEquals(3, SpeedAdapter.getSelectedPosition());
    }
}
