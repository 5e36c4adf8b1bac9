/*
 * Dialog button handler that clears the search history of the fragment it holds, whatever button
 * index arrives.
 */
package app.search;

import android.content.DialogInterface;

public class ClearHistoryListener implements DialogInterface.OnClickListener {
	public final SearchHistoryFragment fragment;


	public ClearHistoryListener( SearchHistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		SearchHistoryFragment.confirmClear(fragment);
	}

}
