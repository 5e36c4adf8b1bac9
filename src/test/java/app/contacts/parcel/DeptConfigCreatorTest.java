/*
 * Round-trips CreateDeptData and its inner Deptconfig through an Android Parcel and checks that
 * each field written is read back. Both tests write, rewind the parcel to position 0 and read with
 * a CREATOR. The second test also carries a nested Config and a non-ASCII name.
 */
package app.contacts.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.elnoren.study.contacts.bean.CreateDeptData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeptConfigCreatorTest {

    @Test
    public void readsBackADepartmentsConfigWithinTheSameDepartment() {
        CreateDeptData dept = new CreateDeptData();
        // Deptconfig is an inner class, so it needs an enclosing CreateDeptData instance, and its
        // CREATOR is reached through that instance.
        CreateDeptData.Deptconfig config = dept.new Deptconfig();
        config.setDeptid(7);
        config.setIncode("AB12");
        config.chatgroupid = "g1";
        config.circleid = "c9";

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin after the written data.
        parcel.setDataPosition(0);
        CreateDeptData.Deptconfig copy = config.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(7, copy.getDeptid());
        assertEquals("AB12", copy.getIncode());
        assertEquals("g1", copy.getChatgroupid());
        assertEquals("c9", copy.circleid);
        // No Config was set, so the copy must also have none rather than an empty object.
        assertNull(copy.getConfig());
    }

    @Test
    public void readsBackADepartmentWithItsInviteConfig() {
        CreateDeptData dept = new CreateDeptData();
        dept.setName("研发部");
        CreateDeptData.Deptconfig config = dept.new Deptconfig();
        config.setIncode("AB12");
        CreateDeptData.Config qr = dept.new Config();
        qr.setShortlink("http://s.example/ab12");
        config.setConfig(qr);
        dept.setDeptconfig(config);
        dept.setUsercount(5);

        Parcel parcel = Parcel.obtain();
        dept.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CreateDeptData copy = CreateDeptData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // A non-ASCII name checks that the string is written and read with its characters intact.
        assertEquals("研发部", copy.getName());
        assertEquals("AB12", copy.getDeptconfig().getIncode());
        assertEquals("http://s.example/ab12", copy.getDeptconfig().getConfig().getShortlink());
        assertEquals(5, copy.getUsercount());
    }
}
