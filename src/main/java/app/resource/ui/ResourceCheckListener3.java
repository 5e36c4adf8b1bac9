/*
 * Item click handler for the editor list that flips the tapped row's selection checkbox, so a tap
 * anywhere on the row acts like a tap on the box.
 */
package app.resource.ui;

import android.view.View;
import android.widget.CheckBox;

import app.common.listener.ItemClickListener;
import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ResourceCheckListener3 implements ItemClickListener {
    private final ResourceListEditorActivity activity;

    public ResourceCheckListener3(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Rapid repeat taps are dropped, so one gesture cannot toggle the box twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
        // A row without the checkbox view is left as it is; the position argument plays no part.
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
