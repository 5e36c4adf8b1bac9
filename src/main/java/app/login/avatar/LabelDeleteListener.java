/*
 * Callback interface with a single onDelete method that takes no arguments and returns nothing.
 */
package app.login.avatar;

public interface LabelDeleteListener {
    void onDelete();
}
