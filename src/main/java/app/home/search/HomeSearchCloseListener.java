/*
 * Closes the dialog on any button click and then hides the soft keyboard of the held fragment's
 * search view. Dismissing comes first, so the dialog is gone before the keyboard state changes.
 */
package app.home.search;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class HomeSearchCloseListener implements DialogInterface.OnClickListener {
    public final NewHomeSearchFragment fragment;

    public HomeSearchCloseListener(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NewHomeSearchFragment.getSearchView(fragment).hideSoftInput();
    }
}
