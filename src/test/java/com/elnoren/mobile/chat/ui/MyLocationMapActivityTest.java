/*
 * Opens the location map, hands a GPS fix straight to the activity's location listener, and checks
 * the result. The map should centre on the fix, the choose icon should show, the failed places
 * lookup should raise a toast, and the loading spinner should end hidden.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.baidu.location.BDLocation;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLocationMapActivityTest {

    @Test
    public void myPositionCentresTheMapAndAsksForPlacesAround() {
        MyLocationMapActivity activity = Robolectric.buildActivity(MyLocationMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        // Calls the listener directly instead of waiting on the location client, so the fix
        // arrives at once and on the test thread.
        activity.locationUtil.locationListener.onReceiveLocation(fix);
        // Runs the work the fix posted, including the failed lookup, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // The 1e-9 tolerance only absorbs floating-point rounding, so the map target must be the
        // fix's latitude.
        assertEquals(31.2, activity.baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivChooseIcon).getVisibility());
        // No place search service here: the places lookup fails and says so.
        assertEquals("地址查询失败！", ShadowToast.getTextOfLatestToast());
        // The spinner must be hidden even though the lookup failed, so a failure still ends the
        // loading state.
        assertEquals(View.GONE, activity.findViewById(R.id.pbLoading).getVisibility());
    }
}
