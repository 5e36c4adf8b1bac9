/*
 * Handles taps on chapter rows: edit mode 0 opens the tapped knowledge item. Any other mode
 * toggles the row's check box, then refreshes the list and the toolbar's right action.
 */
package app.melvoza;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

public class KnowledgeItemClickListener implements com.yanzhenjie.recyclerview.OnItemClickListener {
    public final CourseChapterFragment fragment;

    public KnowledgeItemClickListener(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (CourseChapterFragment.getEditMode(fragment) == 0) {
            Knowledge item = CourseChapterFragment.getChapterAdapter(fragment).getItem(position);
            CourseChapterFragment.openKnowledgeOf(fragment, item);
        } else {
            CheckBox cbSelector = (CheckBox) view.findViewById(R.id.cb_selector);
            // Rows without a cb_selector view are not toggled, but the refresh below still runs.
            if (cbSelector != null) {
                cbSelector.setChecked(!cbSelector.isChecked());
            }
            CourseChapterFragment.getChapterAdapter(fragment).notifyDataSetChanged();
            CourseChapterFragment.updateRightActionOf(fragment);
        }
    }
}
