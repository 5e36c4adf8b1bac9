/*
 * Routes clicks in the add-subject screen by view id. The left button goes back, the right button
 * submits through the activity's static submit, and the clear icon empties the search input.
 * Clicks from any other id are ignored.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.AddSubjectUnitActivity;

public class AddSubjectClickListener implements View.OnClickListener {
    public final AddSubjectUnitActivity activity;

    public AddSubjectClickListener(AddSubjectUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            AddSubjectUnitActivity.submit(activity);
        } else if (id == R.id.iv_clear) {
            AddSubjectUnitActivity.getSearchInput(activity).setText("");
        }
    }
}
