/*
 * Submit task for the person picker: a loading view with a "please wait" text shows while it runs.
 * When it ends, the view is hidden, and a result equal to 1 returns the selected people to the
 * caller.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.task.BaseAsyncTask;

import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.SelPersonActivity;

public class SelPersonSubmitTask extends BaseAsyncTask {

    public final SelPersonActivity activity;

    public SelPersonSubmitTask(SelPersonActivity a) {
        activity = a;
    }

    @Override
    public void onPreExecute() {
        activity.getLoadingView(activity).setVisibility(View.VISIBLE);
        activity.getLoadingText(activity).setText(R.string.common_please_wait);
    }

    @Override
    public void onPostExecute(Object o) {
        activity.getLoadingView(activity).setVisibility(View.GONE);
        // The result is cast to Integer, so the background work must produce an Integer; any value
        // other than 1 leaves the activity open.
        if (((Integer) o).intValue() == 1) {
            // The selected persons are sent back under the "selectedPersonItems" extra together
            // with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedPersonItems", activity.selectedList.list_person));
            activity.finish();
        }
    }
}
