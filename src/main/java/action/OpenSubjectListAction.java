/*
 * Operation that shows SubjectListFragment inside a swipe-back container, passing "toolBar" set to
 * 1 as an intent extra.
 */
package action;

import android.content.Intent;
import android.os.Bundle;

import app.account.Operation;
import app.resource.ui.SubjectListFragment;
import app.search.FragmentLauncher;

public class OpenSubjectListAction implements Operation {

    public final PersonCenterFragment fragment;

    public OpenSubjectListAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // The intent's component is a fragment class, so it goes to
        // FragmentLauncher.startSwipeBackFragment and is not passed to startActivity.
        Intent intent = new Intent(fragment.getActivity(), SubjectListFragment.class);
        Bundle bundle = new Bundle();
        bundle.putInt("toolBar", 1);
        intent.putExtras(bundle);
        FragmentLauncher.startSwipeBackFragment(fragment.getContext(), intent);
    }
}
