package app.courses.core.data;

import java.util.HashMap;
import java.util.Map;

import app.courses.core.data.http.HttpClient;

/**
 * Gives the notes module its local databases (one manager per database file) and its HTTP client.
 */
public class DbFactory {

    private static final Map<String, DbManager> managers = new HashMap<String, DbManager>();
    private static HttpClient httpClient;

    public static synchronized DbManager create(DbManager.DaoConfig config) {
        DbManager manager = managers.get(config.dbName);
        if (manager == null || !manager.getDatabase().isOpen()) {
            manager = new DbManager(config);
            managers.put(config.dbName, manager);
        }
        return manager;
    }

    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        return httpClient;
    }
}
