/*
 * Implemented by whatever shows the count, and handed to a ChoiceHost through setChoiceListener.
 */
package app.main.module.choice;

/**
 * Told by a choosing list how many items are chosen now.
 */
public interface ChoiceListener {

    void onChoiceCountChanged(int total);
}
