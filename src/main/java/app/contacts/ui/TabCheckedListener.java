/*
 * Tab switcher: when a radio button is checked, it asks the activity for the fragment matching
 * that button's id and swaps it into the content frame in one committed transaction.
 */
package app.contacts.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.MyFollowToFansActivity;

public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final MyFollowToFansActivity activity;

    public TabCheckedListener(MyFollowToFansActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = activity.getTabFragmentManager(activity).beginTransaction();
        Fragment lastFragment = activity.getTabFragment(checkedId);
        // replace removes the fragments already added to fl_frame_context, so only the selected
        // tab's fragment stays in the frame.
        ft.replace(R.id.fl_frame_context, lastFragment);
        ft.commit();
    }
}
