package app.mail.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import org.json.JSONArray;

/**
 * Singleton cache of the recipients string, stored in a private SharedPreferences file.
 */
@NBSInstrumented
public class RecipientCache {

    public static final String PREF_NAME = "recipients";
    public static final String KEY_RECIPIENTS = "recipients_key";

    public MailCallback source;

    public RecipientCache(PrivateCtorMarker marker) {
        this();
    }

    /**
     * The holder is loaded on the first getInstance call, so the shared instance is created lazily
     * and only once.
     */
    private static class SingletonHolder {
        public static RecipientCache instance = new RecipientCache(null);

        public static RecipientCache getInstance() {
            return instance;
        }
    }

    public static RecipientCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public RecipientCache() {
    }

    /**
     * @return recipients
     */
    public String getRecipients(final Context context) {
        // Reads through the application context; returns an empty string when nothing has been
        // saved yet.
        final SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_RECIPIENTS, "");
    }

    /**
     * @param context context passIn
     * @return recipients
     */
    public JSONArray fetchRecipients(Context context) {
        JSONArray recipients = null;
        // Without a source nothing is loaded or saved and null is returned.
        if (source != null) {
            recipients = source.loadRecipients(context);
            // If loadRecipients returns null, the instanceof test fails and recipients.toString()
            // is called on null.
            saveRecipients(context, recipients instanceof JSONArray
                           ? NBSJSONArrayInstrumentation.toString(recipients) :
                           recipients.toString()); // need to save the loaded recipients
        }
        return recipients;
    }

    /**
     * @param context context passIn
     * @param recipients recipients passIn
     */
    public void saveRecipients(Context context, String recipients) {
        // Empty or null strings are skipped, so an earlier saved value is kept rather than
        // overwritten.
        if (!TextUtils.isEmpty(recipients)) {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_RECIPIENTS, recipients).commit();
        }
    }

    public void reset() {
        if (source != null) {
            source.reset();
        }
    }

    /**
     * Clears every key in the recipients preference file, not only KEY_RECIPIENTS.
     */
    public void clearRecipients(final Context context) {
        context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .edit().clear().commit();
    }

    /**
     * @param source source passIn
     */
    public void setSource(MailCallback source) {
        this.source = source;
    }
}
