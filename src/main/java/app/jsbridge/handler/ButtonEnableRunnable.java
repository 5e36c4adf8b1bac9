/*
 * Re-enables an ImageView when run, but only while the owning FilterPopupLayout's activity has not
 * finished, so running it after that changes nothing.
 */
package app.jsbridge.handler;

import android.widget.ImageView;

import app.common.util.ImageLoader;

public class ButtonEnableRunnable implements Runnable {
    public final FilterPopupLayout owner;
    public final ImageView view;

    public ButtonEnableRunnable(FilterPopupLayout owner, ImageView v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public void run() {
        if (!ImageLoader.isActivityFinished(owner.activity)) {
            view.setEnabled(true);
        }
    }
}
