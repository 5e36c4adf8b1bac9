/*
 * Holds one group and, when a dialog button is clicked, passes that group to the held fragment's
 * handleGroupClick. The dialog is not dismissed here, and which button was pressed does not
 * matter.
 */
package app.home.search;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class HomeSearchGroupClickListener implements DialogInterface.OnClickListener {
    public final NewHomeSearchFragment fragment;
    public final Group group;

    public HomeSearchGroupClickListener(NewHomeSearchFragment fragment, Group group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NewHomeSearchFragment.handleGroupClick(fragment, group);
    }
}
