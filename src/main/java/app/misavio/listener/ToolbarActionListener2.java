/*
 * Handles clicks on the courseware list toolbar by comparing the clicked view with the fragment's
 * left and right actions; clicks on any other view are ignored.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ClassPPT;

import java.util.ArrayList;

/**
 * Toolbar of the class courseware list: left goes back; right confirms the picked entries in
 * selection mode (returned as "selectedPpts"), else opens the add menu.
 */
public class ToolbarActionListener2 implements CToolbar.OnActionClickListener {

    public final ClassPptListFragment fragment;

    public ToolbarActionListener2(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(View v) {
        if (v == fragment.toolbar.getLeftAction()) {
            fragment.getActivity().onBackPressed();
        } else if (v == fragment.toolbar.getRightAction()) {
            // In selection mode the selected entries are copied into an ArrayList, the type the
            // parcelable list extra needs, and returned with RESULT_OK before the activity
            // finishes.
            if (fragment.isFromSelectMode()) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selectedPpts", new ArrayList<ClassPPT>(fragment.getSelectedPpts()));
                fragment.getActivity().setResult(Activity.RESULT_OK, data);
                fragment.getActivity().finish();
            } else {
                // Outside selection mode the fragment's static showToolbarMenu opens the menu.
                ClassPptListFragment.showToolbarMenu(fragment);
            }
        }
    }
}
