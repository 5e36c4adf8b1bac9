/*
 * Runnable that clears the topic body view's refreshing flag when run.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicBodyRefresher implements Runnable {
    public final ViewTopicBody body;

    public TopicBodyRefresher(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void run() {
        ViewTopicBody.setRefreshing(body, false);
    }
}
