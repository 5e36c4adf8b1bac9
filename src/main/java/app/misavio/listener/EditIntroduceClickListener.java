/*
 * Handles the two toolbar buttons of EditCourseIntroduceActivity by view id: the left one goes
 * back, the right one hides the soft keyboard and then saves the introduction. Clicks on views
 * with other ids do nothing beyond the instrumentation calls.
 */
package app.misavio.listener;

import android.view.View;

import app.search.KeyboardUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditCourseIntroduceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditIntroduceClickListener implements View.OnClickListener {
    public final EditCourseIntroduceActivity activity;

    public EditIntroduceClickListener(EditCourseIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            // The keyboard is hidden before saving, so it is already closed whatever the save then
            // does to the screen.
            KeyboardUtils.hideKeyboard(activity.getWindow().getDecorView());
            EditCourseIntroduceActivity.saveIntroduce(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
