/*
 * Opens ResourceSearchActivity from the fragment's context when the clicked view equals the
 * fragment's search bar. It compares the view object itself, not its id, and ignores clicks on any
 * other view.
 */
package app.resource.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.resource.ResourceSearchActivity;

public class SearchClickListener implements View.OnClickListener {
    public final ResourceListFragment owner;

    public SearchClickListener(ResourceListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v.equals(ResourceListFragment.getSearchBar(owner))) {
            Intent intent = new Intent(owner.getContext(), ResourceSearchActivity.class);
            owner.startActivity(intent);
        }
    }
}
