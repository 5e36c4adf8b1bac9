/*
 * Holds one listener and exposes it through a static getter; the field stays null until something
 * assigns it.
 */
package app.group.listener2;

/**
 * A view that tells its listener when a finger slid over it.
 */
public class SlideHost {

    /** A slide happened. */
    public interface Listener {
        void onSlideDetected();
    }

    public Listener listener;

    public static Listener getListener(SlideHost host) {
        return host.listener;
    }
}
