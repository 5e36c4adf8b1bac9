/*
 * Watches the course-name field: after every edit it shows the clear button only while the text is
 * non-empty, then tells the activity that the name changed. The before and during change callbacks
 * do nothing.
 */
package app.resource.folder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;

import app.common.util.StringUtils3;

public class CourseNameWatcher implements TextWatcher {
    public final CreateCourseActivity activity;

    public CourseNameWatcher(CreateCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so an empty field also frees the button's space in the
        // layout.
        if (StringUtils3.isEmpty(s.toString())) {
            CreateCourseActivity.getClearButton(activity).setVisibility(View.GONE);
        } else {
            CreateCourseActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        }
        // Runs after the visibility update, on both empty and non-empty text.
        CreateCourseActivity.onCourseNameChanged(activity);
    }
}
