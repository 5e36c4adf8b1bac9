/*
 * Callback receiving a stream name together with an integer status code.
 */
package app.live.ui;

public interface StatusCallback {
    void onStatusChanged(String streamName, int status);
}
