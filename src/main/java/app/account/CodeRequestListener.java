/*
 * Callbacks for a code request: start, an error message, and a success message.
 */
package app.account;

public interface CodeRequestListener {

    void onRequestStart();

    void onError(String error);

    void onSuccess(String message);
}
