/*
 * Sends a reminder's attachment JSON to a page of this app through an implicit intent limited to
 * the app's package, with one action for attachments and one for lives. Both public methods go
 * through open, which shows a short toast when nothing answers the action.
 */
package app.reminder.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Hands the attachment of a reminder (its JSON) back to the app, which opens the topic, note,
 * notice or live it points to. The app answers the actions below inside its own package.
 */
public class NoteManager {
    public static final String ACTION_OPEN_ATTACHMENT = "com.elnoren.reminder.action.OPEN_ATTACHMENT";
    public static final String ACTION_OPEN_LIVE = "com.elnoren.reminder.action.OPEN_LIVE";
    public static final String EXTRA_ATTACHMENT = "attachmentJson";

    /**
     * Created on the first getInstance call; the method is synchronized so that concurrent first
     * calls build one instance.
     */
    public static NoteManager instance;

    public static synchronized NoteManager getInstance() {
        if (instance == null) {
            instance = new NoteManager();
        }
        return instance;
    }

    public void openAttachment(Context context, String attachmentJson) {
        open(context, ACTION_OPEN_ATTACHMENT, attachmentJson);
    }

    public void openLive(Context context, String attachmentJson) {
        open(context, ACTION_OPEN_LIVE, attachmentJson);
    }

    private void open(Context context, String action, String attachmentJson) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ATTACHMENT, attachmentJson);
        // Checking resolveActivity first avoids the exception that startActivity throws when no
        // page answers the action.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Cannot open this content", Toast.LENGTH_SHORT).show();
        }
    }
}
