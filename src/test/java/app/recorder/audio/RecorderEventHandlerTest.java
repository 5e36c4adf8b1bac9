/*
 * Feeds RecorderEventHandler audio buffers and checks the recorder fields it changes. Each null
 * buffer raises occupiedCount. A real buffer resets occupiedCount to zero and queues a copy of
 * only the bytes between the buffer's position and its limit.
 */
package app.recorder.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selnevio.garvotor.service.RecorderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class RecorderEventHandlerTest {

    @Test
    public void queuesTheUnreadPcmBytesAndCountsMissingBuffers() throws Exception {
        RecorderService service = Robolectric.buildService(RecorderService.class).get();
        AudioHandlerImpl recorder = new DefaultAudioHandlerImpl(service);
        RecorderEventHandler handler = new RecorderEventHandler(recorder, "task_1");

        handler.onAudioData(null);
        handler.onAudioData(null);
        assertEquals(2, recorder.occupiedCount);

        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 5});
        buffer.position(1);
        // With position 1 and limit 4, the readable bytes of 1..5 are 2, 3 and 4. The queued array
        // must be exactly those three, not the whole backing array.
        buffer.limit(4);
        handler.onAudioData(buffer);

        assertEquals(0, recorder.occupiedCount);
        assertEquals(1, recorder.pcmQueue.size());
        assertArrayEquals(new byte[]{2, 3, 4}, recorder.pcmQueue.take());
    }
}
