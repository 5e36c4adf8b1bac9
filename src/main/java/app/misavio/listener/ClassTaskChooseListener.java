/*
 * Routes a choice from a bottom options window on the class task screen. The choose-from-cloud
 * label calls chooseFromCloud, the PC-upload label calls uploadFromPc, and any other option, or a
 * cancel, does nothing.
 */
package app.misavio.listener;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

public class ClassTaskChooseListener implements BottomOptionsWindow.OnOptionSelectListener {

    public final ClassTaskActivity activity;

    public ClassTaskChooseListener(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String option) {
        // Options are matched by their displayed text against the current resources, so the
        // window's labels must come from these same string resources or no branch will fire.
        if (StringUtils3.isEqual(option, activity.getResources().getString(R.string.choose_from_cloud))) {
            activity.chooseFromCloud();
        } else if (StringUtils3.isEqual(option, activity.getResources().getString(R.string.cloud_pc_upload))) {
            ClassTaskActivity.uploadFromPc(activity);
        }
    }

    @Override
    public void onCancel() {

    }
}
