/*
 * Applies a score picked in the score dialog to a course weight item's proportion and refreshes
 * the weight list. An empty score, or an item without a proportion, leaves the data unchanged.
 */
package app.misavio.listener;

import app.common.util.StringUtils3;
import app.course.header.ScoreDialog;

import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

public class WeightProportionListener implements ScoreDialog.ScoreSelectListener {
    private final CourseWeightActivity activity;
    private final CourseWeightItem item;

    public WeightProportionListener(CourseWeightActivity activity, CourseWeightItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onScoreSelected(int id, String score) {
        // An empty score is ignored, so the stored proportion is never overwritten with an empty
        // string.
        if (StringUtils3.isEmpty(score)) {
            return;
        }
        // Items without a proportion object are skipped and the list is not refreshed.
        if (item.getWeightItem().getProportion() != null) {
            item.getWeightItem().getProportion().setValue(score);
            CourseWeightActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onDismiss() {

    }
}
