/*
 * Handles the app-config response loaded by RightsManager. When the result is 1, it saves the
 * rights.personRight string into preferences under RIGHTS_KEY, using the manager's context.
 */
package app.rights;

import app.common.task.BaseAsyncTask;
import app.attachment.media.PreferenceUtils;

import com.fanzhou.to.TData;
import com.google.gson.JsonObject;

public class RightsCallback extends BaseAsyncTask {
    public final RightsManager manager;

    public RightsCallback(RightsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPostExecute(Object result) {
        TData<JsonObject> tData = (TData<JsonObject>) result;
        if (tData.getResult() == 1){
            JsonObject json = tData.getData();
            // A result other than 1, or null data, leaves preferences unchanged.
            if (json == null) {
                return;
            }

            JsonObject rights = json.getAsJsonObject("rights");
            if (rights != null) {
                // Once rights is present, personRight must exist too: Gson's get returns null for
                // a missing key, and getAsString then throws.
                String personRight = rights.get("personRight").getAsString();
                PreferenceUtils.put(RightsManager.getContext(manager), RightsManager.RIGHTS_KEY, personRight);
            }

            JsonObject curUserConfig = json.getAsJsonObject("curUserConfig");
            if (curUserConfig == null) {
                return;
            }

        }
    }
}
