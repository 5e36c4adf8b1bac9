/*
 * Surface holder callback that keeps a reference to a floating share view and takes no action when
 * the surface is created, changed or destroyed.
 */
package app.screenshare;

import android.view.SurfaceHolder;

public class EmptySurfaceCallback implements SurfaceHolder.Callback {
    public final FloatingShareView view;

    public EmptySurfaceCallback(FloatingShareView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
