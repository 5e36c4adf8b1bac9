/*
 * A floating overlay view that shows the current track's title, a progress bar with "position /
 * duration" text, and the playback buttons. The constructor inflates the layout and hands the seek
 * bar and all seven buttons to listener objects built with this window. The static accessors
 * expose the window's fields to code outside the class. setup() must run before the window can
 * appear: it stores the playback manager and adds the view to the WindowManager as a
 * bottom-anchored overlay. Playback progress comes in through setProgress and updateTimer, which
 * leave the bar alone while the user drags it. release() takes the view off the screen, and the
 * added flag makes sure it does this only once.
 */
package com.elnoren.mobile.audioplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import core.util.TaskRunner;

import app.audio.player.AudioPlaybackManager;
import app.audio.player.FocusHideTask;
import app.audio.player.PlayerCommands;
import app.audio.player.PlayerStateListener;
import app.audio.player.SeekBarListener;
import app.audio.player.WindowClickListener;

import com.elnoren.mobile.R;

/**
 * The audio player's floating window: title, progress bar with times, and the play, previous,
 * next, playlist, timer, zoom and close buttons. setup() adds it to the WindowManager.
 */
public class AudioPlayerFloatWindow extends FrameLayout {

    /** The window switched between playing and paused. */
    public interface Listener {
        /**
         * Called with true from showPlaying and with false from showPaused, which reset() also
         * calls.
         */
        void onFloatPlayingChanged(boolean isPlaying);
    }

    private WindowManager windowManager;
    /**
     * True from setup's addView until release's removeView; isShowing and release read it, so
     * isShowing is false before setup and the view is never removed twice.
     */
    private boolean added;
    private View rootView;
    private TextView titleView;
    private TextView timeView;
    private SeekBar seekBar;
    private ImageButton playButton;
    private AudioPlaybackManager manager;
    private PlayerCommands playCallbacks;
    private PlayerStateListener operationCallbacks;
    private Listener windowListener;
    /** True while the user drags the progress bar, so playback progress does not move it. */
    private boolean tracking;

    public AudioPlayerFloatWindow(@NonNull Context context) {
        super(context);
        // With attachToRoot true, inflate adds the layout as a child of this FrameLayout and
        // returns the root, so rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.float_window_audio_player, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        seekBar = (SeekBar) findViewById(R.id.sb_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playButton = (ImageButton) findViewById(R.id.ib_play);
        // One listener instance is shared by all seven buttons below, including the play button.
        View.OnClickListener clickListener = new WindowClickListener(this);
        int[] buttons = {R.id.ib_previous, R.id.ib_play, R.id.ib_next, R.id.ib_close, R.id.ib_zoom,
                R.id.ib_playlist, R.id.ib_timer};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(clickListener);
        }
    }

    public static PlayerCommands getPlayCallbacks(AudioPlayerFloatWindow window) {
        return window.playCallbacks;
    }

    public static PlayerStateListener getOperationCallbacks(AudioPlayerFloatWindow window) {
        return window.operationCallbacks;
    }

    public static AudioPlaybackManager getManager(AudioPlayerFloatWindow window) {
        return window.manager;
    }

    public static SeekBar getSeekBar(AudioPlayerFloatWindow window) {
        return window.seekBar;
    }

    public static void setTracking(AudioPlayerFloatWindow window, boolean tracking) {
        window.tracking = tracking;
    }

    /** Shows "position / duration" as mm:ss, both given in milliseconds. */
    public static void updateTimeText(AudioPlayerFloatWindow window, int progress, int max) {
        // Example: progress 75000 and max 200000 show "01:15 / 03:20".
        window.timeView.setText(formatTime(progress) + " / " + formatTime(max));
    }

    private static String formatTime(long millis) {
        // Negative times clamp to 0, and integer division drops the fraction, so 1999 ms shows
        // 00:01. Minutes are not capped at 59: 3725000 ms gives "62:05".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setup(AudioPlaybackManager manager) {
        this.manager = manager;
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The overlay type is chosen by API level. From Android O on, app overlay windows must use
        // TYPE_APPLICATION_OVERLAY; older versions use TYPE_SYSTEM_ALERT.
        int type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // The window is full width and as tall as its content. FLAG_NOT_FOCUSABLE sends key input
        // and the keyboard to the window below. RGBA_8888 allows translucent pixels.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // setup must run once per release(): WindowManager throws if a view that is already added
        // is added again.
        windowManager.addView(this, layoutParams);
        added = true;
    }

    public void setPlayCallbacks(PlayerCommands playCallbacks) {
        this.playCallbacks = playCallbacks;
    }

    public void setOperationCallbacks(PlayerStateListener operationCallbacks) {
        this.operationCallbacks = operationCallbacks;
    }

    public void setWindowListener(Listener windowListener) {
        this.windowListener = windowListener;
    }

    public void show() {
        // Because rootView is this view, the whole overlay shows or hides while staying attached
        // to the WindowManager.
        rootView.setVisibility(VISIBLE);
        // The window does not take focus: the keyboard of the screen below would cover it.
        TaskRunner.runSafely(new FocusHideTask(this));
    }

    public void hide() {
        // GONE only hides the view. It stays added to the WindowManager; only release() removes
        // it.
        rootView.setVisibility(GONE);
    }

    public void dismiss() {
        hide();
    }

    /** Folds the window away while the playlist or the timer is shown over it. */
    public void collapse() {
        hide();
    }

    public boolean isShowing() {
        // False before setup and after release, even if the view is set to VISIBLE.
        return added && rootView.getVisibility() == VISIBLE;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setProgress(int position, int duration) {
        // The max is set before the progress, because SeekBar clamps progress to [0, max] and a
        // position beyond the old max would be cut.
        seekBar.setMax(duration);
        if (!tracking) {
            seekBar.setProgress(position);
        }
        // The text always follows playback, even while the user drags the bar.
        updateTimeText(this, position, duration);
    }

    /** Moves the progress to the given playback position in milliseconds. */
    public void updateTimer(long position) {
        if (!tracking) {
            // Milliseconds fit in an int for positions up to about 24 days.
            seekBar.setProgress((int) position);
        }
        // This uses the bar's current max, so it relies on setProgress having set the duration.
        // After reset() the max is 0, and the text reads "mm:ss / 00:00".
        updateTimeText(this, (int) position, seekBar.getMax());
    }

    public void showPlaying() {
        playButton.setImageResource(R.drawable.ic_audio_player_switch_playing);
        if (windowListener != null) {
            windowListener.onFloatPlayingChanged(true);
        }
    }

    public void showPaused() {
        playButton.setImageResource(R.drawable.ic_audio_player_switch_idle);
        if (windowListener != null) {
            windowListener.onFloatPlayingChanged(false);
        }
    }

    /** Back to no track: empty title, progress at zero, paused. */
    public void reset() {
        titleView.setText("");
        // The progress is zeroed before the max, so the progress is never clamped against a stale
        // max.
        seekBar.setProgress(0);
        seekBar.setMax(0);
        updateTimeText(this, 0, 0);
        showPaused();
    }

    /** Takes the window out of the window manager. */
    public void release() {
        if (added) {
            windowManager.removeView(this);
            added = false;
        }
    }
}
