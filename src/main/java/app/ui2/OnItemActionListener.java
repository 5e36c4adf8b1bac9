/*
 * Callback pair for a click and a long click on a list item, given the view and its position.
 */
package app.ui2;

import android.view.View;

public interface OnItemActionListener {
	public void onItemClick(View v, int position);
	public void onItemLongClick(View v, int position);
}
