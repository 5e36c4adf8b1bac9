/*
 * Gives the playlist adapter the row to highlight by converting the manager's current track index
 * into a row position, mirroring it when the list is not ordered.
 */
package app.audio.player;

import com.elnoren.mobile.audioplayer.Audio;
import com.elnoren.mobile.audioplayer.PlaylistFloatWindow;

public class PlaylistPositionProvider implements PlaylistAdapter.PositionProvider {
    public final PlaylistFloatWindow window;

    public PlaylistPositionProvider(PlaylistFloatWindow window) {
        this.window = window;
    }

    @Override
    public int getPlayingPosition() {
        int position = PlaylistFloatWindow.managerOf(window).getIndex();
        if (PlaylistFloatWindow.managerOf(window).isOrderedEnabled()) {
            return position;
        } else {
            // Uses the same mirror as the click mapping, and the mirror is its own inverse: index
            // 1 of 5 shows at row 3, and row 3 maps back to index 1.
            return PlaylistFloatWindow.managerOf(window).getPlaylistItems().size() - position - 1;
        }
    }

    @Override
    public Audio getCurrentAudio() {
        return null;
    }
}
