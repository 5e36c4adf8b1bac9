/*
 * Sends a reminder's note JSON, chosen by action, to an activity of this same app through an
 * implicit intent. When no activity answers, a short toast is shown instead. One shared instance
 * serves all callers.
 */
package app.module.reminder.note;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Hands the note of a reminder (its JSON) back to the app to be opened or printed there. The app
 * answers the actions below inside its own package.
 */
public class NoteManager {
    public static final String ACTION_OPEN_NOTE = "com.elnoren.reminder.action.OPEN_NOTE";
    public static final String ACTION_PRINT_NOTE = "com.elnoren.reminder.action.PRINT_NOTE";
    public static final String EXTRA_NOTE = "noteJson";

    public static NoteManager instance;

    public static synchronized NoteManager getInstance() {
        if (instance == null) {
            instance = new NoteManager();
        }
        return instance;
    }

    public void openNote(Context context, String noteJson) {
        start(context, ACTION_OPEN_NOTE, noteJson);
    }

    public void printNote(Context context, String noteJson) {
        start(context, ACTION_PRINT_NOTE, noteJson);
    }

    private void start(Context context, String action, String noteJson) {
        Intent intent = new Intent(action);
        // Restricting the intent to this app's package keeps the note JSON inside the app and
        // makes resolution depend only on this app's manifest.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NOTE, noteJson);
        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // would otherwise throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Cannot open this note", Toast.LENGTH_SHORT).show();
        }
    }
}
