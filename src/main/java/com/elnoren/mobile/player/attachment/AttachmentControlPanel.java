/*
 * Shows and hides the attachment player's control bar and passes on its lock switch. toggle and
 * setShown switch only between VISIBLE and GONE. setLockSwitch keeps the callback in a field that
 * the switch's change listener reads on every change.
 */
package com.elnoren.mobile.player.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.video.listener.ControlClickCallback;

/**
 * Control bar over the attachment video (back, play, capture); a click on the player shows or hides
 * it, and the lock switch hides it while checked.
 */
public class AttachmentControlPanel extends LinearLayout {

    public ControlClickCallback lockCallback;

    public AttachmentControlPanel(Context context) {
        super(context);
    }

    public AttachmentControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden, so toggle then shows
        // the bar.
        setShown(getVisibility() != VISIBLE);
    }

    public void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * The lock switch reports its state to the callback.
     */
    public void setLockSwitch(CompoundButton lock, ControlClickCallback callback) {
        // The field is read at each change, so every switch passed to this method reports to the
        // newest callback; a null callback fails at the first change.
        this.lockCallback = callback;
        lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lockCallback.onChanged(buttonView, isChecked);
            }
        });
    }
}
