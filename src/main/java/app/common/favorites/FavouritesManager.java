/*
 * Stores favourite articles in a private preferences file, each as its Gson JSON text under the
 * article's news id, so a membership check is a key lookup. The shared instance is created lazily
 * from the startup context.
 */
package app.common.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import com.fanzhou.document.RssFavoriteInfo;
import com.google.gson.Gson;

import app.study.mobile.startup.StartupHelper;

/**
 * The saved articles, kept by news id in the app's "favourites" preferences.
 */
public class FavouritesManager {

    public static FavouritesManager instance;
    public final SharedPreferences store;

    public FavouritesManager(Context context) {
        store = context.getSharedPreferences("favourites", Context.MODE_PRIVATE);
    }

    public static synchronized FavouritesManager getInstance() {
        if (instance == null) {
            instance = new FavouritesManager(StartupHelper.getContext());
        }
        return instance;
    }

    public boolean contains(String newsId) {
        return store.contains(newsId);
    }

    /**
     * Adding an id that is already stored replaces its entry; apply writes to disk in the
     * background.
     */
    public void add(RssFavoriteInfo info) {
        store.edit().putString(info.getNewsId(), new Gson().toJson(info)).apply();
    }

    /**
     * Only the news id is used, so any info carrying that id removes the entry.
     */
    public void remove(RssFavoriteInfo info) {
        store.edit().remove(info.getNewsId()).apply();
    }
}
