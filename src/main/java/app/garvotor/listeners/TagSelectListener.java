/*
 * Toggles tags in the search screen's tag container when a tag is clicked. Cross, long-click and
 * drag events are ignored.
 */
package app.garvotor.listeners;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.SearchActivity;

public class TagSelectListener implements TagView.OnTagClickListener {
    public final SearchActivity activity;

    public TagSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagCrossClick(int pos) {

    }

    @Override
    public void onTagClick(int pos, String tag) {
        // The tag view is looked up by position in the container, so pos must be a valid index
        // there.
        TagView tagView = SearchActivity.getTagContainer(activity).getTagView(pos);
        if (tagView.getIsViewSelected()) {
            tagView.deselectView();
            // Only the tag at position 3 also copies its state into the activity's tag-selected
            // flag; other positions change just the view.
            if (pos == 3) {
                SearchActivity.setTagSelected(activity, false);
            }
        } else {
            // For position 3 the flag is set before the view is selected, while on deselect the
            // view changes first and the flag after.
            if (pos == 3) {
                SearchActivity.setTagSelected(activity,true);
            }
            tagView.selectView();
        }
    }

    @Override
    public void onTagLongClick(int pos, String tag) {

    }

    @Override
    public void onSelectedTagDrag(int pos, String tag) {

    }
}
