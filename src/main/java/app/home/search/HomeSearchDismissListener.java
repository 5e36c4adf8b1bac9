/*
 * Dismisses the dialog on any button click, then hides the soft keyboard of the held fragment's
 * search view. The button index is ignored, so every button behaves alike.
 */
package app.home.search;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class HomeSearchDismissListener implements DialogInterface.OnClickListener {
    public final NewHomeSearchFragment fragment;

    public HomeSearchDismissListener(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NewHomeSearchFragment.getSearchView(fragment).hideSoftInput();
    }
}
