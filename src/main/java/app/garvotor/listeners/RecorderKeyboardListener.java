/*
 * Adjusts the recorder screen's bars to the soft keyboard. When the keyboard appears, the bottom
 * bar shows and a visible edit toolbar is swapped for the normal toolbar. When the keyboard hides,
 * the bottom bar goes away. The keyboard height is not used.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import app.garvotor.utils.KeyboardWatcher;

public class RecorderKeyboardListener implements KeyboardWatcher.KeyboardStateCallback {

    public final GarvoTorActivity activity;

    public RecorderKeyboardListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height) {
        // The swap happens only if the edit toolbar is visible; otherwise both toolbars keep their
        // current state.
        if (GarvoTorActivity.getEditToolbar(activity).getVisibility() == View.VISIBLE) {
            GarvoTorActivity.getEditToolbar(activity).setVisibility(View.GONE);
            GarvoTorActivity.getNormalToolbar(activity).setVisibility(View.VISIBLE);
        }
        GarvoTorActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardHidden(int height) {
        GarvoTorActivity.getBottomBar(activity).setVisibility(View.GONE);
    }

}
