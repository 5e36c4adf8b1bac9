/*
 * Forwards weight-list clicks to CourseWeightActivity. A weight item click goes to openWeightItem,
 * and a click on one of its configs goes to openConfig with both the item and the config; no
 * filtering happens here.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.Config;
import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;
import com.elnoren.mobile.misavio.ui.CourseWeightAdapter;

public class CourseWeightItemListener implements CourseWeightAdapter.WeightListener {

    public final CourseWeightActivity activity;

    public CourseWeightItemListener(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeightClick(CourseWeightItem item) {
        CourseWeightActivity.openWeightItem(activity, item);
    }

    @Override
    public void onConfigClick(CourseWeightItem item, Config config) {
        CourseWeightActivity.openConfig(activity, item, config);
    }
}
