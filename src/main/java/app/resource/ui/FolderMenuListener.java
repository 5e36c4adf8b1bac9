/*
 * Routes a choice from the search fragment's text menu to the fragment action whose label matches
 * the chosen text. The actions are folder creation, course creation, batch edit with no
 * preselected resource, and the optional-course screen.
 */
package app.resource.ui;

import app.common.util.StringUtils3;
import app.widget.TextMenuPopup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

public class FolderMenuListener implements TextMenuPopup.OnItemSelectListener{

    public final SearchFragment fragment;

    public FolderMenuListener(SearchFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemSelected(String text) {
        // The popup is dismissed first for every selection, including text that matches no label.
        SearchFragment.getMenuPopup(fragment).dismissIfShowing();
        // Matching compares against localized string resources, so the four labels must stay
        // distinct or an earlier branch wins.
        if (StringUtils3.isEqual(text, fragment.getString(R.string.create_folder))) {
            SearchFragment.createFolder(fragment);
        } else if (StringUtils3.isEqual(text, fragment.getString(R.string.create_course))) {
            SearchFragment.createCourse(fragment);
        } else if (StringUtils3.isEqual(text, fragment.getString(com.fanzhou.R.string.common_batch_edit))) {
            SearchFragment.startBatchEdit(fragment,(Resource) null);
        } else if (StringUtils3.isEqual(text, fragment.getString(R.string.optional_course))) {
            SearchFragment.openOptionalCourse(fragment);
        }
    }
}
