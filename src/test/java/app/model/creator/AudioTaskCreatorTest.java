/*
 * Round-trips an AudioTask through a Parcel by writing it, rewinding, and reading it back with
 * CREATOR.createFromParcel, then checks that each of the six fields comes back in the order it was
 * written.
 */
package app.model.creator;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.selnevio.garvotor.entity.AudioTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioTaskCreatorTest {

    @Test
    public void readsBackEveryFieldInOrder() {
        AudioTask task = new AudioTask();
        task.setAudioId("a1");
        task.setNoteId("n1");
        task.setLocalFilePath("/sdcard/a1.mp3");
        task.setCreateTime("2020-01-01");
        task.setStatu(2);
        task.setLocalPcmFilePath("/sdcard/a1.pcm");

        Parcel parcel = Parcel.obtain();
        try {
            task.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data, so without rewinding the read
            // would start past every field.
            parcel.setDataPosition(0);
            AudioTask copy = AudioTask.CREATOR.createFromParcel(parcel);

            assertEquals("a1", copy.getAudioId());
            assertEquals("n1", copy.getNoteId());
            assertEquals("/sdcard/a1.mp3", copy.getLocalFilePath());
            assertEquals("2020-01-01", copy.getCreateTime());
            assertEquals(2, copy.getStatu());
            assertEquals("/sdcard/a1.pcm", copy.getLocalPcmFilePath());
            // newArray must give an array of exactly the requested length.
            assertEquals(3, AudioTask.CREATOR.newArray(3).length);
        } finally {
            // recycle in finally returns the Parcel even when an assertion fails.
            parcel.recycle();
        }
    }
}
