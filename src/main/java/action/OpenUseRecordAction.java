/*
 * Operation that shows UseRecordFragment in a swipe-back container through FragmentLauncher, using
 * an intent whose component is the fragment class and which carries no extras.
 */
package action;

import android.content.Intent;

import app.account.Operation;
import app.resource.ui.UseRecordFragment;
import app.search.FragmentLauncher;

public class OpenUseRecordAction implements Operation {

    public final PersonCenterFragment fragment;

    public OpenUseRecordAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        Intent intent = new Intent(fragment.getActivity(), UseRecordFragment.class);
        FragmentLauncher.startSwipeBackFragment(fragment.getContext(), intent);
    }

}
