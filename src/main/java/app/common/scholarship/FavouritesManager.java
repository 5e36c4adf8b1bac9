package app.common.scholarship;

import android.content.Context;

import app.study.mobile.startup.StartupHelper;

/**
 * The saved favourites (app.common.favorites.FavouritesManager's store), with their count: the
 * recommended journals and newspapers start after them.
 */
public class FavouritesManager extends app.common.favorites.FavouritesManager {

    public static FavouritesManager scholarshipInstance;

    public FavouritesManager(Context context) {
        super(context);
    }

    public static synchronized FavouritesManager getInstance() {
        if (scholarshipInstance == null) {
            scholarshipInstance = new FavouritesManager(StartupHelper.getContext());
        }
        return scholarshipInstance;
    }

    public int size() {
        return store.getAll().size();
    }
}
