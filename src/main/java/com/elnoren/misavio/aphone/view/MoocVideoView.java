/*
 * Plays a list of clip paths in a VideoView. setClips copies the paths, and ClipPlayer.play checks
 * an index and records it. On the main thread it then sets the path, starts playback and restarts
 * a task that reports the position in whole seconds to the PlaybackListener once a second. That
 * task stops on a player error, which is passed on by its what code, and when the view leaves its
 * window.
 */
package com.elnoren.misavio.aphone.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import app.ui.invite.MoocVideoPlayThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Video view of a course that plays a list of clips one by one. It reports the play time in
 * seconds each second and player errors to its PlaybackListener.
 */
public class MoocVideoView extends VideoView {

    public interface PlaybackListener {
        void onProgress(int playTime);

        void error(int what);
    }

    /**
     * Plays the clip at an index of the view's list.
     */
    public static class ClipPlayer {
        private final MoocVideoView view;

        ClipPlayer(MoocVideoView view) {
            this.view = view;
        }

        public void play(final int index) {
            // An out-of-range index, including any index into an empty list, is ignored and leaves
            // currentIndex unchanged.
            if (index < 0 || index >= view.clips.size()) {
                return;
            }
            view.currentIndex = index;
            final String path = view.clips.get(index);
            // The player calls are posted to the view so they run on the main thread whichever
            // thread called play.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVideoPath(path);
                    view.start();
                    // Removing before posting keeps a single progress loop when clips are
                    // switched; without it each play would add another loop reporting every
                    // second.
                    view.removeCallbacks(view.progressTask);
                    view.post(view.progressTask);
                }
            });
        }
    }

    private final List<String> clips = new ArrayList<>();
    private final ClipPlayer player = new ClipPlayer(this);
    /**
     * -1 until a clip has been played.
     */
    private int currentIndex = -1;
    private PlaybackListener playbackListener;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && playbackListener != null) {
                // The position is in milliseconds and is truncated: 65400 ms is reported as 65.
                playbackListener.onProgress(getCurrentPosition() / 1000);
            }
            // Reschedules itself even while paused or not playing, so it keeps running until it is
            // removed on error or detach.
            postDelayed(this, 1000);
        }
    };

    public MoocVideoView(Context context) {
        super(context);
        init();
    }

    public MoocVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                removeCallbacks(progressTask);
                if (playbackListener != null) {
                    playbackListener.error(what);
                }
                // Returning true marks the error handled, so VideoView neither shows its own error
                // dialog nor calls its completion listener.
                return true;
            }
        });
    }

    public static ClipPlayer getPlayer(MoocVideoView view) {
        return view.player;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void setClips(List<String> paths) {
        // The list is copied, so later changes to paths do not affect playback, and null just
        // empties it; currentIndex is not reset.
        clips.clear();
        if (paths != null) {
            clips.addAll(paths);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Starts the clip at index from a background thread. */
    public void playClip(int index) {
        new MoocVideoPlayThread(this, index).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }
}
