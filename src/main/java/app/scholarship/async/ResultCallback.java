/*
 * Callback with one method that hands back a result as a string.
 */
package app.scholarship.async;

public interface ResultCallback {

    void onResult(String result);

}
