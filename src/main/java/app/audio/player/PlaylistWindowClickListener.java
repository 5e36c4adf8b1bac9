/*
 * Click handler that hides the playlist window whenever the view it is attached to is clicked.
 */
package app.audio.player;

import android.view.View;

import com.elnoren.mobile.audioplayer.PlaylistFloatWindow;

public class PlaylistWindowClickListener implements View.OnClickListener {
    //window
    public final PlaylistFloatWindow window;

    public PlaylistWindowClickListener(PlaylistFloatWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.hide();
    }
}
