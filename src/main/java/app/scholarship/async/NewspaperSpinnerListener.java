/*
 * Selection listener shared by the page, line and results selectors of the newspaper search
 * screen. It records which selector was used as the activity's mode. For page and line, it also
 * stores the chosen value and reloads results.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.SearchNewspaperActivity;
import com.fanzhou.scholarship.widget.MySpinner;

public class NewspaperSpinnerListener implements MySpinner.OnItemSelectListener {

    public final SearchNewspaperActivity activity;

    public NewspaperSpinnerListener(SearchNewspaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(View spinner, int selected) {
        // Each selector is matched by comparing it with the activity's fields, so it must be one
        // of those exact views.
        if (spinner.equals(activity.pageSpinner)) {
            activity.selectedMode = activity.modePage;
            if (selected >= 0 && selected < SearchNewspaperActivity.getPageValues(activity).length) {
                // Picking the value already in use returns early, so reselecting it causes no
                // reload.
                if (SearchNewspaperActivity.getPageOffset(activity) == SearchNewspaperActivity.getPageValues(activity)[selected]) {
                    return;
                }
                SearchNewspaperActivity.setPageOffset(activity, SearchNewspaperActivity.getPageValues(activity)[selected]);
                activity.refreshResults();
            }
        } else if (spinner.equals(activity.lineSpinner)) {
            activity.selectedMode = activity.modeLine;
            if (selected >= 0 && selected < SearchNewspaperActivity.getPageValues(activity).length) {
                if (SearchNewspaperActivity.getLineOffset(activity) == SearchNewspaperActivity.getLineValues(activity)[selected]) {
                    return;
                }
                SearchNewspaperActivity.setLineOffset(activity, SearchNewspaperActivity.getLineValues(activity)[selected]);
                activity.refreshResults();
            }
        } else if (spinner.equals(activity.resultTab)) {
            activity.selectedMode = activity.modeResults;
        }
    }
}
