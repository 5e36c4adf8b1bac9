/*
 * Single-method callback signalling that a load has finished, with no result passed.
 */
package app.email.common.callback;

public interface LoadCallback {
    void onComplete();
}
