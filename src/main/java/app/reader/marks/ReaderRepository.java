/*
 * Stores reading records and reader settings as Gson JSON strings in one private SharedPreferences
 * file, with keys built from the user and book ids. Saves use apply(), so the disk write happens
 * in the background. Loads read the string at once and return a LiveData whose value is already
 * set and is never changed afterwards. getInstance builds one shared repository on the application
 * context.
 */
package app.reader.marks;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.reader.db.Preference;
import com.elnoren.reader.db.ReadingRecord;
import com.google.gson.Gson;

/**
 * The epub reader's reading settings per user and reading records per user and book, kept as JSON
 * in the reader's preferences file.
 */
public class ReaderRepository {
    private static ReaderRepository instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public ReaderRepository(Context context) {
        prefs = context.getSharedPreferences("epub_reader", Context.MODE_PRIVATE);
    }

    /**
     * The first call fixes the context for the process; later calls return the same instance
     * whatever context they pass.
     */
    public static synchronized ReaderRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ReaderRepository(context.getApplicationContext());
        }
        return instance;
    }

    public void saveReadingRecord(ReadingRecord record) {
        // The key joins uid and bookId with underscores: uid 7 and book 42 give record_7_42.
        // Saving again for the same pair replaces the earlier JSON.
        prefs.edit().putString("record_" + record.getUid() + "_" + record.getBookId(), gson.toJson(record)).apply();
    }

    /** The user's record of the book; null when the book was never read. */
    public LiveData<ReadingRecord> loadReadingRecord(String uid, String bookId) {
        MutableLiveData<ReadingRecord> data = new MutableLiveData<>();
        // A missing key yields null from getString, and Gson returns null for null input, so the
        // LiveData holds null. setValue must run on the main thread, so this must be called there.
        data.setValue(gson.fromJson(prefs.getString("record_" + uid + "_" + bookId, null), ReadingRecord.class));
        return data;
    }

    public void upsertPreference(Preference preference) {
        // One settings entry per user, "preference_" + userId; each upsert overwrites the whole
        // entry.
        prefs.edit().putString("preference_" + preference.getUserId(), gson.toJson(preference)).apply();
    }

    /** The user's settings; null when none were saved. */
    public LiveData<Preference> loadPreference(String userId) {
        MutableLiveData<Preference> data = new MutableLiveData<>();
        data.setValue(gson.fromJson(prefs.getString("preference_" + userId, null), Preference.class));
        return data;
    }
}
