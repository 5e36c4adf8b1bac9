/*
 * Wheel adapter that lists integer values in reverse order, each shifted by a settable offset. It
 * reports a default index, where -1 means none.
 */
package app.scholarship.async;

import java.util.ArrayList;

import app.core.scholarship.wheel.WheelAdapter;

public class OffsetNumberAdapter implements WheelAdapter {

    public final static int NONE = -1;
    public ArrayList<Integer> values;
    public int offset = 0;
    public int defaultIndex;

    public OffsetNumberAdapter(ArrayList<Integer> values) {
        this(values, NONE);
    }

    public OffsetNumberAdapter(ArrayList<Integer> values, int defaultIndex) {
        this.values = values;
        this.defaultIndex = defaultIndex;
        offset = 0;
    }

    @Override
    public int getItemsCount() {
        return values.size();
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < values.size()) {
            // Index 0 maps to the last value. For example, values 1, 2, 3 with offset 10 give "13"
            // at index 0 and "11" at index 2, and out-of-range indexes give null.
            return Integer.valueOf(values.get(values.size() - index - 1) + offset).toString();
        }
        return null;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getDefaultIndex() {
        return defaultIndex;
    }

    public ArrayList<Integer> getValues() {
        return values;
    }
}
