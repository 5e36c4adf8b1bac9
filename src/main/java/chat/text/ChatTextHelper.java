/*
 * Blacklists a user from a background thread, since the chat client's blacklist call blocks. A
 * failure is reported as a toast.
 */
package chat.text;

import android.content.Context;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;

/**
 * Chat actions on another user, run off the main thread.
 */
public class ChatTextHelper {

    /**
     * Puts the user on the chat blacklist, so their messages no longer arrive.
     */
    public static void addToBlacklist(final Context context, final String uid) {
        if (uid == null || uid.length() == 0) {
            return;
        }
        // The application context is kept so the worker thread does not hold on to the calling
        // screen.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                EMClient.getInstance().contactManager().addUserToBlackList(uid, false);
            } catch (Exception e) {
                e.printStackTrace();
                // Toasts must be shown from the main thread, so the failure message is posted to
                // the main looper.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                        Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
