/*
 * Operation that opens a newly created ContainerTargetFragment through
 * MyAndFriendsSubDataFragment's base listener.
 */
package app.resource.folder;

import app.account.Operation;
import bookmark.ui.ContainerTargetFragment;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class SubDataOperation2 implements Operation {

    // <editor-fold desc="Members">

    public final MyAndFriendsSubDataFragment fragment;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">
    public SubDataOperation2(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }
    // </editor-fold>

    // <editor-fold desc="Implements Operation">

    @Override
    public void operate() {
        // A new fragment is created on every operate() call. The local name hides the field, which
        // is why the next line uses this.fragment.
        ContainerTargetFragment fragment = ContainerTargetFragment.newInstance();

        MyAndFriendsSubDataFragment.getBaseListener(this.fragment).openFragment(fragment);
    }
    // </editor-fold>
}
