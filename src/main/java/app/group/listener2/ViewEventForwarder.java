/*
 * On a tap anywhere on the view, dismisses the playback controller's listener when one is set;
 * with no listener the tap is ignored.
 */
package app.group.listener2;

import android.view.View;

import app.group.ui.actions.ActionHelper;

public class ViewEventForwarder implements ActionHelper.ViewTapListener {

    private final PlaybackController host;

    public ViewEventForwarder(PlaybackController playbackController) {
        this.host = playbackController;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (host.getListener() != null) {
            host.getListener().dismiss();
        }
    }
}
