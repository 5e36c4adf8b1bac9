/*
 * Single callback reporting a control's view and its new checked state.
 */
package app.video.listener;

import android.view.View;

/**
 * Told when a checkable player control changes its state.
 */
public interface ControlClickCallback {
    void onChanged(View v, boolean checked);
}
