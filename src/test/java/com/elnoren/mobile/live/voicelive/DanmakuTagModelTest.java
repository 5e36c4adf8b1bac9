/*
 * Checks that a DanmakuTagModel written to an Android Parcel and read back through its CREATOR
 * keeps its message id, message text and sender uid, and that CREATOR builds arrays of the asked
 * length.
 */
package com.elnoren.mobile.live.voicelive;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DanmakuTagModelTest {

    @Test
    public void danmakuTagSurvivesTheParcelSoTheSenderCanBeReported() {
        DanmakuTagModel tag = new DanmakuTagModel();
        tag.setMessageId("m-42");
        tag.setMessage("张三：你好");
        tag.setSendUid("1001");

        Parcel parcel = Parcel.obtain();
        try {
            tag.writeToParcel(parcel, 0);
            // Writing leaves the parcel's position at the end, so it is rewound to 0 for the
            // CREATOR to read what was just written.
            parcel.setDataPosition(0);
            DanmakuTagModel copy = DanmakuTagModel.CREATOR.createFromParcel(parcel);

            assertEquals("m-42", copy.getMessageId());
            assertEquals("张三：你好", copy.getMessage().toString());
            assertEquals("1001", copy.getSendUid());
            assertEquals(3, DanmakuTagModel.CREATOR.newArray(3).length);
        } finally {
            parcel.recycle();
        }
    }
}
