/*
 * Round-trips a Cmd with command 7 and result 3 through a Parcel. Both fields must survive, and
 * CREATOR.newArray must return an array of the size asked for.
 */
package app.projector.cmd;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmdCreatorTest {

    @Test
    public void projectorCommandSurvivesParcel() {
        Cmd cmd = new Cmd(7);
        cmd.setResult(3);
        Parcel parcel = Parcel.obtain();
        cmd.writeToParcel(parcel, 0);
        // Rewinds to the start so reading begins where writing began. Without it, createFromParcel
        // would read past the written data.
        parcel.setDataPosition(0);
        Cmd copy = Cmd.CREATOR.createFromParcel(parcel);
        // The copy has already been read, so the parcel can go back to the pool.
        parcel.recycle();
        assertEquals(7, copy.getCmd());
        assertEquals(3, copy.getResult());
        assertEquals(2, Cmd.CREATOR.newArray(2).length);
    }
}
