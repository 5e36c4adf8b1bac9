/*
 * Submit task for the contact picker: a progress bar shows while it runs. A result of 1 finishes
 * the activity with RESULT_OK; otherwise the toolbar button is made clickable so the user can
 * submit again.
 */
package app.contacts.ui;

import android.app.Activity;
import android.view.View;

import app.common.task.BaseAsyncTask;

public class SubmitResultTask extends BaseAsyncTask {

    public final ContactSelectFragment3 fragment;

    public SubmitResultTask(ContactSelectFragment3 f) {
        fragment = f;
    }

    @Override
    public void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object o) {
        fragment.progressBar.setVisibility(View.GONE);
        // The result must be an Integer, and only the value 1 counts as success.
        if (((Integer) o).intValue() == 1) {
            fragment.activity.setResult(Activity.RESULT_OK);
            fragment.activity.finish();
        } else {
            fragment.toolbarButton.setClickable(true);
        }
    }
}
