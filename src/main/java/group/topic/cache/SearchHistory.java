/*
 * Stores the keywords as one JSON array string of keyword and time objects under a single
 * preferences key. getKeywords parses the whole array on every call, and add reads it, drops any
 * equal keyword, puts the new one first with the current time and writes back at most MAX_COUNT
 * entries. All public methods lock the one instance, so two adds cannot interleave their read and
 * write.
 */
package group.topic.cache;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords searched for groups, newest first, kept in the app's preferences; a keyword
 * searched again moves to the front instead of being stored twice.
 */
public class SearchHistory {

    public static final String PREFS = "group_search_history";
    public static final String KEY_KEYWORDS = "keywords";
    /**
     * Applied only when writing: after the new keyword is put first, entries beyond the first 50
     * are not saved, so the oldest one drops off.
     */
    public static final int MAX_COUNT = 50;

    private static SearchHistory instance;

    private final SharedPreferences prefs;

    private SearchHistory(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SearchHistory getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistory(context);
        }
        return instance;
    }

    public synchronized List<SearchKeyword> getKeywords() {
        List<SearchKeyword> keywords = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_KEYWORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                keywords.add(new SearchKeyword(item.getString("keyword"), item.optLong("time")));
            }
        } catch (JSONException e) {
            // A malformed array, or an entry without a keyword, ends the read; the entries parsed
            // before it are still returned, and a missing time reads as 0.
            return keywords;
        }
        return keywords;
    }

    public synchronized void add(String keyword) {
        List<SearchKeyword> keywords = getKeywords();
        // Walks backwards so that removing at i does not shift entries still to be checked;
        // matching uses String.equals, so it is exact and case-sensitive.
        for (int i = keywords.size() - 1; i >= 0; i--) {
            if (keywords.get(i).getKeyword().equals(keyword)) {
                keywords.remove(i);
            }
        }
        keywords.add(0, new SearchKeyword(keyword, System.currentTimeMillis()));
        JSONArray array = new JSONArray();
        // With 50 keywords stored and a new one added, the list holds 51 and the last, oldest
        // entry is left out.
        for (int i = 0; i < keywords.size() && i < MAX_COUNT; i++) {
            JSONObject item = new JSONObject();
            try {
                item.put("keyword", keywords.get(i).getKeyword());
                item.put("time", keywords.get(i).getTime());
            } catch (JSONException e) {
                continue;
            }
            array.put(item);
        }
        prefs.edit().putString(KEY_KEYWORDS, array.toString()).apply();
    }

    public synchronized void clear() {
        prefs.edit().remove(KEY_KEYWORDS).apply();
    }
}
