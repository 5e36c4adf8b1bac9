/*
 * Parses one page of version rows for a book. When result is 1, it records lastValue (if present)
 * and lastPage on the manager and appends a LabelVersions for each row to the manager's list. It
 * then passes that list to syncLabelsOf whether or not result was 1. A parsing error sets the
 * error flag and skips that call.
 */
package app.reader.marks;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elnoren.reader.epub.mark.LabelVersions;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标注版本拉取结果处理
 */
public class LabelVersionCallback implements Callback {

    public final LabelSyncManager manager;
    public final Context context;
    public final String bookId;
    public final Handler handler;

    public LabelVersionCallback(LabelSyncManager manager, Context context, String bookId, Handler handler) {
        this.manager = manager;
        this.context = context;
        this.bookId = bookId;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only the error flag is set; syncLabelsOf is not called.
        LabelSyncManager.setHasError(manager, true);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    JSONObject jsonObject = new JSONObject(body.string());
                    if (jsonObject.getInt("result") == 1) {
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        JSONArray versions = new JSONArray(dataObject.getString("list"));
                        // lastValue is optional, and without it the manager keeps its previous
                        // cursor; lastPage is required, and its absence throws to the catch.
                        if (dataObject.has("lastValue")) {
                            LabelSyncManager.setLastValue(manager, dataObject.getLong("lastValue"));
                        }
                        LabelSyncManager.setLastPage(manager, dataObject.getInt("lastPage"));
                        // Rows are appended to the manager's list rather than replacing it, so
                        // rows already there stay.
                        for (int i = 0; i < versions.length(); i++) {
                            JSONObject version = versions.getJSONObject(i);
                            LabelVersions labelversion = new LabelVersions();
                            // All five fields are required; a bad row aborts the loop and skips
                            // syncLabelsOf, while rows appended before it remain.
                            labelversion.setDeleted(version.getInt("deleted"));
                            labelversion.setId(version.getInt("id"));
                            labelversion.setModifyTime(version.getLong("modifyTime"));
                            labelversion.setVersion(version.getInt("version"));
                            labelversion.setUuid(version.getString("uuid"));
                            LabelSyncManager.getLabelVersions(manager).add(labelversion);
                        }

                    }
                    // Runs after both result branches, so a result other than 1 still passes on
                    // whatever list the manager holds.
                    LabelSyncManager.syncLabelsOf(manager, LabelSyncManager.getLabelVersions(manager), context, bookId, handler);
                } catch (Exception e) {
                    LabelSyncManager.setHasError(manager, true);
                    Log.e(LabelSyncManager.getTag(), Log.getStackTraceString(e));
                }
            }
        }
    }


}
