/*
 * Writes a weighting item's check box state into the item's flag config: checked stores 1 and
 * unchecked stores 0. Nothing is refreshed here, so the new flag only takes effect where the item
 * is read later.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.ui.CourseWeightAdapter;

/**
 * 考核方案项选择切换状态切换监听
 *
 */
public class CourseWeightCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CourseWeightAdapter adapter;
    public final CourseWeightItem item;

    public CourseWeightCheckListener(CourseWeightAdapter adapter,
                                     CourseWeightItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            item.getFlagConfig().setFlag(1);
        } else {
            item.getFlagConfig().setFlag(0);
        }
    }
}
