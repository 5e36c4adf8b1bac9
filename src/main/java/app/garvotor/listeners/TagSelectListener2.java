/*
 * Tag listener for the comment screen that reacts only to plain taps, flipping the tapped tag's
 * selected state in the activity's tag layout. Cross, long-click and drag events are accepted and
 * ignored.
 */
package app.garvotor.listeners;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.CommentActivityBa;

public class TagSelectListener2 implements TagView.OnTagClickListener {
    public final CommentActivityBa activity;

    public TagSelectListener2(CommentActivityBa activity) {
        this.activity = activity;
    }


    @Override
    public void onTagCrossClick(int index) {

    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onTagClick(int position, String text) {
        // The tag view is looked up by position at tap time, so the position must match the
        // layout's current order of tags.
        TagView tagView = CommentActivityBa.getTagLayout(activity).getTagView(position);
        if (tagView.getIsViewSelected()) {
            tagView.deselectView();
        } else {
            tagView.selectView();
        }

    }

    @Override
    public void onSelectedTagDrag(int position, String text) {

    }
}
