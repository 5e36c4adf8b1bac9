/*
 * Observes a string value and, on each change, updates the praise display in the topic detail
 * adapter together with the topic body's current praise count.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public class PraiseCountObserver implements Observer<String> {
    public final TopicDetailFragment owner;

    public PraiseCountObserver(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable String s) {
        TopicDetailFragment.getAdapter(owner).updatePraise(s, TopicDetailFragment.getTopicBody(owner).getPraise_count());

    }
}
