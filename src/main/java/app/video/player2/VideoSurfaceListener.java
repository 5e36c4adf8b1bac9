/*
 * Callbacks for a render Surface becoming available, changing size and being destroyed, plus a
 * query on whether a given surface should be released.
 */
package app.video.player2;

import android.view.Surface;

public interface VideoSurfaceListener {
    void onSurfaceAvailable(Surface surface);

    void onSurfaceDestroyed(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    boolean shouldReleaseSurface(Surface surface);
}
