/*
 * One click handler shared by the playlist window's controls, dispatching on the clicked view's
 * id. Close hides the window's root view, and the other two switch the manager's ordering and its
 * repeat mode.
 */
package app.audio.player;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.audioplayer.PlaylistFloatWindow;

public class PlaylistControlClickListener implements View.OnClickListener {
    //window
    public final PlaylistFloatWindow window;

    public PlaylistControlClickListener(PlaylistFloatWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids that match none of the branches are ignored.
        if (id == R.id.btn_close) {
            PlaylistFloatWindow.rootViewOf(window).setVisibility(View.GONE);

        } else if (id == R.id.iv_list_order) {
            // switch play order
            PlaylistFloatWindow.managerOf(window).toggleOrdered();

        } else if (id == R.id.iv_repeat) {
            // switch repeat mode
            PlaylistFloatWindow.managerOf(window).cyclePlayMode();
        }
    }
}
