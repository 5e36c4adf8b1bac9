/*
 * Checks that ChatRecordPicFilter keeps a picture only when its time t meets start <= t < end, and
 * that it stores the accepted beans in order.
 */
package app.chat.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.chat.bean.ChatRecordSearchByPicItemBean;

import org.junit.Test;

public class ChatRecordPicFilterTest {

    /**
     * Builds a bean whose only set field is its time.
     */
    private static ChatRecordSearchByPicItemBean picAt(long time) {
        ChatRecordSearchByPicItemBean bean = new ChatRecordSearchByPicItemBean();
        bean.setTime(time);
        return bean;
    }

    @Test
    public void keepsOnlyPicturesInsideTheHalfOpenWindow() {
        ChatRecordPicFilter filter = new ChatRecordPicFilter();
        // The window is [100, 200). A time of 100 is kept, 200 is rejected because the end is
        // open, and 99 falls before the start.
        filter.setStartTime(100);
        filter.setEndTime(200);

        ChatRecordSearchByPicItemBean first = picAt(100);
        assertTrue(filter.addIfInRange(first));
        assertFalse(filter.addIfInRange(picAt(200)));
        assertFalse(filter.addIfInRange(picAt(99)));

        // Only the accepted bean is stored, as the same instance that was passed in.
        assertEquals(1, filter.getResults().size());
        assertSame(first, filter.getResults().get(0));
    }
}
