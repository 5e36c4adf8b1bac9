/*
 * Checks that a successful name change finishes the name edit screen and returns the new name. The
 * raw response {"result":1} is first handed to PersonNameLoadListener.onCompleteInBackground,
 * which sets the result's status from it. The same Result then goes to the activity's loader
 * callback on the main thread, which sets RESULT_OK with a "name" extra and finishes.
 */
package app.group.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.login.personalInfo.PersonNameEditActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonNameLoadListenerTest {

    @Test
    public void aSuccessfulNameChangeClosesTheScreenWithTheNewName() {
        // Initialises the AccountManager singleton with the application before the activity uses
        // it.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        Account account = new Account();
        account.setName("Old");
        Bundle args = new Bundle();
        // The activity reads its account and request URL from the "args" bundle under these keys.
        args.putParcelable("userInfo", account);
        args.putString("url", "http://localhost/name");
        PersonNameEditActivity activity = Robolectric.buildActivity(PersonNameEditActivity.class,
                new Intent().putExtra("args", args)).setup().get();
        PersonNameEditActivity.PersonNameLoaderCallback callback =
                new PersonNameEditActivity.PersonNameLoaderCallback(activity, "New");
        Result result = new Result();
        result.setRawData("{\"result\":1,\"msg\":\"ok\"}");

        // Id 0 is passed as the loader id; the status 1 checked next comes from the "result" field
        // of the raw data.
        new PersonNameLoadListener(callback).onCompleteInBackground(0, result);
        assertEquals(1, result.getStatus());
        // The DataLoader only fills the loader argument of the callback; the outcome depends only
        // on the Result.
        callback.onLoadFinished(new DataLoader(activity, new Bundle()), result);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("New", shadow.getResultIntent().getStringExtra("name"));
        assertTrue(activity.isFinishing());
    }
}
