/*
 * Makes the dialog's confirm button clickable only while the input field holds text, and switches
 * its colour between grey and blue to match.
 */
package app.contacts.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.elnoren.study.contacts.ui.AddCourseStudentDialogActivity;

public class CourseStudentSearchWatcher implements TextWatcher {
    public final AddCourseStudentDialogActivity activity;

    public CourseStudentSearchWatcher(AddCourseStudentDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts, so the button follows every edit, including clearing the
        // field back to empty.
        if (TextUtils.isEmpty(s.toString())) {
            // Clickability is turned off together with the grey colour, so an empty input cannot
            // be confirmed.
            AddCourseStudentDialogActivity.getConfirmButton(activity).setTextColor(Color.parseColor("#b3b3b3"));
            AddCourseStudentDialogActivity.getConfirmButton(activity).setClickable(false);
        } else {
            AddCourseStudentDialogActivity.getConfirmButton(activity).setTextColor(Color.parseColor("#0099FF"));
            AddCourseStudentDialogActivity.getConfirmButton(activity).setClickable(true);
        }
    }
}
