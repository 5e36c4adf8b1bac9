/*
 * Applies a unit chosen in the sort popup as the FlowerListFragment's sort index, then calls
 * setArrowDown(false) on it.
 */
package app.contacts.ui;

import app.contacts.popup.SortPopupHelper;

public class SelectionCallback implements SortPopupHelper.SortPopupCallback {
    public final FlowerListFragment fragment;

    public SelectionCallback(FlowerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnitSelected(int unit) {
        FlowerListFragment.applySortIndex(fragment, unit);
        fragment.setArrowDown(false);
    }
}
