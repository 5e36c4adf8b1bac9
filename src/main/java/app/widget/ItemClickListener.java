/*
 * Callback for a chosen list row, given the row's view and its position.
 */
package app.widget;

import android.view.View;

/**
 * Told when a row of a list is chosen, with the row's view and its position.
 */
public interface ItemClickListener {
    void onItemSelected(View itemView, int position);
}
