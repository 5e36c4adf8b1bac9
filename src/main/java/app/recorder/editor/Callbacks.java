/*
 * Declares the generic two-outcome callback used across the editor code: a typed result on
 * success, a message string on error.
 */
package app.recorder.editor;

public interface Callbacks {
    interface ResultCallback<ResultType> {
        void onSuccess(ResultType result);
        void onError(String error);
    }
}
