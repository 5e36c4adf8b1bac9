/*
 * Tag click handler for the date-range tag group. Position 5 opens CalendarRangeActivity with the
 * current start and end times. Positions 0–4 behave as a single-select group with toggle-off. Each
 * maps to a five-slot tag filter string with a single 1 at the tag's position. The other callbacks
 * do nothing.
 */
package app.garvotor.listeners;

import android.content.Intent;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.CalendarRangeActivity;
import com.selnevio.garvotor.activity.SearchActivity;

public class SearchTagRangeListener implements TagView.OnTagClickListener {
    public final SearchActivity activity;

    public SearchTagRangeListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onTagClick(int position, String text) {

        // Position 5 lets the user pick a custom date range.
        if (position == 5) {
            Intent intent = new Intent(activity,
                CalendarRangeActivity.class);
            intent.putExtra("startTime", SearchActivity.getStartTime(activity));
            intent.putExtra("endTime", SearchActivity.getEndTime(activity));
            // Request code 1001 identifies this calendar result when it comes back to the
            // activity's onActivityResult.
            activity.startActivityForResult(intent, 1001);
        } else {
            TagView tagView = SearchActivity.getDateTagGroup(activity).getTagView(position);
            // Tapping an already selected tag deselects it. The filter is cleared to null only
            // once no date tag remains selected.
            if (tagView.getIsViewSelected()) {
                tagView.deselectView();
                if (SearchActivity.getDateTagGroup(activity).getSelectedTagViewPositions().size() == 0) {
                    SearchActivity.setTagFilter(activity, null);
                }
            } else {
                // Deselecting all before selecting keeps at most one date tag selected.
                SearchActivity.getDateTagGroup(activity).deselectAll();
                // For example, position 2 sets "0,0,1,0,0": the 1 sits in the slot matching the
                // tapped tag.
                if (position == 0) {
                    SearchActivity.setTagFilter(activity, "1,0,0,0,0");
                } else if (position == 1) {
                    SearchActivity.setTagFilter(activity, "0,1,0,0,0");
                } else if (position == 2) {
                    SearchActivity.setTagFilter(activity, "0,0,1,0,0");
                } else if (position == 3) {
                    SearchActivity.setTagFilter(activity, "0,0,0,1,0");
                } else if (position == 4) {
                    SearchActivity.setTagFilter(activity, "0,0,0,0,1");
                }
                // A position outside 0–4 here is still selected, but it does not change the tag
                // filter.
                tagView.selectView();
            }
        }
    }

    @Override
    public void onTagCrossClick(int index) {

    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onSelectedTagDrag(int position, String text) {

    }
}
