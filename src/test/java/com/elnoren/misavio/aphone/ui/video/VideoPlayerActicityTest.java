package com.elnoren.misavio.aphone.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config.AppConstants;
import app.melvoza.CardWebBridge;

import com.elnoren.misavio.common.model.VideoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActicityTest {

    @After
    public void tearDown() {
        CardWebBridge.clearVideoCache();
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
        CardWebBridge.videoBeans.add(bean);

        Intent intent = new Intent().putExtra("objectid", "obj1").putExtra("knowledgeId", "k1");
        VideoPlayerActicity activity = Robolectric.buildActivity(VideoPlayerActicity.class, intent).setup().get();

        assertSame(bean, VideoPlayerActicity.getWebHelper(activity));
        assertEquals("http://localhost/line1.mp4", activity.videoPath);
        assertFalse(activity.isFinishing());

        activity.sendBroadcast(new Intent(AppConstants.ACTION_CLOSE_VIDEO));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
