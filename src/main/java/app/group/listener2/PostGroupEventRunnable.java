/*
 * Posts a new GroupRefreshEvent2 to the default EventBus each time it runs.
 */
package app.group.listener2;

import org.greenrobot.eventbus.EventBus;

import app.group.event.GroupRefreshEvent2;

public class PostGroupEventRunnable implements Runnable {

    public final TopicListFragment owner;

    public PostGroupEventRunnable(TopicListFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new GroupRefreshEvent2());
    }
}
