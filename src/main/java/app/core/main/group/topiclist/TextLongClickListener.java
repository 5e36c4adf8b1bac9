package app.core.main.group.topiclist;

import android.view.View;
import app.study.main.group.topic.TopicListFragment2;

/**
 * A long press on the group's head image, for those who may change it: offers a new photo, one
 * from the album or a look at the current image.
 */
public class TextLongClickListener implements View.OnLongClickListener {

    public final TopicListFragment2 owner;
    public final String imageUrl;

    public TextLongClickListener(TopicListFragment2 owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.showAvatarOptions(imageUrl);
        return true;
    }
}
