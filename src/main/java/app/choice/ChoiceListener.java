package app.choice;

/**
 * The screen that hosts a choice list: gives the typed keyword and shows how many items are chosen.
 */
public interface ChoiceListener {

    String getInputKeyword();

    void updateSelectedCount(int selectedCount);

    void recordInputKeyword();

    default void updateCount(int selectedCount) {
        updateSelectedCount(selectedCount);
    }

    default void onSelectedCountChanged(int selectedCount) {
        updateSelectedCount(selectedCount);
    }

    /**
     * An item of the results was chosen: the typed keyword goes into the search history.
     */
    default void onChosen() {
        recordInputKeyword();
    }

    default void onSearchResultClicked() {
        recordInputKeyword();
    }
}
