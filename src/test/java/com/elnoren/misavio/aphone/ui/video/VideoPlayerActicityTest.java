/*
 * Checks the video player screen, which finds its video in the static `CardWebBridge.videoBeans`
 * cache by the `objectid` and `knowledgeId` in its intent. The tests cover playing the first line
 * and closing on a broadcast, switching definition from the options panel, and waiting for the
 * user's permission to play over mobile data. Each screen is opened through `open` so that
 * `tearDown` can destroy it, and the static cache and mobile-data flag are then reset.
 */
package com.elnoren.misavio.aphone.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.config.AppConstants;
import app.melvoza.CardWebBridge;

import com.elnoren.misavio.common.model.VideoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActicityTest {

    /**
     * Every screen opened in the current test, destroyed in `tearDown`.
     */
    private final List<ActivityController<VideoPlayerActicity>> opened = new ArrayList<>();

    /** Each screen is destroyed, so its playback timer stops and posts nothing into later tests. */
    private VideoPlayerActicity open(Intent intent) {
        ActivityController<VideoPlayerActicity> controller = Robolectric.buildActivity(VideoPlayerActicity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<VideoPlayerActicity> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The cache and the flag are static, so they are reset here; otherwise one test's video or
        // permission would carry into the next.
        CardWebBridge.clearVideoCache();
        CardWebBridge.allowMobileData = false;
    }

    @Test
    public void playsTheFirstLineOfTheCachedVideoAndClosesOnTheCloseBroadcast() {
        VideoBean bean = new VideoBean();
        bean.setObjectid("obj1");
        bean.setKnowledgeId("k1");
        bean.setTitle("Lesson");
        bean.setUrl("http://localhost/page");
        VideoLineBean line = new VideoLineBean();
        line.setLineUrl("http://localhost/line1.mp4");
        List<VideoLineBean> lines = new ArrayList<>();
        lines.add(line);
        bean.setVideoLines(lines);
        // The screen reads the bean from this shared cache, matching it by object id and knowledge
        // id.
        CardWebBridge.videoBeans.add(bean);

        Intent intent = new Intent().putExtra("objectid", "obj1").putExtra("knowledgeId", "k1");
        VideoPlayerActicity activity = open(intent);

        // The screen must be holding the very bean that was cached.
        assertSame(bean, VideoPlayerActicity.getWebHelper(activity));
        // With lines present, the first line's URL is the one played.
        assertEquals("http://localhost/line1.mp4", activity.videoPath);
        assertFalse(activity.isFinishing());

        activity.sendBroadcast(new Intent(AppConstants.ACTION_CLOSE_VIDEO));
        // The close broadcast reaches the screen only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingAnotherDefinitionInThePanelPlaysThatLine() {
        VideoBean bean = new VideoBean();
        bean.setObjectid("obj2");
        bean.setKnowledgeId("k2");
        bean.setTitle("Lesson");
        List<VideoLineBean> lines = new ArrayList<>();
        // Builds two lines: `i = 1` gives `360P` with `line1.mp4`, and `i = 2` gives `720P` with
        // `line2.mp4`.
        for (int i = 1; i <= 2; i++) {
            VideoLineBean line = new VideoLineBean();
            line.setLineName("line" + i);
            line.setPx(i * 360 + "P");
            line.setLineUrl("http://localhost/line" + i + ".mp4");
            lines.add(line);
        }
        bean.setVideoLines(lines);
        CardWebBridge.videoBeans.add(bean);

        Intent intent = new Intent().putExtra("objectid", "obj2").putExtra("knowledgeId", "k2");
        VideoPlayerActicity activity = open(intent);
        TextView definition = (TextView) activity.findViewById(com.elnoren.mobile.R.id.tv_video_definition);
        // At start the label shows the first line's definition.
        assertEquals("360P", definition.getText().toString());

        definition.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = activity.findViewById(com.elnoren.mobile.R.id.video_option_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(com.elnoren.mobile.R.id.rv_video_definition);
        list.measure(0, 0);
        // Measure and layout make the RecyclerView create its rows, so `getChildAt(1)` exists.
        list.layout(0, 0, 1000, 200);
        // Picking the second row must switch to `720P`, hide the panel and play `line2.mp4`.
        list.getChildAt(1).performClick();

        assertEquals("720P", definition.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("http://localhost/line2.mp4", activity.videoPath);
    }

    @Test
    public void onAMobileNetworkPlayingWaitsForTheUserToAllowIt() {
        VideoBean bean = new VideoBean();
        bean.setObjectid("obj3");
        bean.setKnowledgeId("k3");
        bean.setTitle("Lesson");
        // This bean has only a URL and no lines.
        bean.setUrl("http://localhost/line3.mp4");
        CardWebBridge.videoBeans.add(bean);
        Intent intent = new Intent().putExtra("objectid", "obj3").putExtra("knowledgeId", "k3");
        VideoPlayerActicity activity = open(intent);
        // The player opens in a mobile-network state, so it shows a confirmation dialog instead of
        // playing.
        android.app.AlertDialog prompt = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // `playState` stays 0 while the dialog waits.
        assertEquals(0, activity.playState);

        // Confirming sets the shared `allowMobileData` flag and starts playback, so `playState`
        // becomes 1.
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CardWebBridge.allowMobileData);
        assertEquals(1, activity.playState);
    }
}
