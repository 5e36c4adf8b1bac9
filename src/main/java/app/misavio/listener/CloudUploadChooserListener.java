/*
 * Maps the text of the option picked in a bottom options window to a ClassPptListFragment action,
 * comparing it with the fragment's localized strings to open either the cloud picker or the cloud
 * PC upload page.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

public class CloudUploadChooserListener implements BottomOptionsWindow.OnOptionSelectListener {
    public final ClassPptListFragment host;

    public CloudUploadChooserListener(ClassPptListFragment host) {
        this.host = host;
    }

    @Override
    public void onOptionSelected(String selectedOption) {
        if (StringUtils3.isEqual(selectedOption, this.host.getResources().getString(R.string.choose_from_cloud))) {
            ClassPptListFragment.openCloudPicker(this.host);
        } else if (StringUtils3.isEqual(selectedOption, this.host.getResources().getString(R.string.cloud_pc_upload))) {
            ClassPptListFragment.openCloudPcUpload(this.host);
        }
    }

    /**
     * Cancelling, like an option that matches neither string, leaves the fragment unchanged.
     */
    @Override
    public void onCancel() {
    }
}
