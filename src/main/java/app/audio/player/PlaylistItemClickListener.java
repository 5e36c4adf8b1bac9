/*
 * Turns a tap on a playlist row into a skip to that track when play callbacks are set. The row
 * position is translated into a playlist index according to whether the manager shows the list in
 * order or reversed.
 */
package app.audio.player;

import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.audioplayer.PlaylistFloatWindow;

public class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    //window
    public final PlaylistFloatWindow window;

    public PlaylistItemClickListener(PlaylistFloatWindow window) {
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that CommonUtils reports as fast clicks are dropped.
        if (CommonUtils.isFastClick()) {
            return;
        }

        if (PlaylistFloatWindow.playCallbacksOf(window) != null) {
            boolean order = PlaylistFloatWindow.managerOf(window).isOrderedEnabled();
            // Ordered rows map straight to indexes; in reversed order with 5 items, row 0 gives
            // index 4 and row 4 gives index 0.
            if (order) {
                PlaylistFloatWindow.playCallbacksOf(window).skipTo(position);
            } else {
                // list is shown reversed, map back to the real index
                PlaylistFloatWindow.playCallbacksOf(window).skipTo(PlaylistFloatWindow.managerOf(window).getPlaylistItems().size() - position - 1);
            }
        }
    }
}
