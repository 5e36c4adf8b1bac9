/*
 * Receiver for the messages, status pushes and view-visibility requests that JsBridge relays from
 * page script.
 */
package app.valsazo;

public interface JsCallback {
    void onMessage(String msg);

    void onStatusPushed(boolean status);

    void setViewVisible(boolean status);
}
