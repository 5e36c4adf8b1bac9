/*
 * Keeps the clear button of the course description in step with the description field, and re-runs
 * the create-course form's input check after every edit.
 */
package app.resource.folder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;

public class CourseDescWatcher implements TextWatcher {

    public final CreateCourseActivity activity;

    public CourseDescWatcher(CreateCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String keywords = editable.toString();
        // The clear view is hidden when the text is empty and shown otherwise. checkInput runs in
        // both cases, after the visibility is set.
        if (StringUtils3.isEmpty(keywords)) {
            CreateCourseActivity.getDescClearView(activity).setVisibility(View.GONE);
        } else {
            CreateCourseActivity.getDescClearView(activity).setVisibility(View.VISIBLE);
        }
        CreateCourseActivity.checkInput(activity);
    }
}
