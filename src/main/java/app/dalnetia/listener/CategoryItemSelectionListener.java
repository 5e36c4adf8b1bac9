/*
 * Keeps the activity's selected-file collection in step with the row checkboxes. A check adds the
 * file and an uncheck removes it. The submit button is refreshed after each change.
 * ImportFileAdapter asks isSelected while binding, so a reused row shows the stored state for its
 * file.
 */
package app.dalnetia.listener;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.ui.CategoryDocumentsListActivity;

public class CategoryItemSelectionListener implements ImportFileAdapter.OnImportSelectListener {

    public final CategoryDocumentsListActivity activity;

    public CategoryItemSelectionListener(CategoryDocumentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(ImportFileInfo model, boolean isSelected) {
        if (isSelected) {
            CategoryDocumentsListActivity.getSelectedFiles(activity).add(model);
        } else {
            CategoryDocumentsListActivity.getSelectedFiles(activity).remove(model);
        }
        // Runs after both adds and removes, so the button always reflects the updated selection.
        CategoryDocumentsListActivity.updateSubmitButton(activity);
    }

    @Override
    public boolean isSelected(ImportFileInfo model) {
        if (CategoryDocumentsListActivity.getSelectedFiles(activity).contains(model)) {
            return true;
        }
        return false;
    }
}
