/*
 * Maps wheel positions to consecutive integers starting at minValue.
 */
package app.common.picker.adapter;

import com.elnoren.pickerview.adapter.WheelAdapter;

/**
 * Wheel adapter over the whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // For example, the range 3 to 7 gives 7 - 3 + 1 = 5 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        // Positions outside the range read as 0, not as a bound.
        return 0;
    }

    @Override
    public int indexOf(Integer item) {
        // Inverse of getItem: 5 in a range starting at 3 is at index 2; values outside the range
        // give indexes outside it.
        return item - minValue;
    }
}
