/*
 * A read-only view of indexed names plus the index of the selected one, for widgets that show a
 * choice.
 */
package app.scholarship.widget;

/**
 * A list of names to choose from, with the one chosen (-1 for none).
 */
public interface ItemSelection {

    int getSize();

    int getSelectedIndex();

    String getItem(int index);
}
