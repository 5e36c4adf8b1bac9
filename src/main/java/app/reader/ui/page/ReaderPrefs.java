package app.reader.ui.page;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's stored preferences (file "ss_Config"): font size level and whether the open book
 * is reflowed (epub/txt).
 */
public class ReaderPrefs {
    public static final String PREF_NAME = "ss_Config";
    public final SharedPreferences sp;

    public ReaderPrefs(Context context) {
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setFontLevel(int level) {
        sp.edit().putInt("fontSize", level).apply();
    }

    public void setEpubMode(boolean epubMode) {
        sp.edit().putBoolean("epubMode", epubMode).apply();
    }
}
