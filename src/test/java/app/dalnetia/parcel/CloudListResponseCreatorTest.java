/*
 * Round-trips a CloudListResponse through an Android Parcel. writeToParcel runs on the original,
 * then CloudListResponseCreator.createFromParcel reads the same parcel. The test checks that the
 * current directory and the single file's name, resource id and file flag survive. The creator has
 * to read fields in the same order writeToParcel writes them.
 */
package app.dalnetia.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudListResponseCreatorTest {

    @Test
    public void aFolderListingCrossesAParcelWithItsFiles() {
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setName("notes.pdf");
        file.setResid("r-1");
        file.setIsfile(true);
        List<DalneTiaFile1> files = new ArrayList<>();
        files.add(file);
        CloudListResponse response = new CloudListResponse();
        response.setCurDir("/Upload-Files");
        response.setData(files);

        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        // Rewinds to the start; without this the read would begin after the written data.
        parcel.setDataPosition(0);
        CloudListResponse copy = new CloudListResponseCreator().createFromParcel(parcel);
        // Returns the parcel to the pool once the copy has been built.
        parcel.recycle();

        assertEquals("/Upload-Files", copy.getCurDir());
        assertEquals(1, copy.getData().size());
        assertEquals("notes.pdf", copy.getData().get(0).getName());
        assertEquals("r-1", copy.getData().get(0).getResid());
        // The file flag is checked as well, since a boolean is easy to lose between write and
        // read.
        assertTrue(copy.getData().get(0).isIsfile());
    }
}
