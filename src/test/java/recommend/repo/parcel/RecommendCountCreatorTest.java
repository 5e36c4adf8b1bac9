/*
 * Writes a RecommendCount to a Parcel, then checks that RecommendCountCreator reads back its id
 * and count and makes arrays of the size asked for.
 */
package recommend.repo.parcel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendCountCreatorTest {

    @Test
    public void rebuildsCountFromParcel() {
        RecommendCount count = new RecommendCount();
        count.id = "r42";
        count.count = 7;
        Parcel parcel = Parcel.obtain();
        count.writeToParcel(parcel, 0);
        // The read must start where the write began, so the position is moved back to 0 first.
        parcel.setDataPosition(0);

        RecommendCount read = new RecommendCountCreator().createFromParcel(parcel);
        parcel.recycle();

        assertEquals("r42", read.id);
        assertEquals(7, read.count);
        assertEquals(3, new RecommendCountCreator().newArray(3).length);
    }
}
