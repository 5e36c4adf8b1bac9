/*
 * Empties the owning GroupSelectorAdapter's search field when its view is clicked.
 */
package app.clearcache.ui;

import android.view.View;

public class SearchClearListener implements View.OnClickListener {
    public final GroupSelectorAdapter owner;

    public SearchClearListener(GroupSelectorAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchEditText.setText("");
    }
}
