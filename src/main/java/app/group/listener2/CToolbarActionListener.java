/*
 * Switches CreateTopicActivityNew between its two tabs in response to toolbar action clicks.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;

public class CToolbarActionListener implements CToolbar.OnActionClickListener {

    public final CreateTopicActivityNew activity;

    public CToolbarActionListener(CreateTopicActivityNew ctan) {
        this.activity = ctan;
    }

    @Override
    public void onActionClick(View view) {
        // Views are matched by identity. The toolbar's left action selects tab 0 and the right
        // button selects tab 1; a click on any other action view is ignored.
        if (view == CreateTopicActivityNew.getToolbar(activity).getLeftAction()) {
            CreateTopicActivityNew.selectTab(activity, 0);
        } else if (view == CreateTopicActivityNew.getRightButton(activity)) {
            CreateTopicActivityNew.selectTab(activity, 1);
        }
    }
}
