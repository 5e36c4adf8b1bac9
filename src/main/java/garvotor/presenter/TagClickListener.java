/*
 * Click handler that PhrasePresenter.setupTags attaches to each tag container. It flips the
 * clicked tag between selected and deselected, looking the tag up in the container it was built
 * with. Cross, long-click and drag events have no effect.
 */
package garvotor.presenter;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.core.views.components.TagView;

public class TagClickListener implements TagView.OnTagClickListener {
    public final PhrasePresenter presenter;
    public final TagContainerLayout layout;

    public TagClickListener(PhrasePresenter phrasePresenter, TagContainerLayout tagContainerLayout) {
        this.presenter = phrasePresenter;
        this.layout = tagContainerLayout;
    }

    // Toggles the selection state of the clicked tag
    @Override
    public void onTagClick(int position, String text) {
        // The position indexes this listener's own container, so each container needs its own
        // listener instance.
        TagView tagView = layout.getTagView(position);
        if (tagView.getIsViewSelected()) {
            tagView.deselectView();
        } else {
            tagView.selectView();
        }
    }

    @Override
    public void onTagCrossClick(int position) {
    }

    @Override
    public void onTagLongClick(int position, String text) {
    }

    @Override
    public void onSelectedTagDrag(int position, String text) {
    }
}
