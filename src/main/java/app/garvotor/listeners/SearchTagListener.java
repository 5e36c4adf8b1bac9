/*
 * Tag click handler for the keyword tag group. Tapping a tag copies its text into the search box
 * and places the cursor at the end. The cross, long-click and drag callbacks do nothing.
 */
package app.garvotor.listeners;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.SearchActivity;

public class SearchTagListener implements TagView.OnTagClickListener {
    public final SearchActivity activity;

    public SearchTagListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onTagClick(int position, String text) {
        // The text is read from the tag view at this position, not from the text argument.
        TagView tagView = SearchActivity.getKeywordTagGroup(activity).getTagView(position);
        SearchActivity.getSearchEditText(activity).setText(tagView.getText());
        // A selection at the text length puts the cursor after the last character; for "abc" it is
        // 3.
        SearchActivity.getSearchEditText(activity).setSelection(tagView.getText().toString().length());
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
