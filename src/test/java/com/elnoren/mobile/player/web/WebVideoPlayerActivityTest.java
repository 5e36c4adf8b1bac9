package com.elnoren.mobile.player.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebVideoPlayerActivityTest {

    @Test
    public void seriesFromTheExtraIsParsedAndPlayedFromItsPlayPosition() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("videoListString", "{\"title\":\"Series\",\"playPosition\":1,\"videolist\":["
                + "{\"title\":\"First\",\"videopathmp4\":\"http://localhost/a.mp4\"},"
                + "{\"title\":\"Second\",\"videopathmp4\":\"http://localhost/b.mp4\"}]}");
        WebVideoPlayerActivity activity = Robolectric.buildActivity(WebVideoPlayerActivity.class, intent).setup().get();

        // VideoSeriesParser parses on its own thread and posts the result to the main looper.
        for (int i = 0; i < 1500 && WebVideoPlayerActivity.getSeriesItems(activity).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, WebVideoPlayerActivity.getSeriesItems(activity).size());
        assertEquals("http://localhost/b.mp4", WebVideoPlayerActivity.getSeriesItems(activity).get(1).getVideoUrl());
        assertEquals(2, activity.playerView.playlist.size());
        assertEquals(1, activity.playerView.playingPosition);
        assertEquals("Second", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_collection).getVisibility());

        activity.findViewById(R.id.video_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
