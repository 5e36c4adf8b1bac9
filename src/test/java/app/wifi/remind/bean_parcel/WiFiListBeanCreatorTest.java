/*
 * Round-trips a WiFiListBean with two networks through an Android Parcel. writeToParcel fills the
 * parcel, the position is reset, and WiFiListBeanCreator reads it back; the list size, order and
 * fields must match.
 */
package app.wifi.remind.bean_parcel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.elnoren.mobile.wifi.bean.WiFiBean;
import com.elnoren.mobile.wifi.bean.WiFiListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WiFiListBeanCreatorTest {

    @Test
    public void readsBackTheNetworksWrittenToAParcel() {
        WiFiBean office = new WiFiBean();
        office.setWifiName("office");
        office.setWifiMacAddress("aa:bb:cc:dd:ee:01");
        WiFiBean lab = new WiFiBean();
        lab.setWifiName("lab");
        lab.setWifiMacAddress("aa:bb:cc:dd:ee:02");
        List<WiFiBean> networks = new ArrayList<>();
        networks.add(office);
        networks.add(lab);
        WiFiListBean list = new WiFiListBean();
        list.setWifiList(networks);

        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // Reading starts where writing ended, so without this reset the creator would read past
        // the data.
        parcel.setDataPosition(0);
        WiFiListBean read = new WiFiListBeanCreator().createFromParcel(parcel);
        // Recycled only after the bean has been built from it.
        parcel.recycle();

        // Both size and order count: the name comes from the first entry and the MAC address from
        // the second.
        assertEquals(2, read.getWifiList().size());
        assertEquals("office", read.getWifiList().get(0).getWifiName());
        assertEquals("aa:bb:cc:dd:ee:02", read.getWifiList().get(1).getWifiMacAddress());
    }
}
