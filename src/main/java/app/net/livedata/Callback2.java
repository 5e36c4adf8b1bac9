/*
 * Callback for one asynchronous request: onResponse gets the parsed value, onFailure the
 * throwable.
 */
package app.net.livedata;

/**
 * Result of an asynchronous request: the parsed answer, or the failure that stopped it.
 */
public interface Callback2<T> {

    void onResponse(T result);

    void onFailure(Throwable throwable);
}
