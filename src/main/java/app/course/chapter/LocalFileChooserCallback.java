/*
 * Acts on the option chosen in the attachment source menu: a local file option opens the file
 * manager and a PC file option opens the web viewer, both through AttachPicker.
 */
package app.course.chapter;

import app.bottomwindow.BottomOptionsWindow;

import app.common.util.StringUtils3;

import com.fanzhou.R;

public class LocalFileChooserCallback implements BottomOptionsWindow.OnOptionSelectListener {
    public final AttachPicker picker;

    public LocalFileChooserCallback(AttachPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onOptionSelected(String optionName) {
        // Option names are compared with string resources read from the picker's fragment, so the
        // fragment must be attached when an option is chosen.
        if (StringUtils3.isEqual(optionName, picker.getFragment().getResources().getString(R.string.pupop_window_local_file))) {
            picker.openFileManagerImpl();
        } else if (StringUtils3.isEqual(optionName, picker.getFragment().getResources().getString(R.string.pc_file))) {
            picker.openWebViewerImpl();
        }
    }

    /**
     * Dismissing the menu does nothing.
     */
    @Override
    public void onCancel() {
    }
}
