/*
 * Callback pair reporting an added item of type T and a removed item of type V.
 */
package app.email.listener;

public interface DualCallback<T, V> {

    void onAdded(T object);

    void onRemoved(V object);
}
