/*
 * Applies a score picked in a ScoreDialog to one Config on the weight screen and then redraws the
 * activity's adapter.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.Config;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

import app.group.reply.ScoreDialog;

public class CourseWeightValueListener implements ScoreDialog.ScoreListener {

    public final CourseWeightActivity activity;
    public final Config config;

    public CourseWeightValueListener(CourseWeightActivity activity, Config config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onScoreSelected(int score) {
        // A score equal to the current value returns early with no redraw. For example, with value
        // 30, a score of 30 does nothing, while a score of 40 sets 40 and refreshes.
        if (score == config.getValue())
            return;
        config.setValue(score);
        CourseWeightActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
