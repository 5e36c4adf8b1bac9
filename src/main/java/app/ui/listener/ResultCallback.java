/*
 * Two-outcome callback that gives a typed result on success or a message string on failure.
 */
package app.ui.listener;

public interface ResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(String msg);
}
