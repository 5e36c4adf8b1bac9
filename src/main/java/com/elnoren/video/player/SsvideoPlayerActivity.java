/*
 * On creation it sets the series title, parses the list, restores which video was playing and
 * starts that video; each completion moves the index on and plays the next one, and nothing plays
 * once the list runs out. Entries without a url are dropped while parsing, so the indices count
 * only playable videos.
 */
package com.elnoren.video.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.elnoren.mobile.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of videos one after another. "videoListString" holds the list as JSON: an array
 * (or an object with it under "list") of videos with their "url" and "title"; "SeriesInfo" names
 * the series shown in the title.
 */
public class SsvideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener {

    private VideoView videoView;
    private TextView titleView;
    /**
     * Each entry is {url, title}; the title may be an empty string.
     */
    private final List<String[]> videos = new ArrayList<>();
    private int playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssvideo_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        titleView = (TextView) findViewById(R.id.tvTitle);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(this);
        // Read as a plain Object so that any extra type is accepted; its text stays as the title
        // until a video brings its own.
        Object series = getIntent().getExtras() == null ? null : getIntent().getExtras().get("SeriesInfo");
        if (series != null) {
            titleView.setText(String.valueOf(series));
        }
        readVideos(getIntent().getStringExtra("videoListString"));
        // Only the index survives recreation, so that video restarts from its beginning.
        playing = savedInstanceState == null ? 0 : savedInstanceState.getInt("playing");
        play();
    }

    /**
     * The address of a series' video list, to which the caller appends the series id; a player
     * that reads its series from such a list names it. This one takes its list from the extras.
     */
    public String getVideoXmlUrl() {
        return null;
    }

    private void readVideos(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            String text = json.trim();
            // A leading '[' means a bare array; anything else must parse as an object, whose
            // "list" array is taken if present.
            JSONArray list = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("list");
            if (list == null) {
                // An object with no "list" array counts as one video, e.g.
                // {"url":"a.mp4","title":"One"} gives a single entry.
                JSONObject one = new JSONObject(text);
                list = new JSONArray().put(one);
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject video = list.optJSONObject(i);
                // optString returns "" for a missing key, so entries with no url are skipped.
                if (video != null && !TextUtils.isEmpty(video.optString("url"))) {
                    videos.add(new String[]{video.optString("url"), video.optString("title")});
                }
            }
        } catch (Exception e) {
            // Malformed JSON fails before any entry is added, leaving the list empty, so play does
            // nothing.
            e.printStackTrace();
        }
    }

    private void play() {
        if (playing >= videos.size()) {
            return;
        }
        String[] video = videos.get(playing);
        // An empty title keeps whatever title is showing, either the series name or the previous
        // video's.
        if (!TextUtils.isEmpty(video[1])) {
            titleView.setText(video[1]);
        }
        videoView.setVideoURI(Uri.parse(video[0]));
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Moves past the end too; play then returns without starting anything.
        playing++;
        play();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("playing", playing);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
