/*
 * Handles the right-hand title button of the course resource screen. In edit mode it reports the
 * picker's current resources and closes the host activity with RESULT_OK; otherwise it opens the
 * add popup. Clicks from any other view id fall through the switch and do nothing.
 */
package app.course.chapter;

import android.app.Activity;
import android.view.View;

import app.course.data.FolderPicker;

import com.elnoren.mobile.R;

public class ConfirmFinishClickListener implements View.OnClickListener {
    public final CourseResourceFragment owner;

    public ConfirmFinishClickListener(CourseResourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRight:
                if (owner.isEditMode()) {
                    int resType = CourseResourceFragment.getResourceType(owner);
                    if (resType == 1) {
                        FolderPicker.notifyResult(FolderPicker.getResources());
                        // The result is set before finish so that the calling activity receives
                        // RESULT_OK.
                        owner.getActivity().setResult(Activity.RESULT_OK);
                        owner.getActivity().finish();
                    } else {
                        FolderPicker.notifyResult(FolderPicker.getResources());
                        owner.getActivity().setResult(Activity.RESULT_OK);
                        owner.getActivity().finish();
                    }
                } else {
                    CourseResourceFragment.showAddPopup(owner);
                }
                break;
        }
    }
}
