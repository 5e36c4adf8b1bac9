/*
 * Moves a small image view out of its own FrameLayout into a floating window through
 * WindowManager, and tracks whether it is there, whether it is visible and which icon it shows.
 * The constructor inflates the layout and wires touch, gesture and click listeners built with this
 * switch. setup must run before isShowing can be true or release can act, and it also creates the
 * layoutParams that positionListener reads. lastX and lastY carry the drag position from one setup
 * to the next; show, hide and the icon methods only change the image view.
 */
package com.elnoren.mobile.audioplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.audio.player.SwitchClickListener;
import app.audio.player.SwitchGestureListener;
import app.audio.player.SwitchTouchListener;

import com.elnoren.mobile.R;

/**
 * The small round switch the audio player shrinks to: it floats above other apps, can be dragged
 * about, and a tap on it opens the full player window again.
 */
public class AudioPlayerFloatSwitch extends FrameLayout {

    /** A tap on the switch. */
    public interface OnSwitchListener {
        void onSwitch();
    }

    /** The switch was tapped to be changed back into the player window. */
    public interface Listener extends OnSwitchListener {
        void onFloatSwitchChanged();

        /**
         * Implementers supply only onFloatSwitchChanged. This default forwards onSwitch to it, so
         * a Listener can be passed to setOnSwitchListener.
         */
        @Override
        default void onSwitch() {
            onFloatSwitchChanged();
        }
    }

    /** The switch was dragged to a new place. */
    public interface PositionListener {
        void onPositionChanged();
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView switchView;
    private GestureDetector gestureDetector;
    private OnSwitchListener onSwitchListener;
    /**
     * True only between setup and release. It guards release, so a second call, or one before
     * setup, does nothing.
     */
    private boolean added;
    /**
     * Set by showPlaying and cleared by showPaused and showIdle; the icon is changed in the same
     * call.
     */
    private boolean playing;
    /** The last place the switch was dragged to, kept for the next time it is shown. */
    private int lastX;
    private int lastY;
    /**
     * Copies the window's current x and y into lastX and lastY. layoutParams is null until setup,
     * so calling this earlier throws a NullPointerException.
     */
    private PositionListener positionListener = new PositionListener() {
        @Override
        public void onPositionChanged() {
            lastX = layoutParams.x;
            lastY = layoutParams.y;
        }
    };

    public AudioPlayerFloatSwitch(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_audio_player_switch, this, true);
        switchView = (ImageView) findViewById(R.id.iv_switch);
        gestureDetector = new GestureDetector(context, new SwitchGestureListener(this));
        switchView.setOnTouchListener(new SwitchTouchListener(this));
        switchView.setOnClickListener(new SwitchClickListener(this));
    }

    /**
     * These static accessors hand the private view, window manager, listeners and detector to code
     * that holds only a reference to this switch. getWindowManager returns null before setup.
     */
    public static View getSwitchView(AudioPlayerFloatSwitch floatSwitch) {
        return floatSwitch.switchView;
    }

    public static WindowManager getWindowManager(AudioPlayerFloatSwitch floatSwitch) {
        return floatSwitch.windowManager;
    }

    public static PositionListener getPositionListener(AudioPlayerFloatSwitch floatSwitch) {
        return floatSwitch.positionListener;
    }

    public static OnSwitchListener getOnSwitchListener(AudioPlayerFloatSwitch floatSwitch) {
        return floatSwitch.onSwitchListener;
    }

    public static GestureDetector getGestureDetector(AudioPlayerFloatSwitch floatSwitch) {
        return floatSwitch.gestureDetector;
    }

    /**
     * Puts the switch view into the window manager (the view itself, so it can be dragged by its
     * layout params); visible says whether it shows at once.
     */
    public void setup(boolean visible) {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for windows drawn over other
        // apps; older releases use TYPE_SYSTEM_ALERT.
        int type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        // With top-left gravity, x and y are offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Starts at the last dragged place, or at 0,0 the first time.
        layoutParams.x = lastX;
        layoutParams.y = lastY;
        // A view can have only one parent, so the image view is detached from this FrameLayout
        // before the window manager takes it. The FrameLayout itself is never added to the window.
        removeView(switchView);
        windowManager.addView(switchView, layoutParams);
        added = true;
        // Visibility is set after adding. With visible false, the window exists but shows nothing
        // until show or toggleVisibility.
        switchView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    public boolean isShowing() {
        // Needs both the window and a visible view. Before setup, or after release, this is false
        // even when the view is set to visible.
        return added && switchView.getVisibility() == VISIBLE;
    }

    public void show() {
        switchView.setVisibility(VISIBLE);
    }

    public void hide() {
        switchView.setVisibility(GONE);
    }

    /** Hides the switch; the player window takes its place. */
    public void dismiss() {
        hide();
    }

    public void toggleVisibility() {
        // Anything not VISIBLE becomes VISIBLE, so INVISIBLE counts as hidden here.
        switchView.setVisibility(switchView.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void showPlaying() {
        playing = true;
        switchView.setImageResource(R.drawable.ic_audio_player_switch_playing);
    }

    public void showPaused() {
        playing = false;
        switchView.setImageResource(R.drawable.ic_audio_player_switch_idle);
    }

    public void showIdle() {
        // Idle and paused look the same, and both clear playing.
        showPaused();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Takes the switch out of the window manager. */
    public void release() {
        // Only the window goes away. The image view is not put back into this FrameLayout, and
        // lastX and lastY stay for the next setup.
        if (added) {
            windowManager.removeView(switchView);
            added = false;
        }
    }
}
