/*
 * Enables or disables the date-range confirm button each time a result arrives, depending on
 * whether both the start and end dates are set on the activity; the result data is ignored.
 */
package app.note.detail;

import app.util.callback.ResultCallback;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.ui.CommLogCalanderSelectActivity;

public class CalendarButtonStateListener implements ResultCallback {
    public final CommLogCalanderSelectActivity activity;
    public CalendarButtonStateListener(CommLogCalanderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        // Both dates are checked as a pair, so picking only one end leaves the button unclickable.
        // For example, a start date with a null end date takes the disabled branch.
        if (CommLogCalanderSelectActivity.getStartDate(activity) == null || CommLogCalanderSelectActivity.getEndDate(activity) == null){
            // 起始时间，结束时间任意一个为空，则按钮不可用
            CommLogCalanderSelectActivity.getConfirmButton(activity).setClickable(false);
            CommLogCalanderSelectActivity.getConfirmButton(activity).setBackgroundResource(R.drawable.bg_circular_bead_ffcdcdcd);
        }else {
            // 都不为空，则按钮可用
            CommLogCalanderSelectActivity.getConfirmButton(activity).setClickable(true);
            CommLogCalanderSelectActivity.getConfirmButton(activity).setBackgroundResource(R.drawable.bg_circular_bead_ff0099ff);
        }
    }
}
