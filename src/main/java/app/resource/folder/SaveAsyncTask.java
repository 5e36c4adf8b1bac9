/*
 * Wraps the save on the sort screen with a wait view. The view is shown before the work and hidden
 * after it, and then the activity reports RESULT_OK and finishes. The result value is never
 * examined.
 */
package app.resource.folder;

import android.app.Activity;
import android.view.View;

import app.common.task.BaseAsyncTask;

public class SaveAsyncTask extends BaseAsyncTask {

    public final ResourceSortFragment fragment;

    public SaveAsyncTask(ResourceSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        ResourceSortFragment.getWaitView(fragment).setVisibility(View.GONE);
        // setResult comes before finish so that the caller receives the OK code.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

    @Override
    public void onPreExecute() {
        ResourceSortFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
    }
}
