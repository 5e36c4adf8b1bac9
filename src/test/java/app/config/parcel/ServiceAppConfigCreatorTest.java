/*
 * Round-trips a service config through a Parcel. It checks that the creator restores each switch
 * that was set and that unset switches read back as zero.
 */
package app.config.parcel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.elnoren.mobile.study.bean.ServiceAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceAppConfigCreatorTest {

    @Test
    public void rebuildsTheSwitchesFromAParcel() {
        ServiceAppConfig config = new ServiceAppConfig();
        config.noNewChatGroup = 1;
        config.noNotice = 1;
        config.noHouse = 1;
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Rewinds to the start. Without this, the creator would read past the data that was just
        // written.
        parcel.setDataPosition(0);
        ServiceAppConfig copy = new ServiceAppConfigCreator().createFromParcel(parcel);
        assertEquals(1, copy.noNewChatGroup);
        assertEquals(0, copy.noNewTeam);
        assertEquals(1, copy.noNotice);
        assertEquals(0, copy.noPhone);
        assertEquals(1, copy.noHouse);
    }
}
