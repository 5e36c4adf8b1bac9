/*
 * Launches the web video player with a JSON series in the videoListString extra and polls the main
 * looper until the parsed series items appear. The tests check the playlist, the playing position
 * and the title shown. They also cover a play position past the end of the list, a null clarity
 * entry, and a subtitle fetched from a local server at an address with no extension. startSeries
 * holds the shared launch-and-wait steps.
 */
package com.elnoren.mobile.player.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebVideoPlayerActivityTest {

    @Test
    public void seriesFromTheExtraIsParsedAndPlayedFromItsPlayPosition() throws Exception {
        Intent intent = new Intent();
        // playPosition is zero-based, so 1 selects the second entry, Second.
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
        // The player's playlist holds both entries and starts at index 1, so the title shows
        // Second.
        assertEquals(2, activity.playerView.playlist.size());
        assertEquals(1, activity.playerView.playingPosition);
        assertEquals("Second", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // For this two-entry series, the collection control is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_collection).getVisibility());

        // The back control finishes the activity.
        activity.findViewById(R.id.video_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Launches the player with the given JSON and waits up to about 15 seconds for parsed items.
     * It returns even if none arrived, leaving callers' assertions to fail.
     */
    private static WebVideoPlayerActivity startSeries(String json) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("videoListString", json);
        WebVideoPlayerActivity activity = Robolectric.buildActivity(WebVideoPlayerActivity.class, intent).setup().get();
        for (int i = 0; i < 1500 && WebVideoPlayerActivity.getSeriesItems(activity).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void subtitleFromAnAddressWithoutExtensionIsShown() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so the /h89subtitle request is served too.
        server.createContext("/", exchange -> {
            byte[] body = "1\n00:00:00,000 --> 00:01:00,000\nh89 subtitle\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The single entry's subtitleUrl points at the local server with no file extension.
            WebVideoPlayerActivity activity = startSeries("{\"title\":\"h89Series\",\"videolist\":["
                    + "{\"title\":\"h89Sub\",\"videopathmp4\":\"http://localhost/h89s.mp4\","
                    + "\"subtitleUrl\":\"http://localhost:" + server.getAddress().getPort() + "/h89subtitle\"}]}");
            TextView subtitle = (TextView) activity.findViewById(R.id.video_subtitle);
            // A second wait is needed, because the subtitle is fetched and parsed only after the
            // series is loaded.
            for (int i = 0; i < 1500 && activity.playerView.subtitleTimes.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertFalse(activity.playerView.subtitleTimes.isEmpty());
            // The cue runs from 0 to 60 seconds, so at the starting position its text is the one
            // shown.
            assertEquals("h89 subtitle", subtitle.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void playPositionPastTheListPlaysTheFirstVideo() throws Exception {
        // playPosition 5 is past the two entries, and the expected result is that the first entry
        // plays.
        WebVideoPlayerActivity activity = startSeries("{\"title\":\"h89Series\",\"playPosition\":5,\"videolist\":["
                + "{\"title\":\"h89First\",\"videopathmp4\":\"http://localhost/h1.mp4\"},"
                + "{\"title\":\"h89Second\",\"videopathmp4\":\"http://localhost/h2.mp4\"}]}");

        assertEquals(2, activity.playerView.playlist.size());
        assertEquals(0, activity.playerView.playingPosition);
        assertEquals("h89First", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void anEmptyEntryInTheClarityListKeepsTheSeries() throws Exception {
        // The clarity list starts with a null entry. The series must still parse, with the null
        // dropped and only the hd entry kept.
        WebVideoPlayerActivity activity = startSeries("{\"title\":\"h89Series\",\"videolist\":["
                + "{\"title\":\"h89Clear\",\"clarityList\":[null,{\"type\":\"hd\",\"url\":\"http://localhost/h89hd.mp4\"}]}]}");

        assertEquals(1, WebVideoPlayerActivity.getSeriesItems(activity).size());
        assertEquals(1, WebVideoPlayerActivity.getSeriesItems(activity).get(0).getClarityList().size());
        assertEquals("h89Clear", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }
}
