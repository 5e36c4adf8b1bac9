/*
 * Keeps one instance per site id in a static map and builds the database file name from the id.
 * clear removes that site's whole database through the context.
 */
package app.mobile.feature.rss.dao;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The offline articles of one subscribed site, kept in a database of their own per site id.
 */
public class SiteDao {

    private static final Map<String, SiteDao> instances = new HashMap<>();

    public final Context context;
    public final String siteId;

    public SiteDao(Context context, String siteId) {
        this.context = context;
        this.siteId = siteId;
    }

    public static synchronized SiteDao getInstance(Context context, String siteId) {
        // Instances are never taken out of the map, so a cleared site keeps its object and later
        // calls reuse it.
        SiteDao dao = instances.get(siteId);
        if (dao == null) {
            dao = new SiteDao(context.getApplicationContext(), siteId);
            instances.put(siteId, dao);
        }
        return dao;
    }

    public String getDatabaseName() {
        return "rss_site_" + siteId + ".db";
    }

    /** Drops the site's stored articles with their database. */
    public void clear() {
        context.deleteDatabase(getDatabaseName());
    }
}
