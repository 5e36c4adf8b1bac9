/*
 * Callback pair that reports either a chosen integer flag or a cancellation.
 */
package app.oa.schedule;

public interface ActionCallback {

    void onSelected(int flag);
    void onCancelled();

}
