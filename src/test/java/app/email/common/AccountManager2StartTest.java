/*
 * Checks that saving mail credentials and refreshing AccountManager2 makes the address both the
 * sender shown by a newly built EditEmailActivity and the user name stored in the spConfigInfo
 * preferences.
 */
package app.email.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountManager2StartTest {

    /** The app's start readies the mail accounts, so a sign-in's refresh makes its address the mail editor's sender. */
    @Test
    public void aMailSignInAfterStartIsTheEditorsSender() {
        // The credentials are saved and refreshed before the editor is built, so they are already
        // in place when it is created.
        AccountManager2.saveCredentials("me@example.test", "secret");
        AccountManager2.refresh();

        EditEmailActivity activity = Robolectric.buildActivity(EditEmailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("me@example.test", ((EditText) activity.findViewById(R.id.write_email_et_send)).getText().toString());
        assertEquals("me@example.test", RuntimeEnvironment.getApplication()
                .getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE).getString("sp_userName", ""));
    }
}
