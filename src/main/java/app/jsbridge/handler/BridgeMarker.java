/*
 * Declares an empty public class that holds no state and no behavior.
 */
package app.jsbridge.handler;

public class BridgeMarker {
}
