/*
 * When the float switch is toggled, hides the switch and shows the float window in its place, if
 * that window exists.
 */
package app.audio.player;

import com.elnoren.mobile.audioplayer.AudioPlayerFloatSwitch;

public class FloatSwitchListener implements AudioPlayerFloatSwitch.Listener {

    public final AudioPlaybackManager player;

    public FloatSwitchListener(AudioPlaybackManager player) {
        this.player = player;
    }

    @Override
    public void onFloatSwitchChanged() {
        AudioPlaybackManager.getFloatSwitch(player).dismiss();
        if (AudioPlaybackManager.getFloatWindow(player) != null) {
            AudioPlaybackManager.getFloatWindow(player).show();
        }
    }
}
