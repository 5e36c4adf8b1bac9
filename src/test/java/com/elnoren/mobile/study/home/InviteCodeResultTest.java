package com.elnoren.mobile.study.home;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeResultTest {

    @Test
    public void parsedResultSurvivesAParcelWithItsNestedHomeConfig() {
        InviteCodeResult result = new Gson().fromJson("{\"result\":1,\"errorMsg\":\"none\",\"data\":{\"newfname\":\"North\","
                + "\"toolbarType\":2,\"homeConfig\":{\"displayname\":\"Campus\",\"id\":9}}}", InviteCodeResult.class);

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        InviteCodeResult copy = InviteCodeResult.CREATOR.createFromParcel(parcel);

        assertEquals(1, copy.getResult());
        assertEquals("none", copy.getErrorMsg());
        assertEquals("North", copy.getData().getNewfname());
        assertEquals(2, copy.getData().getToolbarType());
        assertEquals("Campus", copy.getData().getHomeConfig().getDisplayname());
        assertEquals(9, copy.getData().getHomeConfig().getId());
    }
}
