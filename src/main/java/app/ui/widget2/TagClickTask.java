/*
 * Fires the tag's long-click callback when run, but only if the tag has not moved, has not already
 * handled a long click, and its container reports state 0.
 */
package app.ui.widget2;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.core.views.components.TagView;

public class TagClickTask implements Runnable {

    public final TagView tagView;

    public TagClickTask(TagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void run() {
        if (!TagView.isLongClickHandled(tagView) && !TagView.isMoved(tagView)) {
            TagContainerLayout p = (TagContainerLayout) tagView.getParent();
            int state = p.getTagViewState();
            if (state == 0) {
                // The flag is set before the listener call, so a later run fires nothing. The
                // parent must be a TagContainerLayout and the view's tag an Integer, or the casts
                // throw.
                TagView.setLongClickHandled(tagView, true);
                TagView.getOnTagClickListener(tagView).onTagLongClick((Integer) tagView.getTag(), tagView.getText());
            }
        }
    }
}
