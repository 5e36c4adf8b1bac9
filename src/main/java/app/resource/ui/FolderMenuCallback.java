/*
 * Popup menu listener for SubjectListFragment that dismisses the fragment's popup, then dispatches
 * on the chosen item's text against four string resources. The last case turns the fragment's
 * current folder into FolderInfo through ResourceUtils2 and starts SubjectLauncher from the host
 * activity with it.
 */
package app.resource.ui;

import app.common.util.StringUtils3;
import app.resource.folder.SubjectLauncher;
import app.widget.TextMenuPopup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;

public class FolderMenuCallback implements TextMenuPopup.OnItemSelectListener {

    public final SubjectListFragment fragment;

    public FolderMenuCallback(SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String item) {
        SubjectListFragment.getPopupMenu(fragment).dismissIfShowing();
        // Matching is by displayed text, so an item whose label matches none of the four strings
        // only closes the popup.
        if (StringUtils3.isEqual(item, fragment.getString(R.string.create_folder))) {
            SubjectListFragment.accessCreateFolderSubject(fragment);
        } else if (StringUtils3.isEqual(item, fragment.getString(R.string.create_resource))) {
            SubjectListFragment.accessCreateSubject(fragment);
        } else if (StringUtils3.isEqual(item, fragment.getString(com.fanzhou.R.string.common_batch_edit))) {
            SubjectListFragment.accessStartListEditor(fragment);
        } else if (StringUtils3.isEqual(item, fragment.getString(R.string.create_folder_subject))) {
            FolderInfo folderInfo = ResourceUtils2.getFolderInfo(SubjectListFragment.getCurrentFolder(fragment));
            SubjectLauncher.launchFromFolder(SubjectListFragment.getHostActivity(fragment), folderInfo);
        }
    }
}
