/*
 * PlayerManager keeps one MediaPlayer at a time: playAt releases the previous one, builds a fresh
 * player for the chosen url and prepares it asynchronously, and the prepared callback starts it
 * through resume. Every event goes to the listeners by iterating a copy of the list, so a listener
 * may register or unregister others from inside a callback. While playing, a handler task reports
 * the position once a second and stops rescheduling itself once playback is not running. The
 * service holds one manager, hands itself out through the local binder, keeps the pause and resume
 * receiver registered for its whole lifetime, and stops and releases the player when destroyed.
 */
package com.elnoren.video.player;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.video.media.broadcast.PlaybackAction;
import app.video.player.PlaybackReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that plays a list of audio episodes in the background. Its player manager plays
 * one episode at a time and tells the PlayStateListeners what the player does; the pause and
 * resume broadcasts reach it through PlaybackReceiver.
 */
public class AudioPlayerService extends Service {

    public interface PlayStateListener {
        void onPlay();

        void onBufferingUpdate(int percent);

        void onPrepared();

        /**
         * what is MediaPlayer's error code, or MEDIA_ERROR_UNKNOWN when the source could not be
         * set.
         */
        void onError(int what);

        void onPause();

        void onSeekStart();

        void onSeekComplete();

        void onStop();

        void onRelease();

        void onCompletion();

        /**
         * Position in ms, sent once a second while playing.
         */
        void onProgress(int position);
    }

    /**
     * Plays the episode urls of a list with one MediaPlayer.
     */
    public static class PlayerManager {
        private final List<String> urls = new ArrayList<>();
        private final List<PlayStateListener> listeners = new ArrayList<>();
        /**
         * A Handler built with no argument uses the looper of the creating thread; the service
         * creates its manager as a field, on the main thread.
         */
        private final Handler handler = new Handler();
        private MediaPlayer player;
        /**
         * -1 until the first playAt; stop and release leave it as it is, so it keeps naming the
         * last episode chosen.
         */
        private int currentIndex = -1;
        /**
         * True only from onPrepared until the next stop or release; most calls do nothing while it
         * is false.
         */
        private boolean prepared;
        private boolean paused;
        private final Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                // The loop ends itself the first time playback is not running, so a pause or a
                // completion stops it even without removeCallbacks.
                if (isPlaying()) {
                    int position = player.getCurrentPosition();
                    for (PlayStateListener l : new ArrayList<>(listeners)) {
                        l.onProgress(position);
                    }
                    handler.postDelayed(this, 1000);
                }
            }
        };

        public void addPlayStateListener(PlayStateListener listener) {
            // Duplicates are ignored, so a listener gets each event once however often it
            // registers.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removePlayStateListener(PlayStateListener listener) {
            listeners.remove(listener);
        }

        public void setPlaylist(List<String> episodeUrls) {
            // Replacing the list leaves the current player alone; currentIndex refers to the old
            // list until the next playAt.
            urls.clear();
            if (episodeUrls != null) {
                urls.addAll(episodeUrls);
            }
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public int getPosition() {
            return player != null && prepared ? player.getCurrentPosition() : 0;
        }

        public boolean isPlaying() {
            return player != null && prepared && player.isPlaying();
        }

        public boolean isPaused() {
            return player != null && prepared && paused;
        }

        public void playAt(int index) {
            // An out-of-range index does nothing and the current episode keeps playing; an empty
            // playlist rejects every index.
            if (index < 0 || index >= urls.size()) {
                return;
            }
            release();
            currentIndex = index;
            final MediaPlayer mp = new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    // Set before notifying, so listeners that call isPlaying or seekTo from
                    // onPrepared see a prepared player.
                    prepared = true;
                    for (PlayStateListener l : new ArrayList<>(listeners)) {
                        l.onPrepared();
                    }
                    resume();
                }
            });
            mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer p, int percent) {
                    for (PlayStateListener l : new ArrayList<>(listeners)) {
                        l.onBufferingUpdate(percent);
                    }
                }
            });
            mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer p) {
                    for (PlayStateListener l : new ArrayList<>(listeners)) {
                        l.onSeekComplete();
                    }
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    // The manager does not move on to the next episode by itself; the player stays
                    // prepared at the same index.
                    handler.removeCallbacks(progressTask);
                    for (PlayStateListener l : new ArrayList<>(listeners)) {
                        l.onCompletion();
                    }
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer p, int what, int extra) {
                    handler.removeCallbacks(progressTask);
                    for (PlayStateListener l : new ArrayList<>(listeners)) {
                        l.onError(what);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not call
                    // onCompletion after it.
                    return true;
                }
            });
            // Assigned before setDataSource, so a player whose source failed is still freed by the
            // next release.
            player = mp;
            try {
                mp.setDataSource(urls.get(index));
                mp.prepareAsync();
            } catch (Exception e) {
                Log.e("AudioPlayerService", "play failed", e);
                for (PlayStateListener l : new ArrayList<>(listeners)) {
                    l.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
                }
            }
        }

        public void pause() {
            // Ignored unless actually playing, so pausing while still preparing has no effect, and
            // onPrepared then starts playback anyway.
            if (isPlaying()) {
                player.pause();
                paused = true;
                handler.removeCallbacks(progressTask);
                for (PlayStateListener l : new ArrayList<>(listeners)) {
                    l.onPause();
                }
            }
        }

        public void resume() {
            if (player != null && prepared && !player.isPlaying()) {
                player.start();
                paused = false;
                for (PlayStateListener l : new ArrayList<>(listeners)) {
                    l.onPlay();
                }
                // Removing before posting keeps a single progress loop when resume runs twice.
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
            }
        }

        public void seekTo(int position) {
            // Position in ms; onSeekStart goes out now, and onSeekComplete follows when the
            // MediaPlayer reports the seek done.
            if (player != null && prepared) {
                for (PlayStateListener l : new ArrayList<>(listeners)) {
                    l.onSeekStart();
                }
                player.seekTo(position);
            }
        }

        public void stop() {
            if (player != null && prepared) {
                player.stop();
            } else if (player != null) {
                // Still preparing: the prepared callback is detached so that the player never
                // starts by itself.
                player.setOnPreparedListener(null);
            }
            // The stopped player is kept but unprepared, so resume and seekTo do nothing; only
            // playAt plays again.
            prepared = false;
            paused = false;
            handler.removeCallbacks(progressTask);
            for (PlayStateListener l : new ArrayList<>(listeners)) {
                l.onStop();
            }
        }

        public void release() {
            // With no player, only the progress loop is cancelled and no onRelease is sent.
            handler.removeCallbacks(progressTask);
            if (player != null) {
                player.release();
                player = null;
                prepared = false;
                paused = false;
                for (PlayStateListener l : new ArrayList<>(listeners)) {
                    l.onRelease();
                }
            }
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the service object itself, which only a client in the same process can use.
         */
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    public final LocalBinder binder = new LocalBinder();
    public final PlayerManager playerManager = new PlayerManager();
    public PlaybackReceiver playbackReceiver = new PlaybackReceiver(this);

    public static PlayerManager playerManagerOf(AudioPlayerService service) {
        return service.playerManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(PlaybackAction.ACTION_PAUSE);
        filter.addAction(PlaybackAction.ACTION_RESUME);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerReceiver(playbackReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(playbackReceiver);
        // stop sends onStop, then release frees the MediaPlayer and sends onRelease.
        playerManager.stop();
        playerManager.release();
        super.onDestroy();
    }
}
