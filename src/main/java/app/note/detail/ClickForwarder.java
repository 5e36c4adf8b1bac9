/*
 * Click listener that ignores the clicked view and passes every click to
 * ShareCommonLogListFragment.handleAddClick for the fragment given at construction.
 */
package app.note.detail;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    public final ShareCommonLogListFragment owner;

    public ClickForwarder(ShareCommonLogListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ShareCommonLogListFragment.handleAddClick(owner);
    }
}
