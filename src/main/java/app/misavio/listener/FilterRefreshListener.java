/*
 * When a filter label changes, copies FilterPopup's current filter items into a new list, hands it
 * to the mission label and refreshes the popup's adapter. Nothing happens while no mission label
 * is set.
 */
package app.misavio.listener;

import java.util.ArrayList;
import java.util.List;

public class FilterRefreshListener implements FilterLabelAdapter.FilterListener {
    public final FilterPopup owner;

    public FilterRefreshListener(FilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterAction() {
        if (FilterPopup.getMissionLabel(this.owner) != null) {
            // A new list is passed, so later edits to the popup's own list do not change what the
            // label holds.
            List filterItems = new ArrayList<>();
            filterItems.addAll(FilterPopup.getFilterItems(this.owner));
            FilterPopup.getMissionLabel(this.owner).setFilterList(filterItems);
            FilterPopup.getAdapter(this.owner).notifyDataSetChanged();
        }
    }
}
