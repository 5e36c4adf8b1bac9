/*
 * Checks that TopicReplyCacheDao keeps one reply draft per topic: a second save replaces the
 * first, and deleting by topic removes the draft from every lookup.
 */
package group.topic.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.group.TopicReplyCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicReplyCacheDaoTest {

    /**
     * Builds a draft for user 7 in group g1; only the topic id and the text vary between calls.
     */
    private static TopicReplyCache draft(int topicId, String content) {
        TopicReplyCache cache = new TopicReplyCache();
        cache.setUid("7");
        cache.setGroupId("g1");
        cache.setTopicId(topicId);
        cache.setContent(content);
        return cache;
    }

    @Test
    public void keepsOneDraftPerTopicUntilDeleted() {
        TopicReplyCacheDao dao = new TopicReplyCacheDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.save(draft(42, "first words")));
        // A second save for topic 42 also returns true, and both lookups then see only the newer
        // text.
        assertTrue(dao.save(draft(42, "second words")));
        assertEquals("second words", dao.getByTopicId("42").getContent());
        assertEquals("second words", dao.getByUserAndGroup("7", "g1").getContent());
        assertTrue(dao.deleteByTopic("42"));
        assertFalse(dao.hasTopic("42"));
        assertNull(dao.getByTopicId("42"));
    }
}
