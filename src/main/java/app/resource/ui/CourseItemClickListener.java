/*
 * Handles taps on course list rows according to the activity's current mode. In edit mode it flips
 * the row's checkbox. In move mode it either passes an already selected entry to selectItem or
 * shows one of two toasts. Rapid repeat taps are dropped, and both return paths close the
 * instrumentation call opened at entry.
 */
package app.resource.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ToastUtils2;

@NBSInstrumented
public class CourseItemClickListener implements AdapterView.OnItemClickListener {

    public final CourseListEditorActivity activity;

    public CourseItemClickListener(CourseListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Fast-click guard: the early return must still call onItemClickExit so that it pairs with
        // the enter call above.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        Resource item = (Resource) parent.getItemAtPosition(position);
        if (activity.isEditMode()) {
            CheckBox cbSelector = (CheckBox) view.findViewById(R.id.cb_selector);
            // Only the checkbox in the row view is flipped here; no list or selection state is
            // changed in this method.
            cbSelector.setChecked(!cbSelector.isChecked());
        } else if (activity.isMoveMode()) {
            // An entry the activity reports as selected goes to selectItem. Otherwise the toast
            // text depends on whether the entry's folder info has a cfid of -2.
            if (activity.isSelected(item)) {
                activity.selectItem(item);
            } else if (ResourceUtils.getFolderInfo(item).getCfid() == -2) {
                ToastUtils2.show(activity, "\u5df2\u5728\u9996\u9875");
            } else {
                ToastUtils2.show(activity, "\u4e0d\u80fd\u79fb\u52a8\u5230\u8be5\u76ee\u5f55");
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
