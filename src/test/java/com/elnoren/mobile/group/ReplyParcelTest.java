/*
 * Round-trips a Reply through an Android Parcel and checks that every field set before writing
 * comes back equal from Reply.CREATOR.
 */
package com.elnoren.mobile.group;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyParcelTest {

    @Test
    public void replyComesBackFromItsParcelThroughCreator() {
        Reply reply = new Reply();
        reply.setrId(12);
        reply.setrContent("hello");
        reply.setCreate_time(1700000000000L);
        reply.setCreater_id(34);
        reply.setLogo("logo.png");
        // An empty image list checks that a zero-length list survives the round trip as an empty
        // list, since size() is called on it below.
        reply.setImg_data(new ArrayList<TopicImage>());

        Parcel parcel = Parcel.obtain();
        reply.writeToParcel(parcel, 0);
        // Rewinding to 0 is required, because otherwise the read would start at the end of the
        // data just written.
        parcel.setDataPosition(0);
        Reply copy = Reply.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once read, and the assertions touch only the copy.
        parcel.recycle();

        assertEquals(12, copy.getrId());
        assertEquals("hello", copy.getrContent());
        assertEquals(1700000000000L, copy.getCreate_time());
        assertEquals(34, copy.getCreater_id());
        assertEquals("logo.png", copy.getLogo());
        assertEquals(0, copy.getImg_data().size());
    }
}
