/*
 * A Runnable whose run does nothing. It only keeps a reference to the PlayerEventListener that
 * posted it.
 */
package app.video.attachment;

public class NoopRunnable implements Runnable {

    public final PlayerEventListener host;

    public NoopRunnable(PlayerEventListener host) {
        this.host = host;
    }

    @Override
    public void run() {

    }
}
