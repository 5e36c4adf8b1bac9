/*
 * A picker wheel reads its item count, each item's text and its starting index here.
 */
package app.core.scholarship.wheel;

/**
 * The items a wheel shows: their count, each one's text, and the one shown first.
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getDefaultIndex();
}
