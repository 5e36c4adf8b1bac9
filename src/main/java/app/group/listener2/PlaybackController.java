/*
 * Holds the object that shows the played item and returns it from getListener; the start and stop
 * Listener interface is declared here for players to report to.
 */
package app.group.listener2;

/**
 * Plays a shown media item; its listener hears the start and the stop, and a tap on the played
 * view closes what shows it.
 */
public class PlaybackController {

    /** The playing started or stopped. */
    public interface Listener {
        void onStart();

        void onStop();
    }

    /** What shows the played item. */
    public interface Closable {
        void dismiss();
    }

    /**
     * Null until assigned; getListener returns whatever is set.
     */
    public Closable listener;

    public Closable getListener() {
        return listener;
    }
}
