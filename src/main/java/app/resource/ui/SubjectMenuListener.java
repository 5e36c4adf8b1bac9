/*
 * Bottom options handler for the subject screen that compares the chosen option's text with two
 * localized labels and runs the matching import, of subject chapters or of notes.
 */
package app.resource.ui;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;
import com.elnoren.mobile.resource.SubjectActivity;
import com.fanzhou.R;

public class SubjectMenuListener implements BottomOptionsWindow.OnOptionSelectListener {
    private final SubjectActivity activity;

    public SubjectMenuListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String option) {
        // The two labels come from different resource packages; an option matching neither does
        // nothing, and cancelling needs no action.
        if (StringUtils3.isEqual(option, activity.getString(R.string.import_subject_chapter))) {
            SubjectActivity.importSubjectChapter(activity);
        } else if (StringUtils3.isEqual(option,
                activity.getString(com.elnoren.mobile.R.string.import_notes))) {
            SubjectActivity.importNotes(activity);
        }
    }

    @Override
    public void onCancel() {

    }
}
