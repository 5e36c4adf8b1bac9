/*
 * Toggles the cb_select CheckBox inside a tapped row of the PPT task editing list, so a tap
 * anywhere on the row flips its selection.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.CheckBox;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

import com.yanzhenjie.recyclerview.OnItemClickListener;

/**
 * 点击条目时切换其CheckBox选中状态的监听器.
 */

public class CheckBoxClickListener implements OnItemClickListener {
    // 宿主：访问宿主相关元素.
    public final EditAllPptTaskActivity activity;

    public CheckBoxClickListener(final EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int p) {
        // Taps that CommonUtils.isFastClick rejects are ignored and leave the box unchanged.
        if (CommonUtils.isFastClick())
            return;
        CheckBox cb = (CheckBox) v.findViewById(R.id.cb_select);
        // Rows without this CheckBox are left alone.
        if (cb != null)
            cb.setChecked(!cb.isChecked());
    }

}
