/*
 * Toggles the checkbox inside a tapped row of the task edit list, but only when the adapter item
 * at that position is a ClassTaskItem.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.yanzhenjie.recyclerview.OnItemClickListener;

public class CheckBoxToggleListener implements OnItemClickListener {
    public final TaskEditFragment fragment;

    public CheckBoxToggleListener(TaskEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Object obj = TaskEditFragment.getAdapter(fragment).getItem(position);
        if (obj instanceof ClassTaskItem) {
            CheckBox checkBox = view.findViewById(R.id.cb_selector);
            // Rows without a cb_selector view are left untouched instead of failing.
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
    }
}
