/*
 * Handles the bottom options window for choosing an upload source by comparing the chosen text
 * with two string resources.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.ClassMissionActivity;

import app.common.util.StringUtils3;
import app.bottomwindow.BottomOptionsWindow;

public class UploadSourceChooserListener implements BottomOptionsWindow.OnOptionSelectListener {

    public final ClassMissionActivity activity;

    public UploadSourceChooserListener(ClassMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String value) {
        // Matching uses the resolved text of choose_from_cloud and cloud_pc_upload. Any other
        // value matches neither branch and is ignored, and a cancel is ignored as well.
        if (StringUtils3.isEqual(value, activity.getResources().getString(R.string.choose_from_cloud))) {
            ClassMissionActivity.chooseFromCloud(activity);
        } else if (StringUtils3.isEqual(value, activity.getResources().getString(R.string.cloud_pc_upload))) {
            ClassMissionActivity.uploadFromPc(activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
