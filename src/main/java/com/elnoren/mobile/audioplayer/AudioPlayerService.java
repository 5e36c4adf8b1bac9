/*
 * Plays one Audio at a time, using a MediaPlayer created for each track and released before the
 * next one. A track arrives either through onStartCommand (startPlay, which also starts the
 * service) or through a broadcast to the already running service (play). Both paths reach
 * playAudio, which wires the listener objects to this service and prepares asynchronously, leaving
 * startPosition and playWhenReady for them. startPlayback starts the player and schedules
 * progressTask, which reports the position every second while playing; pause and stop cancel it.
 * The prepared flag gates every MediaPlayer query. Bound clients reach the instance through
 * LocalBinder and set the two callbacks. The public fields and static helpers let outside listener
 * classes read and change this state.
 */
package com.elnoren.mobile.audioplayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.audio.player.AudioFocusListener;
import app.audio.player.CallStateListener;
import app.audio.player.CompletionListener;
import app.audio.player.PlaybackReceiver;
import app.audio.player.PlaybackStateListener;
import app.audio.player.PlayerBufferingListener;
import app.audio.player.PlayerErrorListener;
import app.audio.player.PlayerErrorListener2;
import app.audio.player.PlayerInfoListener;
import app.audio.player.PlayerPreparedListener;
import app.audio.player.ResetPositionTask;
import app.audio.player.SeekCompleteListener;

/**
 * The bound service that plays the audio list's tracks with a MediaPlayer. It pauses on loss of
 * audio focus and on a phone call, and reports start, pause, stop, end and the position to the
 * window callbacks that the playback manager sets.
 */
public class AudioPlayerService extends Service {
    /**
     * The broadcast action handled by playbackReceiver, which onCreate registers; play() sends it
     * only to this package.
     */
    public static final String ACTION_PLAY = "com.elnoren.mobile.audioplayer.PLAY";
    public static final String EXTRA_AUDIO = "audio";
    public static final String EXTRA_POSITION = "position";
    /**
     * Milliseconds between progress reports.
     */
    public static final int PROGRESS_INTERVAL = 1000;

