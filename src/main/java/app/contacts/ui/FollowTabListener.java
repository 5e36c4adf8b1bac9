/*
 * Radio-group listener that swaps tabs. Each check change replaces the content of fl_frame_context
 * with the fragment the activity returns for the checked id, using a fresh transaction from the
 * activity's fragment manager.
 */
package app.contacts.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.MyFollowToFollowMeActivity;

/**
 * Tab页监听器.
 */
public class FollowTabListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    public final MyFollowToFollowMeActivity activity;

    public FollowTabListener(MyFollowToFollowMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        FragmentTransaction fragTransaction = MyFollowToFollowMeActivity.getFragmentManager(activity).beginTransaction();
        Fragment fragment = activity.getFragment(checkedId);
        fragTransaction.replace(R.id.fl_frame_context, fragment);
        // commit schedules the replacement rather than applying it at once.
        fragTransaction.commit();
    }
}
