/*
 * Background task that fetches the catalog list from ApiUrls2.CATA_URL into a local list,
 * publishes each catalog as a progress update, and returns the count that loadCataList reported.
 */
package app.contentcenter;

import android.content.Context;

import app.api.urls.ApiUrls2;

import com.elnoren.mobile.rss.RssCataInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

import rss.task.RssRepository;

/**
 * Loads the content center's catalogs, handing each one on as it is read; the result is how many
 * were read.
 */
public class CataLoader extends MyAsyncTask<Void, RssCataInfo, Integer> {
    public final Context context;

    public CataLoader(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        List<RssCataInfo> catalogs = new ArrayList<RssCataInfo>();
        // The count is returned as given and not checked against the list's size. Catalogs are
        // published only after the whole list has loaded.
        int count = RssRepository.loadCataList(ApiUrls2.CATA_URL, catalogs);
        for (RssCataInfo catalog : catalogs) {
            publishProgress(catalog);
        }
        return count;
    }
}
