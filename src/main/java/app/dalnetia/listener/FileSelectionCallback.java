/*
 * Backs the file-select adapter with the activity's selection list. isSelected answers membership,
 * and onSelectChanged adds or removes a file while keeping the count within the activity's
 * maximum. Every change ends with a toolbar refresh.
 */
package app.dalnetia.listener;

import app.dalnetia.FileSelectAdapter;
import app.common.util.ToastUtils2;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;

public class FileSelectionCallback implements FileSelectAdapter.FileSelectListener {
    public final FileManagerActivity activity;

    public FileSelectionCallback(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSelected(ImportFileInfo info) {
        return FileManagerActivity.getSelectedFiles(activity).contains(info);
    }

    @Override
    public void onSelectChanged(boolean checked, ImportFileInfo info) {
        if (checked) {
            // At the limit a check is refused: with a maximum of 9 and 9 files already chosen, the
            // tenth tap shows the toast and nothing is added.
            if (FileManagerActivity.getSelectedFiles(activity).size() >= FileManagerActivity.getMaxSelect(activity)) {
                ToastUtils2.showMessage(activity, "最多只能选择" + FileManagerActivity.getMaxSelect(activity) + "个文件哦");
                // Rows are rebound from isSelected, which still reports the refused file as
                // unselected.
                FileManagerActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                FileManagerActivity.getSelectedFiles(activity).add(info);
            }
        } else {
            // Removal uses equality, and a file that is not in the list leaves it unchanged.
            FileManagerActivity.getSelectedFiles(activity).remove(info);
        }
        FileManagerActivity.updateToolbar(activity);
    }
}
