/*
 * Mirrors a loading animation into the host's animating flag. Start sets it, and end clears it and
 * posts a DismissDialogTask to the host's handler, so the dialog closes on a later message-loop
 * turn.
 */
package app.bookshelf.upload;

import android.view.animation.Animation;

import app.animation.AnimationAdapter;

public class LoadingAnimationListener extends AnimationAdapter {
    public final ChapterJsActionY host;

    public LoadingAnimationListener(ChapterJsActionY host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ChapterJsActionY.getHandler(host).post(new DismissDialogTask(this));
        ChapterJsActionY.setAnimating(host, false);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ChapterJsActionY.setAnimating(host, true);
    }
}
