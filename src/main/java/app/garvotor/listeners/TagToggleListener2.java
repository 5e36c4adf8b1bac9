/*
 * Tag click handler for the type tag group. It toggles the tapped tag's selection and changes no
 * filter. The other callbacks do nothing.
 */
package app.garvotor.listeners;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.SearchActivity;

public class TagToggleListener2 implements TagView.OnTagClickListener {
    public final SearchActivity activity;

    public TagToggleListener2(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onTagClick(int position, String text) {
        TagView tagView = SearchActivity.getTypeTagGroup(activity).getTagView(position);
        // Other tags are left alone, so several type tags can be selected at once, unlike the date
        // group.
        if (tagView.getIsViewSelected()) {
            tagView.deselectView();
        } else {
            tagView.selectView();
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
