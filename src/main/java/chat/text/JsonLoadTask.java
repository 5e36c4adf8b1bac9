/*
 * AsyncTask that parses a JSON string into the given class on a background thread and keeps a
 * timestamped CacheEntry, keyed by that JSON, in the owning DataCache. A JsonParseException
 * removes the entry again; otherwise the parsed value goes to the callback on the main thread.
 */
package chat.text;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import ui.popup.GsonHelper;
import app.common.task.TaskCallback;

@NBSInstrumented
public class JsonLoadTask extends AsyncTask<Void, Void, DataCache.CacheEntry> {

    public final String json;
    public final Class type;
    public final TaskCallback callback;

    public final DataCache owner;

    public JsonLoadTask(DataCache owner, String json, Class type, TaskCallback callback) {
        this.owner = owner;
        this.json = json;
        this.type = type;
        this.callback = callback;
    }


    @Override
    public DataCache.CacheEntry doInBackground(Void... voids) {
        // Trims the owner's cache when full, then adds this run's entry, as DataCache.get does.
        owner.trimIfFull();
        // owner.new binds the entry to this DataCache instance, because CacheEntry is an inner
        // class.
        DataCache.CacheEntry record = owner.new CacheEntry();
        // The raw JSON text itself is the lookup key.
        record.key = json;
        record.type = type;
        record.timestamp = System.currentTimeMillis();
        owner.entries.add(record);

        Gson gson = GsonHelper.getGson();
        // Bad JSON drops this run's entry and yields no record. A null result is possible and is
        // filtered in onPostExecute.
        try {
            // When gson is a Gson instance, the parse goes through the NBS instrumentation
            // wrapper; the value is stored on the entry already added to the cache.
            record.value = (
                    !(gson instanceof Gson) ? gson.fromJson(json, type)
                    : NBSGsonInstrumentation.fromJson(gson, json, type));
        } catch (JsonParseException e) {
            owner.entries.remove(record);
            return null;
        }
        return record;
    }

    @Override
    public void onPostExecute(DataCache.CacheEntry loadRecord) {
        // The callback runs only when the callback, the record and the parsed value are all
        // non-null, so a failed parse produces no call at all.
        if(callback != null) {
            if(loadRecord != null) {
                if(loadRecord.value != null)
                    callback.onPostExecute(loadRecord.value);
            }
        }
    }

}
