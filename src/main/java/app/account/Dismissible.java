/*
 * Anything that can be closed on request, such as a screen wrapped by ActivityDismisser.
 */
package app.account;

public interface Dismissible {
    void dismiss();
}
