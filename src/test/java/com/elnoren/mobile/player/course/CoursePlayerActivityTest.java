/*
 * Launches the course player with a bundle holding a title and a video JSON, then drives it
 * through the emulated media player and looper. The video is read off the main thread, so each
 * test polls for up to about 15 seconds, idling the main looper each time so posted results run. A
 * mobile-data prompt may appear and is confirmed, except in the test that declines it. The tests
 * check the first CDN line playing and switching to the next line on error, a pause that holds
 * while a question is open, and subtitle lookups against a local HTTP server. For those lookups
 * the static API base address is swapped in and restored in finally.
 */
package com.elnoren.mobile.player.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.model.TestItem;
import com.elnoren.videoplayer.base.ABSVideoView;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The course video as the card page opens it plays on the CourseVideoPlayer; a line that fails
 * offers the next line, which then plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerActivityTest {

    @Test
    public void playsThroughCourseVideoPlayerAndSwitchesLineOnError() throws Exception {
        // The shadow media player has to know each address it may be given. Both lines get a 60000
        // ms duration and a zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/b.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Bundle bundle = new Bundle();
        bundle.putString("title", "Lesson 1");
        // The cdn array is the line list: L1 at index 0 plays first and L2 at index 1 is the
        // fallback. The assertions show that the plain http address is not the one played when cdn
        // lines exist.
        bundle.putString("videoJson", "{\"http\":\"http://127.0.0.1/v.mp4\",\"fastforward\":true,\"cdn\":["
                + "{\"url\":\"http://127.0.0.1/a.mp4\",\"line\":\"L1\",\"px\":\"SD\"},"
                + "{\"url\":\"http://127.0.0.1/b.mp4\",\"line\":\"L2\",\"px\":\"SD\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
        intent.putExtra("bundle", bundle);
        CoursePlayerActivity activity = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup().get();
        CourseVideoPlayer player = (CourseVideoPlayer) activity.findViewById(R.id.video_view);
        // The video is read off the main thread, then handed to the screen.
        for (int i = 0; i < 1500 && player.url.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Whether a prompt shows depends on the network type the test environment reports, so it
        // is only confirmed if present.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        if (prompt != null && prompt.isShowing()) {
            // On mobile data the user is asked first.
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // This idle lets the playback started by the confirm, or already posted, reach the playing
        // state before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/a.mp4", player.url);
        assertEquals(ABSVideoView.STATE_PLAYING, player.currentState);

        // Error code 1 is MediaPlayer's unknown-error constant. The player answers it with a
        // dialog offering another line.
        player.onError(player.mediaPlayer, 1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the switch to the next line and its start, so the assertions below see b.mp4
        // playing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://127.0.0.1/b.mp4", player.url);
        assertEquals(ABSVideoView.STATE_PLAYING, player.currentState);
        // Index 1 is L2, the second cdn entry.
        assertEquals(1, activity.lineManager.getSelectLinePosition());
    }

    @Test
    public void anUnansweredQuestionKeepsTheVideoPausedWhenTheScreenComesBack() throws Exception {
        // A single line is enough, because this test only needs playback to reach the playing
        // state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/c89.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Bundle bundle = new Bundle();
        bundle.putString("title", "Lesson 1");
        bundle.putString("videoJson", "{\"http\":\"http://127.0.0.1/v.mp4\",\"fastforward\":true,\"cdn\":[{\"url\":\"http://127.0.0.1/c89.mp4\",\"line\":\"L1\",\"px\":\"SD\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
        intent.putExtra("bundle", bundle);
        ActivityController<CoursePlayerActivity> controller = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup();
        CoursePlayerActivity activity = controller.get();
        CourseVideoPlayer player = (CourseVideoPlayer) activity.findViewById(R.id.video_view);
        for (int i = 0; i < 1500 && player.url.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        if (prompt != null && prompt.isShowing()) {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ABSVideoView.STATE_PLAYING, player.currentState);
        // The question item is added straight to the activity's list, and onTestsLoaded is then
        // called as if the questions had arrived.
        activity.testItems.add(new Gson().fromJson("{\"questionType\":\"判断题\",\"description\":\"c89 question\",\"options\":[]}", TestItem.class));
        CoursePlayerActivity.onTestsLoaded(activity);

        // Opening the question pauses the video.
        activity.questionButton.performClick();
        // A full leave-and-return cycle would normally resume playback. Expecting PAUSE afterwards
        // shows that the unanswered question keeps the video held.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ABSVideoView.STATE_PAUSE, player.currentState);
        // The activity is destroyed so its player does not carry over into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void onMobileDataExitingThePromptClosesThePlayer() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Lesson 1");
        // No media info is registered here, because the test ends at the prompt and never plays.
        bundle.putString("videoJson", "{\"http\":\"http://127.0.0.1/v.mp4\",\"cdn\":[{\"url\":\"http://127.0.0.1/a.mp4\",\"line\":\"L1\",\"px\":\"SD\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
        intent.putExtra("bundle", bundle);
        CoursePlayerActivity activity = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // This test asserts the prompt is showing right after setup, with no waiting, unlike the
        // others where it is optional.
        assertTrue(prompt.isShowing());

        // The negative button declines playback on mobile data, and the player must finish.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSubtitleRequestTheServerRefusesLeavesTheVideoPlaying() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The handler runs on the server's thread while the test thread reads the list, hence a
        // concurrent list.
        final List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/richvideo/subtitle", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            // A 404 with length -1 sends the refusal with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String host = ApiUrls.MOOC_API_URL;
        // Requests built from this base address reach the local server. The original value is
        // restored in finally even if an assertion fails.
        ApiUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Bundle bundle = new Bundle();
            bundle.putString("title", "Lesson 1");
            bundle.putString("videoJson", "{\"http\":\"http://127.0.0.1/v.mp4\",\"fastforward\":true,\"mid\":\"m1\",\"cdn\":["
                    + "{\"url\":\"http://127.0.0.1/a.mp4\",\"line\":\"L1\",\"px\":\"SD\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
            intent.putExtra("bundle", bundle);
            CoursePlayerActivity activity = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup().get();
            CourseVideoPlayer player = (CourseVideoPlayer) activity.findViewById(R.id.video_view);
            // The video is read off the main thread; its subtitles are asked for, and refused.
            Result answer = null;
            // The loop waits until the view model's repository publishes a result, which happens
            // only after the subtitle request is answered.
            for (int i = 0; i < 1500 && answer == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                answer = CoursePlayerActivity.getViewModel(activity).repository.result.getValue();
            }
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            if (prompt != null && prompt.isShowing()) {
                prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();

            // The query carries the mid from the video JSON and view=json.
            assertEquals("mid=m1&view=json", asked.get(0));
            // Status 0 is the failed result, yet the checks below expect the video still playing
            // and the screen still open.
            assertEquals(0, answer.getStatus());
            assertEquals("http://127.0.0.1/a.mp4", player.url);
            assertEquals(ABSVideoView.STATE_PLAYING, player.currentState);
            assertFalse(activity.isFinishing());
        } finally {
            ApiUrls.MOOC_API_URL = host;
            server.stop(0);
        }
    }

    @Test
    public void aSubtitleAddressWithoutExtensionIsDownloaded() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The subtitle address points at this server's second context and has no file extension.
        // The port is known before start because create already binds the socket.
        final String subtitleUrl = "http://localhost:" + server.getAddress().getPort() + "/h89subtitle";
        server.createContext("/richvideo/subtitle", exchange -> {
            // The subtitle lookup answers with a one-entry array whose url is the address above.
            byte[] body = ("[{\"url\":\"" + subtitleUrl + "\"}]").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/h89subtitle", exchange -> {
            // One subtitle cue covering 0 to 60 seconds.
            byte[] body = "1\n00:00:00,000 --> 00:01:00,000\nh89 line\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String host = ApiUrls.MOOC_API_URL;
        ApiUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Bundle bundle = new Bundle();
            bundle.putString("title", "h89 Lesson");
            // With no cdn list and no fastforward flag, this test checks only the subtitle
            // download, not playback.
            bundle.putString("videoJson", "{\"http\":\"http://127.0.0.1/h89v.mp4\",\"mid\":\"h89m\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
            intent.putExtra("bundle", bundle);
            CoursePlayerActivity activity = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup().get();
            Result answer = null;
            for (int i = 0; i < 1500 && answer == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                answer = CoursePlayerActivity.getViewModel(activity).repository.result.getValue();
            }

            // Status 1 is the success result, and its data is the path of the downloaded subtitle
            // file, which must exist.
            assertEquals(1, answer.getStatus());
            assertTrue(new java.io.File((String) answer.getData()).isFile());
        } finally {
            ApiUrls.MOOC_API_URL = host;
            server.stop(0);
        }
    }
}
