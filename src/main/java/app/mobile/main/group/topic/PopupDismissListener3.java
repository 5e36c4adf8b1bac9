package app.mobile.main.group.topic;

import android.view.View;
import android.widget.PopupWindow;
import app.study.main.group.topic.TopicListFragment2;

/**
 * The topic's operation popup closed: the cover laid over the topic row goes away with it.
 */
public class PopupDismissListener3 implements PopupWindow.OnDismissListener {

    public final TopicListFragment2 owner;
    public final View coverView;

    public PopupDismissListener3(TopicListFragment2 owner, View coverView) {
        this.owner = owner;
        this.coverView = coverView;
    }

    @Override
    public void onDismiss() {
        coverView.setVisibility(View.GONE);
    }
}
