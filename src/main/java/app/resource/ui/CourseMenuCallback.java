/*
 * Popup menu listener for ResCourseActivity that closes the sheet, then dispatches on the chosen
 * item's text by comparing it with two string resources.
 */
package app.resource.ui;

import app.common.util.StringUtils3;
import app.widget.TextMenuPopup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResCourseActivity;

public class CourseMenuCallback implements TextMenuPopup.OnItemSelectListener {

    public final ResCourseActivity activity;
    public final TextMenuPopup sheet;

    public CourseMenuCallback(ResCourseActivity activity, TextMenuPopup sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onItemSelected(String item) {
        sheet.dismissIfShowing();
        // Matching is by displayed text, so menu labels must equal these string resources exactly;
        // any other text does nothing once the sheet is closed.
        if (StringUtils3.isEqual(item, activity.getString(R.string.create_course))) {
            ResCourseActivity.createCourse(activity);
        } else if (StringUtils3.isEqual(item, activity.getString(R.string.sort_resource))) {
            ResCourseActivity.sortResources(activity);
        }

    }
}
