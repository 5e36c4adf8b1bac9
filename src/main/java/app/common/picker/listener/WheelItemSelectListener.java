/*
 * Callback giving the index of the wheel item that was selected.
 */
package app.common.picker.listener;

/**
 * Told the index of the item a wheel came to rest on.
 */
public interface WheelItemSelectListener {

    void onItemSelected(int index);
}
