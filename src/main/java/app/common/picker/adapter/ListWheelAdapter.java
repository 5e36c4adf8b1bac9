/*
 * Feeds a picker wheel from a list, with the number of shown items given separately.
 */
package app.common.picker.adapter;

import com.elnoren.pickerview.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter over a list: the wheel shows the first length items of the list.
 */
public class ListWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;
    private final int length;

    public ListWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        // Reports the given length, not the list size; positions past the list's end then read as
        // null.
        return length;
    }

    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T item) {
        // Searches the whole list with equals, so it may return an index at or past length, or -1
        // when the item is absent.
        return items.indexOf(item);
    }
}
