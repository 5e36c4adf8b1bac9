/*
 * Routes toolbar clicks by comparing the clicked view with the owner's toolbar actions. The left
 * action goes back when the owner is in the home activity and otherwise opens the recent-record
 * activity. The second right action shows the unit popup.
 */
package app.home.search;

import android.content.Intent;
import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public class ToolbarActionListener implements CToolbar.ActionClickListener {

    public final HomeFragment owner;

    public ToolbarActionListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActionClick(View v) {
        if (v == HomeFragment.getToolbar(owner).getLeftAction()) {
            if (HomeFragment.invokeIsHomeActivity(owner)) {
                owner.getActivity().onBackPressed();
            } else {
                Intent intent = new Intent(owner.getContext(), RecentRecordActivity.class);
                owner.startActivity(intent);
            }
        }
        if (v == HomeFragment.getToolbar(owner).getRightAction2()) {
            HomeFragment.invokeShowUnitPopup(owner);
        }
    }
}
