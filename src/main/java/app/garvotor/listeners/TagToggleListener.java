/*
 * Switches a single history tag between selected and unselected when it is tapped, the same
 * selection that the delete and toggle-all listeners act on. Long click, drag of a selected tag
 * and cross click are ignored.
 */
package app.garvotor.listeners;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.HistoryManagementActivity;

/**
 * @描述： 当前接口主要是用来处理tags的选中和未选中
 */
public class TagToggleListener implements TagView.OnTagClickListener {
    public final HistoryManagementActivity activity;

    public TagToggleListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagLongClick(int position, String text) {

    }


    @Override
    public void onTagClick(int position, String text) {
        // The view is looked up by the clicked position in the activity's tag layout, and its
        // current selection decides whether it is deselected or selected.
        TagView tagView = HistoryManagementActivity.getTagLayout(activity).getTagView(position);
        if (tagView.getIsViewSelected()) {
            tagView.deselectView();
        } else {
            tagView.selectView();
        }
    }

    @Override
    public void onSelectedTagDrag(int position, String text) {

    }


    @Override
    public void onTagCrossClick(int position) {

    }

}
