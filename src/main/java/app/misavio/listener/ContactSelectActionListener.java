/*
 * Routes toolbar clicks in a StudentSelectFragment by comparing the clicked view with each toolbar
 * action. The second left action toggles selection for every current search result, then refreshes
 * the adapter and the toolbar. The first left action returns the selected people and classes to
 * the host activity with result code 10 and goes back. The right action calls confirmSelection.
 */
package app.misavio.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactSelectActionListener implements CToolbar.OnActionClickListener {
    public final StudentSelectFragment owner;

    public ContactSelectActionListener(StudentSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActionClick(View v) {
        if (v == StudentSelectFragment.getToolbar(owner).getLeftAction2()) {
            // Search results are null before any load has filled them; then nothing is toggled,
            // but the adapter and toolbar still refresh.
            if (StudentSelectFragment.getSearchResults(owner) != null) {
                for (ContactPersonInfo personInfo : StudentSelectFragment.getSearchResults(owner)) {
                    StudentSelectFragment.toggleSelectionFor(owner, personInfo);
                }
            }
            StudentSelectFragment.getAdapter(owner).notifyDataSetChanged();
            StudentSelectFragment.updateToolbarFor(owner);
        } else if (v == StudentSelectFragment.getToolbar(owner).getLeftAction()) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selectedItems", StudentSelectFragment.getSelectedList(owner));
            data.putExtra("selectedClazzItems", StudentSelectFragment.getSelectedClazzes(owner));
            // The result must be set before onBackPressed, so the caller receives the result when
            // the activity finishes.
            owner.getActivity().setResult(10, data);
            owner.getActivity().onBackPressed();
        } else if (v == StudentSelectFragment.getToolbar(owner).getRightAction()) {
            owner.confirmSelection();
        }
    }
}
