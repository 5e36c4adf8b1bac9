/*
 * Screen that shows a class mission list fragment and keeps an operation panel fragment ready
 * behind the right button. Both fragments get their own copy of the launch extras, or an empty
 * bundle when there are none. When the chosen operation is the one whose string id is the live
 * entry, a certification check runs first, with a callback that reloads the list. Every selection
 * then closes the panel by removing its fragment. The static helpers let outside listener classes
 * reach the two fragments.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoren.mobile.R;

import app.account.verify.CertifyHelper;
import app.misavio.listener.AttachOperationFragment;
import app.misavio.listener.ClassMissionListFragment;
import app.misavio.listener.MissionFragmentClickListener;
import app.misavio.listener.MissionRefreshCallback;

/**
 * 课程活动: the missions of a course ("course") in the class mission list, and under them the panel
 * of operations that the add button shows. Choosing the live operation asks for the user's
 * real-name certification first; once certified, the missions are loaded again.
 */
public class CourseMissionActivity extends FragmentActivity {

    public ClassMissionListFragment missionFragment;
    public AttachOperationFragment operationFragment;

    public static Fragment getOperationFragment(CourseMissionActivity activity) {
        return activity.operationFragment;
    }

    /**
     * Skips the reload while the list fragment is not added, for example before its transaction
     * has run or after it has been removed.
     */
    public static void refreshMission(CourseMissionActivity activity) {
        if (activity.missionFragment.isAdded()) {
            activity.missionFragment.loadMissions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_mission);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new MissionFragmentClickListener(this));
        // getExtras returns null when the intent carries no extras; using an empty bundle instead
        // keeps the Bundle copies below from failing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Each fragment gets a separate copy, so changes one fragment makes to its arguments never
        // reach the other.
        missionFragment = ClassMissionListFragment.newInstance(new Bundle(extras));
        operationFragment = new AttachOperationFragment();
        operationFragment.setArguments(new Bundle(extras));
        operationFragment.setListener(new AttachOperationFragment.OperationListener() {
            @Override
            public void onSelect(int position) {
                // The position comes from the panel, so it is checked against a list that may be
                // null or shorter. The live entry is recognised by its string resource id, stored
                // in field x.
                if (operationFragment.attachItems != null && position >= 0 && position < operationFragment.attachItems.size()
                        && operationFragment.attachItems.get(position).x == R.string.attach_live) {
                    CertifyHelper.checkCertify(CourseMissionActivity.this, new MissionRefreshCallback(CourseMissionActivity.this));
                }
                // Runs after every selection, live or not, so the panel always closes once a
                // choice is made.
                onClose();
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onClose() {
                // commitAllowingStateLoss lets the panel close even after the activity has saved
                // its state. The removal may then be lost if the activity is restored.
                getSupportFragmentManager().beginTransaction().remove(operationFragment).commitAllowingStateLoss();
            }
        });
        // Only the list fragment is placed at this point; the operation panel is just created and
        // configured here.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, missionFragment).commit();
    }
}
