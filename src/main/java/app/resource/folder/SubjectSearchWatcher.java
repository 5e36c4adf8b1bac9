/*
 * Text watcher for CreateSubjectActivity's search box that acts only after the text has changed.
 * The clear button is shown for non-empty text and hidden for empty text. refreshSubjects then
 * runs on every change, including when the box is cleared. The other two callbacks are empty.
 */
package app.resource.folder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import app.common.util.StringUtils3;

public class SubjectSearchWatcher implements TextWatcher {
    public final CreateSubjectActivity activity;

    public SubjectSearchWatcher(CreateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils3.isEmpty(s.toString())) {
            CreateSubjectActivity.getClearButton(activity).setVisibility(View.GONE);
        } else {
            CreateSubjectActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        }
        CreateSubjectActivity.refreshSubjects(activity);
    }
}
