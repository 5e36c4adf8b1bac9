/*
 * Builds an ACTION_SENDTO intent for a bare "mailto:" address, which only apps that handle mailto
 * links answer; the caller adds the recipients.
 */
package app.group.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents that hand a contact's address to an outside app.
 */
public class FileIconResolver {

    /**
     * An intent that opens a mail app to write a new mail; the caller adds the addresses.
     */
    public static Intent createEmailIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start the intent.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
