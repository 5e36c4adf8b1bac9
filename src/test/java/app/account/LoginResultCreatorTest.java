/*
 * Writes a LoginResult with a nested account into a parcel, reads it back through
 * LoginResultCreator, and checks that the result code and account fields survive.
 */
package app.account;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.elnoren.study.account.LoginResult;
import com.elnoren.study.account.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginResultCreatorTest {

    @Test
    public void loginResultKeepsItsAccountThroughAParcel() {
        Account account = new Account();
        account.setUid("1001");
        account.setName("tester");
        LoginResult result = new LoginResult();
        result.setResult(1);
        result.setMsg(account);

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the creator would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        LoginResult read = new LoginResultCreator().createFromParcel(parcel);
        // Recycled only after reading, since the parcel goes back to a pool.
        parcel.recycle();

        assertEquals(1, read.getResult());
        assertEquals("1001", read.getMsg().getUid());
        assertEquals("tester", read.getMsg().getName());
    }
}
