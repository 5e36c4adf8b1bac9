/*
 * Carries calls from a list back to its host; only onRefresh has a default, and the other three
 * must be implemented.
 */
package app.choice;

/**
 * The screen that hosts a choice list: gives the typed keyword and shows how many items are chosen.
 */
public interface ChoiceListener {

    String getInputKeyword();

    void updateSelectedCount(int selectedCount);

    void recordInputKeyword();

    /**
     * A hosted list asks for a refresh; hosts that reload their lists override this.
     */
    default void onRefresh() {
    }
}
