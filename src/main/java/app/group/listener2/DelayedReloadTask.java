/*
 * Runnable that switches the web client's topic detail fragment to its locally held body and then
 * shows that body again.
 */
package app.group.listener2;

public class DelayedReloadTask implements Runnable {

    public final WebPageClient owner;

    public DelayedReloadTask(WebPageClient client) {
        owner = client;
    }

    @Override
    public void run() {
        TopicDetailFragment.setUseLocalBody(owner.webFragment, true);
        TopicDetailFragment fragment = owner.webFragment;
        TopicDetailFragment.showTopicBody(fragment, TopicDetailFragment.getTopicBody(fragment));
    }
}
