/*
 * Toggles a contact row's check box when the row is clicked, finding the box by id inside the
 * clicked view. Rows without that box are ignored. Because the state always flips, any change
 * listener set on the box fires.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.SelTeacherReceiverActivity;

import app.widget.recycler.ItemClickListener;

/**
 * 列表项点击事件，切换联系人的选中状态
 *
 */
public class SelTeacherCheckToggleListener implements ItemClickListener {
    public final SelTeacherReceiverActivity activity;

    public SelTeacherCheckToggleListener(SelTeacherReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        CheckBox cb = view.findViewById(R.id.cb_selected);
        if (cb == null) {
            return;
        }

        cb.setChecked(!cb.isChecked());
    }
}
