/*
 * Runs FeedbackImageSaveTask on a small bitmap and checks that the feedback activity gains an
 * image message. The message's file must exist in the cache dir, and its title must be the file
 * name.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.elnoren.mobile.feedback.FeedbackActivity;
import com.elnoren.mobile.feedback.FeedbackMessage;
import com.elnoren.study.account.AccountManager;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackImageSaveTaskTest {

    @Test
    public void savesThePickedPictureAndAddsItAsAnImageMessage() {
        // The AccountManager singleton is created with the application before the activity starts.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // run() is called directly on the test thread rather than through an executor, so the save
        // has finished when it returns.
        new FeedbackImageSaveTask(new FeedbackImageLoadingListener(activity), "content://media/1", bitmap).run();
        // the message joins the list on the main thread, where the list's adapter is told
        shadowOf(Looper.getMainLooper()).idle();

        List<FeedbackMessage> messages = FeedbackActivity.getMessages(activity);
        // The newest message is the last one in the list.
        FeedbackMessage message = messages.get(messages.size() - 1);
        File file = new File(message.getImagePath());
        assertTrue(file.isFile());
        assertTrue(message.getImagePath().startsWith(activity.getCacheDir().getPath()));
        assertEquals(file.getName(), message.getTitle());
        assertEquals(0, message.getType());
    }
}
