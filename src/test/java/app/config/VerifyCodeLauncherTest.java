/*
 * Checks that a server answer carrying an error code opens the verification screen for a result,
 * with the image path, unlock path and message as extras. An empty error opens nothing.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.misavio.aphone.ui.VerifyCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeLauncherTest {

    @Test
    public void aVerificationDemandOpensTheVerifyScreenForResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        // An empty "error" value is not a verification demand, so no activity starts.
        VerifyCodeLauncher.launch(activity, "{\"error\":\"\"}", true);
        assertNull(shadow.getNextStartedActivity());

        // The fields map to extras: verify_png_path becomes imgUrl, unlock_form_path becomes path,
        // and error_description becomes description.
        VerifyCodeLauncher.launch(activity, "{\"error\":\"locked\",\"error_description\":\"too fast\","
                + "\"unlock_form_path\":\"/unlock\",\"verify_png_path\":\"/code.png\"}", true);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(VerifyCodeLauncher.REQUEST_VERIFY_CODE, started.requestCode);
        Intent intent = started.intent;
        assertEquals(VerifyCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/code.png", intent.getStringExtra("imgUrl"));
        assertEquals("/unlock", intent.getStringExtra("path"));
        assertEquals("too fast", intent.getStringExtra("description"));
    }
}
