/*
 * Sends a keyword to whichever app handles web search intents, returning false instead of throwing
 * when none is installed.
 */
package app.study.mobile.bridge.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.app.SearchManager;

/**
 * Service of the app: looks a keyword up in the web search of the device.
 */
public class SearchServiceImpl {

    /**
     * False when no app takes web searches.
     */
    public boolean search(Context context, String keyword) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        // The keyword goes in the standard query extra that search apps read.
        intent.putExtra(SearchManager.QUERY, keyword);
        if (!(context instanceof Activity)) {
            // A non-Activity context needs a new task to start the search app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