    public final LocalBinder binder = new LocalBinder();
    public MediaPlayer mediaPlayer;
    public Audio audio;
    public boolean prepared;
    public boolean playWhenReady;
    /**
     * -1 means no pending position. playAudio overwrites this value, and seekTo stores here a
     * position requested before the player is prepared.
     */
    public int startPosition = -1;
    /**
     * The last position in ms, set by progressTask, updatePosition and updatePlayState, and
     * reported by notifyProgress.
     */
    public int progress;
    public PlaybackStateListener playbackStateListener;
    public PlayerErrorListener errorListener;
    /**
     * Handler() binds to the looper of the creating thread. A service is created on the main
     * thread, so progressTask and resetPositionTask run there.
     */
    public Handler handler = new Handler();
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
    public PhoneStateListener phoneStateListener = new CallStateListener(this);
    public PlaybackReceiver playbackReceiver = new PlaybackReceiver(this);
    public Runnable resetPositionTask = new ResetPositionTask(this);
    /**
     * Each run reposts itself only while the player is prepared and playing, so the loop ends on
     * its own when playback pauses, ends or is released. A 3-minute track gives about 180 reports.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                progress = mediaPlayer.getCurrentPosition();
                notifyProgress(AudioPlayerService.this);
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it. Older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playbackReceiver, new IntentFilter(ACTION_PLAY), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playbackReceiver, new IntentFilter(ACTION_PLAY));
        }
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            // Call state changes go to phoneStateListener until onDestroy unregisters it with
            // LISTEN_NONE.
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without audio only starts the service. START_NOT_STICKY means the system does
        // not recreate the service after killing it, so a track is never replayed without a new
        // command.
        if (intent != null && intent.hasExtra(EXTRA_AUDIO)) {
            playAudio(this, (Audio) intent.getSerializableExtra(EXTRA_AUDIO), intent.getIntExtra(EXTRA_POSITION, 0));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes both progressTask and resetPositionTask before the player is released, so
        // neither runs after destruction.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(playbackReceiver);
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        releasePlayer();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    /** Plays the audio in the running service, through its broadcast receiver. */
    public static void play(Context context, Audio audio, int position) {
        // A broadcast reaches only a service that is already running, because the receiver is
        // registered in onCreate; otherwise it is dropped. startPlay covers that case.
        Intent intent = new Intent(ACTION_PLAY);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_AUDIO, audio);
        intent.putExtra(EXTRA_POSITION, position);
        context.sendBroadcast(intent);
    }

    /** Starts the service (if needed) with the audio to play. */
    public static void startPlay(Context context, Audio audio, int position) {
        // startService delivers the intent to onStartCommand; if the service is already running,
        // onCreate is not called again.
        Intent intent = new Intent(context, AudioPlayerService.class);
        intent.putExtra(EXTRA_AUDIO, audio);
        intent.putExtra(EXTRA_POSITION, position);
        context.startService(intent);
    }

    /** Prepares a new player for the audio's data; playback starts from position once prepared. */
    public static void playAudio(AudioPlayerService service, Audio audio, int position) {
        // A null audio or data returns early and leaves the current player untouched.
        if (audio == null || audio.getData() == null) {
            return;
        }
        // Releasing first keeps at most one player alive and abandons audio focus. prepared stays
        // false until the new player is marked prepared.
        service.releasePlayer();
        service.audio = audio;
        service.startPosition = position;
        // Set here and cleared by pause and stop; the listeners read it through isPlayWhenReady.
        service.playWhenReady = true;
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new PlayerPreparedListener(service));
        player.setOnCompletionListener(new CompletionListener(service));
        player.setOnBufferingUpdateListener(new PlayerBufferingListener(service));
        player.setOnErrorListener(new PlayerErrorListener2(service));
        player.setOnInfoListener(new PlayerInfoListener(service));
        player.setOnSeekCompleteListener(new SeekCompleteListener(service));
        // The player is stored before setDataSource, so if that call fails the player still sits
        // in mediaPlayer with prepared false, and the next playAudio or releasePlayer releases it.
        service.mediaPlayer = player;
        try {
            player.setDataSource(audio.getData());
            // prepareAsync returns at once; readiness is reported later to PlayerPreparedListener.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("AudioPlayerService", "play failed", e);
            if (service.errorListener != null) {
                service.errorListener.onException(e);
            }
        }
    }

    /** Takes audio focus and starts the prepared player. */
    public static void startPlayer(AudioPlayerService service) {
        AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The result of the focus request is not checked, so playback starts either way.
            audioManager.requestAudioFocus(service.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // startPlayback does nothing while the player is null or unprepared.
        service.startPlayback();
    }

    public static void pausePlayback(AudioPlayerService service) {
        service.pause();
    }

    public static MediaPlayer getMediaPlayer(AudioPlayerService service) {
        return service.mediaPlayer;
    }

    public static PlaybackStateListener getPlaybackStateListener(AudioPlayerService service) {
        return service.playbackStateListener;
    }

    public static PlayerErrorListener getErrorListener(AudioPlayerService service) {
        return service.errorListener;
    }

    public static boolean isPrepared(AudioPlayerService service) {
        return service.prepared;
    }

    public static void setPrepared(AudioPlayerService service, boolean prepared) {
        service.prepared = prepared;
    }

    public static int getStartPosition(AudioPlayerService service) {
        return service.startPosition;
    }

    public static void setStartPosition(AudioPlayerService service, int position) {
        service.startPosition = position;
    }

    public static boolean isPlayWhenReady(AudioPlayerService service) {
        return service.playWhenReady;
    }

    public static void setProgress(AudioPlayerService service, int progress) {
        service.progress = progress;
    }

    /** Reports the stored position with the duration to the window callbacks. */
    public static void notifyProgress(AudioPlayerService service) {
        if (service.playbackStateListener != null) {
            // Reports the stored progress, not a fresh reading from the player.
            service.playbackStateListener.onPlayStateChanged(service.isPlaying(), service.progress, service.getDuration());
        }
    }

    public static void updatePosition(AudioPlayerService service, int position) {
        service.progress = position;
        notifyProgress(service);
    }

    /** Reports the current position; report false only stores it. */
    public static void updatePlayState(AudioPlayerService service, boolean report, boolean playing) {
        // Reads the live position, which is 0 when no prepared player exists.
        service.progress = service.getCurrentPosition();
        if (report && service.playbackStateListener != null) {
            service.playbackStateListener.onPlayStateChanged(playing, service.progress, service.getDuration());
        }
    }

    public void setWindowCallbacks(PlaybackStateListener listener) {
        playbackStateListener = listener;
    }

    public void setEventCallbacks(PlayerErrorListener listener) {
        errorListener = listener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        // The prepared check comes first, so a player that is still preparing or already released
        // is never asked.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Whether playback should go on after a seek. */
    public boolean wasPlaying() {
        // True only while actually playing and not paused or stopped through pause() or stop().
        return playWhenReady && isPlaying();
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public void startPlayback() {
        // A silent no-op before preparation finishes.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        playWhenReady = true;
        mediaPlayer.start();
        if (playbackStateListener != null) {
            playbackStateListener.onStart();
        }
        // Removing the task before posting it keeps repeated starts from running two loops, which
        // would give two reports per second.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        // Cleared even when nothing is playing, so a player still preparing sees playWhenReady
        // false through isPlayWhenReady.
        playWhenReady = false;
        handler.removeCallbacks(progressTask);
        // onPause fires only if playback was really running.
        if (isPlaying()) {
            mediaPlayer.pause();
            if (playbackStateListener != null) {
                playbackStateListener.onPause();
            }
        }
    }

    public void playOrPause() {
        if (isPlaying()) {
            pause();
        } else {
            startPlayback();
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        } else {
            // A seek before preparation is deferred: seekTo(30000) during preparation stores 30000
            // in startPosition.
            startPosition = position;
        }
    }

    public void stop() {
        playWhenReady = false;
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        if (playbackStateListener != null) {
            playbackStateListener.onStop();
        }
        // onStop is reported before the player is released. resetPositionTask is posted rather
        // than run, so it runs after stop() and its callers return.
        releasePlayer();
        handler.post(resetPositionTask);
    }

    public void releasePlayer() {
        // Cleared first, so isPlaying, getCurrentPosition and getDuration return false or 0 from
        // here on.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Focus is abandoned on every release, including when it was never requested.
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
