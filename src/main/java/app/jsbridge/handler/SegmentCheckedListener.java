/*
 * Restyles a segmented tab bar of up to four radio buttons whenever its checked button changes.
 * Backgrounds are chosen from the number of segments held by SegmentControlAction, giving end
 * buttons left and right shaped drawables and inner buttons middle ones, and text colour marks the
 * checked tab white and every other tab normal_blue. The four buttons and the segment list are
 * read through SegmentControlAction's static accessors on each change, so the styling follows the
 * action's current state.
 */
package app.jsbridge.handler;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.fanzhou.R;

/**
 * Holds the SegmentControlAction whose buttons and segments it restyles.
 */
public class SegmentCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final SegmentControlAction action;

    public SegmentCheckedListener(SegmentControlAction action) {
        this.action = action;
    }

    /**
     * Runs on every check change; backgrounds are reapplied each time although they depend only on
     * the segment count.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // One segment gets a single bordered background; a count of 0 or above 4 falls through and
        // leaves backgrounds as they were.
        if (SegmentControlAction.getSegments(action).size() == 1) {
            SegmentControlAction.getTabButton1(action).setBackgroundResource(R.drawable.blue_border_solid);
        } else if (SegmentControlAction.getSegments(action).size() == 2) {
            SegmentControlAction.getTabButton1(action).setBackgroundResource(R.drawable.blue_selector_left);
            SegmentControlAction.getTabButton2(action).setBackgroundResource(R.drawable.blue_selector_right);
        } else if (SegmentControlAction.getSegments(action).size() == 3) {
            SegmentControlAction.getTabButton1(action).setBackgroundResource(R.drawable.blue_selector_left);
            SegmentControlAction.getTabButton2(action).setBackgroundResource(R.drawable.blue_selector_middle);
            SegmentControlAction.getTabButton3(action).setBackgroundResource(R.drawable.blue_selector_right);
            SegmentControlAction.getTabButton4(action).setBackgroundResource(R.drawable.blue_selector_middle);
        } else if (SegmentControlAction.getSegments(action).size() == 4) {
            SegmentControlAction.getTabButton1(action).setBackgroundResource(R.drawable.blue_selector_left);
            SegmentControlAction.getTabButton2(action).setBackgroundResource(R.drawable.blue_selector_middle);
            SegmentControlAction.getTabButton3(action).setBackgroundResource(R.drawable.blue_selector_middle);
            SegmentControlAction.getTabButton4(action).setBackgroundResource(R.drawable.blue_selector_right);
        }

        // Text colours are set for all four buttons whatever the segment count; for example
        // checking rb_tab02 makes button 2 white and buttons 1, 3 and 4 normal_blue. A checkedId
        // matching none of the four ids, such as -1 when the group is cleared, changes no colours.
        if (checkedId == R.id.rb_tab01) {
            SegmentControlAction.getTabButton1(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.white));

            SegmentControlAction.getTabButton2(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
            SegmentControlAction.getTabButton3(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
            SegmentControlAction.getTabButton4(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
        } else if (checkedId == R.id.rb_tab02) {
            SegmentControlAction.getTabButton1(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
            SegmentControlAction.getTabButton2(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.white));

            SegmentControlAction.getTabButton3(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
            SegmentControlAction.getTabButton4(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
        } else if (checkedId == R.id.rb_tab03) {
            SegmentControlAction.getTabButton1(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
            SegmentControlAction.getTabButton2(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));

            SegmentControlAction.getTabButton3(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.white));
            SegmentControlAction.getTabButton4(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
        } else if (checkedId == R.id.rb_tab04) {
            SegmentControlAction.getTabButton1(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
            SegmentControlAction.getTabButton2(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
            SegmentControlAction.getTabButton3(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.normal_blue));
            SegmentControlAction.getTabButton4(action).setTextColor(action.activity.getResources().getColor(com.elnoren.mobile.R.color.white));
        }
    }
}
