/*
 * Round-trips a BottomTool holding a nested ToolInfo through an Android Parcel under Robolectric,
 * then checks that the name and the info's title, logo and camera value all come back in the copy.
 */
package com.elnoren.mobile.webapp;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomToolParcelTest {

    @Test
    public void aParceledBottomToolComesBackWithItsNameAndToolInfo() {
        ToolInfo info = new ToolInfo();
        info.setTitle("拍照");
        info.setLogo("ic_tool_image");
        info.setCamera(2);
        BottomTool tool = new BottomTool();
        tool.setName(BottomTool.ToolType.cx_image.name());
        tool.setInfo(info);

        Parcel parcel = Parcel.obtain();
        tool.writeToParcel(parcel, 0);
        // Rewinding to position 0 is required before reading, because writeToParcel leaves the
        // position after the written data and CREATOR would otherwise read from there.
        parcel.setDataPosition(0);
        BottomTool copy = BottomTool.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("cx_image", copy.getName());
        assertEquals("拍照", copy.getInfo().getTitle());
        assertEquals("ic_tool_image", copy.getInfo().getLogo());
        assertEquals(2, copy.getInfo().getCamera());
    }
}
