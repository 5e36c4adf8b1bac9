/*
 * Checks two ways an InviteCodeResult is built. In the first, Gson parses it and it is
 * round-tripped through a Parcel, and the nested data and homeConfig objects with their string and
 * int fields must survive the copy. In the second, InviteCodeResultConverter parses a refusal
 * body, and its result, errorCode and errorMsg must be kept.
 */
package com.elnoren.mobile.study.home;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import app.invitecode.InviteCodeResultConverter;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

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
        // Rewinds to the start of the parcel; without this, createFromParcel would read from the
        // end of the written data.
        parcel.setDataPosition(0);
        InviteCodeResult copy = InviteCodeResult.CREATOR.createFromParcel(parcel);

        assertEquals(1, copy.getResult());
        assertEquals("none", copy.getErrorMsg());
        assertEquals("North", copy.getData().getNewfname());
        assertEquals(2, copy.getData().getToolbarType());
        assertEquals("Campus", copy.getData().getHomeConfig().getDisplayname());
        assertEquals(9, copy.getData().getHomeConfig().getId());
    }

    @Test
    public void aRefusedCodeKeepsTheServersErrorCodeAndMessage() throws Exception {
        // The refusal body carries a negative errorCode together with a message, so the check also
        // covers signed codes.
        InviteCodeResult result = new InviteCodeResultConverter().parseBody(ResponseBody.create(null,
                "{\"result\":0,\"errorCode\":-4,\"errorMsg\":\"邀请码已失效\",\"msg\":\"邀请码已失效\"}"));

        assertEquals(0, result.getResult());
        assertEquals(-4, result.getErrorCode());
        assertEquals("邀请码已失效", result.getErrorMsg());
    }
}
