/*
 * Lazily created, process-wide holder that loads the app config and hands it to RightsCallback,
 * which saves the rights value. Later getInstance calls reuse the first instance and ignore their
 * context argument.
 */
package app.rights;

import android.content.Context;

import app.common.task.ApiLoaderTask;
import app.api.urls.ApiUrls;
import app.datalist.ContextHolder;

import com.google.gson.JsonObject;

public class RightsManager extends ContextHolder {
    public static RightsManager instance;
    public static final String RIGHTS_KEY = "rights";

    public RightsManager(Context context) {
        super(context);
    }

    /**
     * Lets RightsCallback read the manager's inherited context field.
     */
    public static Context getContext(RightsManager manager) {
        return manager.context;
    }

    public static RightsManager getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the instance from holding an activity.
            instance = new RightsManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each call starts a new request; the result arrives through RightsCallback.
     */
    public void loadRights() {
        new ApiLoaderTask<>(
                this.context,
                ApiUrls.appConfigUrl(),
                JsonObject.class,
                new RightsCallback(this)
        ).execute();
    }
}
