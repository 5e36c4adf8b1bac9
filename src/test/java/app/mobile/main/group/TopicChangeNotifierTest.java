/*
 * Exercises the singleton topic notifier as an observer list. A registered TopicEventAdapter hears
 * a praise through onTopicNotified and a list change through onLoadingFrom, and hears nothing more
 * once unregistered.
 */
package app.mobile.main.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.group.reply.TopicEventAdapter;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.Topic;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicChangeNotifierTest {

    @Test
    public void tellsRegisteredScreensOfAPraiseAndAListChange() {
        final List<Object> heard = new ArrayList<>();
        TopicEventAdapter screen = new TopicEventAdapter() {
            @Override
            public void onTopicNotified(Topic topic, NotifyFrom from) {
                heard.add(topic);
                heard.add(from);
            }

            @Override
            public void onLoadingFrom(boolean loading, NotifyFrom from) {
                heard.add(loading);
            }
        };
        // getInstance gives state shared across tests, so the observer is removed in finally even
        // when an assertion fails; otherwise it would keep receiving events in later tests.
        TopicChangeNotifier notifier = TopicChangeNotifier.getInstance();
        notifier.registerObserver(screen);
        try {
            Topic topic = new Topic();
            notifier.notifyTopicPraised(topic, NotifyFrom.TOPICLIST);
            notifier.notifyListChanged(false, NotifyFrom.TOPICLIST);
            // Three entries in call order: the topic and its source from the praise, then the
            // loading flag from the list change.
            assertEquals(3, heard.size());
            assertSame(topic, heard.get(0));
            assertSame(NotifyFrom.TOPICLIST, heard.get(1));
            assertEquals(Boolean.FALSE, heard.get(2));
        } finally {
            notifier.unregisterObserver(screen);
        }
        // Sent after unregistering; the size staying at three shows the removed screen is no
        // longer called.
        notifier.notifyListChanged(true, NotifyFrom.TOPICLIST);
        assertEquals(3, heard.size());
    }
}
