/*
 * When a dialog button is clicked, hides the soft keyboard of the held fragment's search view and
 * then asks the fragment to join the held group. The dialog is not dismissed here.
 */
package app.home.search;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class JoinGroupDialogListener implements DialogInterface.OnClickListener {
    public final NewHomeSearchFragment fragment;
    public final Group group;

    public JoinGroupDialogListener(NewHomeSearchFragment fragment, Group group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NewHomeSearchFragment.getSearchView(fragment).hideSoftInput();
        NewHomeSearchFragment.joinGroup(fragment, group);
    }
}
