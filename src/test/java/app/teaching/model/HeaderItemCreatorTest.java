/*
 * Writes a HeaderItem with title and icon into a Parcel, reads it back with
 * HeaderItemCreator.createFromParcel, and checks that newArray returns an array of the requested
 * length.
 */
package app.teaching.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.elnoren.mobile.misavio.model.HeaderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderItemCreatorTest {

    @Test
    public void aParceledHeaderItemComesBackWithItsTitleAndIcon() {
        Parcel parcel = Parcel.obtain();
        new HeaderItem("章节", 42).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 for reading to start where
        // the write began.
        parcel.setDataPosition(0);

        HeaderItem copy = new HeaderItemCreator().createFromParcel(parcel);
        // Recycling comes only after createFromParcel has read everything, since the parcel must
        // not be used once recycled.
        parcel.recycle();

        assertEquals("章节", copy.getTitle());
        assertEquals(42, copy.getIcon());
        assertEquals(3, new HeaderItemCreator().newArray(3).length);
    }
}
