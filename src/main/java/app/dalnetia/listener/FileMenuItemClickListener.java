/*
 * Dispatches a pick from the cloud fragment's popup menu by comparing the chosen title with
 * localized strings and calling the matching CloudFragment action. A title that matches none of
 * them is ignored.
 */
package app.dalnetia.listener;

import app.menu.PopupMenu;
import app.common.util.StringUtils3;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.fanzhou.R;

public class FileMenuItemClickListener implements PopupMenu.ItemSelectListener {

    public final CloudFragment fragment;

    public FileMenuItemClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(String title) {
        // Titles are compared as display text, so these string resources and the titles the menu
        // shows must stay in step. This first label comes from a different R class than the rest.
        if (StringUtils3.isEqual(fragment.getContext().getString(R.string.cloud_zallario_file), title)){
            CloudFragment.showRightPopup(fragment);
        }else if (StringUtils3.isEqual(fragment.getContext().getString(com.elnoren.mobile.R.string.cloud_pc_upload), title)){
            // The PC upload label opens a web preview, and the personal cloud label is the one
            // that opens the file picker.
            CloudFragment.openWebPreview(fragment);
        }else if (StringUtils3.isEqual(fragment.getContext().getString(com.elnoren.mobile.R.string.create_folder), title)){
            CloudFragment.openNewFileEditor(fragment);
        }else if (StringUtils3.isEqual(fragment.getContext().getString(com.elnoren.mobile.R.string.batch_editing), title)){
            CloudFragment.callOpenBatchEdit(fragment);
        }else if (StringUtils3.isEqual(fragment.getContext().getString(com.elnoren.mobile.R.string.share_person_list), title)){
            CloudFragment.openSharePersonList(fragment);
        }else if (StringUtils3.isEqual(fragment.getContext().getString(com.elnoren.mobile.R.string.personal_cloud_zallario), title)){
            CloudFragment.openFilePicker(fragment);
        }
    }
}
