/*
 * Watches the subject title input. After each change, it hides the hint view when the text is
 * empty and shows it otherwise. It then has the activity refresh its state. The two other
 * TextWatcher hooks do nothing.
 */
package app.resource.folder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils3;
import com.elnoren.mobile.resource.ui.CreateSubjectActivity;

public class SubjectTitleWatcher implements TextWatcher {
    public final CreateSubjectActivity activity;

    public SubjectTitleWatcher(CreateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (StringUtils3.isEmpty(editable.toString())) {
            CreateSubjectActivity.getHintView(activity).setVisibility(View.GONE);
        } else {
            CreateSubjectActivity.getHintView(activity).setVisibility(View.VISIBLE);
        }

        // Called after every edit, empty or not, so the activity's state follows each change to
        // the text.
        CreateSubjectActivity.refreshState(activity);
    }
}
