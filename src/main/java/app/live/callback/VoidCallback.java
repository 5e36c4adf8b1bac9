/*
 * Signals completion through one call that carries no data at all.
 */
package app.live.callback;

public interface VoidCallback {
    void onComplete();
}
