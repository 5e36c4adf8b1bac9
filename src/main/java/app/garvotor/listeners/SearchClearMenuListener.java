/*
 * Menu handler that resets every search filter on the search screen. It clears the query text and
 * deselects the type, date and history tag groups. It also clears the start and end times,
 * calendar dots and subject filter, unchecks the filter box, swaps the location views back, and
 * marks the search inactive. It always returns true, so the click is consumed.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SearchActivity;

import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.OptionMenu;

public class SearchClearMenuListener implements OptionMenuView.OnOptionMenuClickListener {
    public final SearchActivity activity;
    public SearchClearMenuListener(SearchActivity searchActivity) {

        this.activity = searchActivity;
    }

    @Override
    public boolean onOptionMenuClick(int position, OptionMenu menuItem) {
        SearchActivity.getSearchEditText(activity).setText(null);
        // The tag filter is reset to an empty string here, while the start time, end time and
        // subject filter are reset to null.
        SearchActivity.setTagFilter(activity, "");
        SearchActivity.getTypeTagGroup(activity).deselectAll();
        SearchActivity.setStartTime(activity, null);
        SearchActivity.getFilterCheckBox(activity).setChecked(false);
        SearchActivity.setEndTime(activity, null);
        SearchActivity.setDotsOnCalendar(

            activity,

            null

        );
        SearchActivity.setSubjectFilter(

            activity,

            null

        );
        // The with-location view is hidden and the without-location view is shown, returning to
        // the default layout.
        activity.findViewById(R.id.with_loc_data).setVisibility(View.GONE);
        activity.findViewById(R.id.widthout_loc_data).setVisibility(View.VISIBLE);
        SearchActivity.getDateTagGroup(activity).deselectAll();
        SearchActivity.getHistoryTagGroup(activity).deselectAll();
        // The search is marked inactive only after all filters and views are cleared.
        SearchActivity.setSearchActive(activity, false);
        return true;
    }
}
