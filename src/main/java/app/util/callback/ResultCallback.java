/*
 * One callback that receives whatever result an operation ended with.
 */
package app.util.callback;

/**
 * Told that something ended, with what it ended with (the date picker: itself, when it closes).
 */
public interface ResultCallback {
    void onResult(Object data);
}
