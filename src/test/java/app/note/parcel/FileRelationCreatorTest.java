/*
 * Checks that a FileRelation written to a Parcel and read back through FileRelationCreator keeps
 * its url, crc, objectid, local path and suffix, with Robolectric supplying the Parcel.
 */
package app.note.parcel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.elnoren.mobile.note.bean.FileRelation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileRelationCreatorTest {

    @Test
    public void videoFileRelationSurvivesParcel() {
        FileRelation relation = new FileRelation();
        relation.setUrl("http://localhost/v.mp4");
        relation.setCrc("crc1");
        relation.setObjectid("obj1");
        relation.setLocalPath("/sdcard/v.mp4");
        relation.setSuffix("mp4");
        Parcel parcel = Parcel.obtain();
        relation.writeToParcel(parcel, 0);
        // Rewinds the read position to the start; without it createFromParcel would begin reading
        // after the data just written.
        parcel.setDataPosition(0);
        FileRelation copy = new FileRelationCreator().createFromParcel(parcel);
        parcel.recycle();
        assertEquals("http://localhost/v.mp4", copy.getUrl());
        assertEquals("crc1", copy.getCrc());
        assertEquals("obj1", copy.getObjectid());
        assertEquals("/sdcard/v.mp4", copy.getLocalPath());
        assertEquals("mp4", copy.getSuffix());
    }
}
