package chat.text;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import chat.text.AttachmentUtil.LoadRecord;
import ui.popup.GsonHelper;
import ui.task.TaskCallback;

/**
 * Parses JSON into the given class on a background thread and hands the result to the callback on
 * the main thread.
 */
@NBSInstrumented
public class JsonLoadTask extends AsyncTask<Void, Void, LoadRecord> {

    public final String json;
    public final Class type;
    public final TaskCallback callback;

    public final AttachmentUtil owner;

    public JsonLoadTask(AttachmentUtil owner, String json, Class type, TaskCallback callback) {
        this.owner = owner;
        this.json = json;
        this.type = type;
        this.callback = callback;
    }


    @Override
    public LoadRecord doInBackground(Void... voids) {
        // Clears the owner's earlier records first, so each task run leaves only its own record.
        AttachmentUtil.resetRecords(owner);
        LoadRecord record = owner.new LoadRecord();
        LoadRecord.setJson(record, json);
        LoadRecord.setType(record, type);
        LoadRecord.setTime(record, System.currentTimeMillis());
        AttachmentUtil.getRecords(owner).add(record);

        Gson gson = GsonHelper.getGson();
        // Bad JSON throws here and the task fails. A null result is possible and is filtered in
        // onPostExecute.
        LoadRecord.setData(record,
                !(gson instanceof Gson) ? (Object) gson.fromJson(json, type)
                : (Object) NBSGsonInstrumentation.fromJson(gson, json, type));
        return record;
    }

    @Override
    public void onPostExecute(LoadRecord loadRecord) {
        // The callback is skipped when there is no callback, no record, or the parsed data is
        // null.
        if(callback != null) {
            if(loadRecord != null) {
                if(LoadRecord.getData(loadRecord) != null)
                    callback.onPostExecute(LoadRecord.getData(loadRecord));
            }
        }
    }

}
