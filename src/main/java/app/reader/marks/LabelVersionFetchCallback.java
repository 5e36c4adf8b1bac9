/*
 * Parses one page of label versions for a book and then passes the accumulated list to
 * syncVersions. On result 1 it stores the paging cursor on the manager: lastValue when it is
 * present, and lastPage. It also appends every entry of data.list to the manager's shared list.
 * syncVersions runs even when the result is not 1, using whatever the list already holds.
 * Transport failures and parse errors set the error flag and skip syncVersions.
 */
package app.reader.marks;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elnoren.reader.epub.mark.LabelVersions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class LabelVersionFetchCallback implements Callback {
    public final BookmarkSyncManager owner;
    public final Context context;
    public final String bookId;
    public final Handler handler;

    public LabelVersionFetchCallback(BookmarkSyncManager owner, Context context, String bookId, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.bookId = bookId;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BookmarkSyncManager.setHasError(owner, true);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ResponseBody result = response.body();
            if (result != null) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(result.string());
                    boolean success = json.getInt("result") == 1;
                    if (success) {
                        json = NBSJSONObjectInstrumentation.init(json.getString("data"));
                        JSONArray array = NBSJSONArrayInstrumentation.init(json.getString("list"));
                        // lastValue is optional, and when it is absent the previous cursor is
                        // kept. lastPage is required, and a missing key throws into the catch,
                        // which skips syncVersions. BookMarkFetchCallback later reads lastPage to
                        // decide whether to fetch again.
                        if (json.has("lastValue")) {
                            BookmarkSyncManager.setLastValue(owner, json.getLong("lastValue"));
                        }
                        BookmarkSyncManager.setLastPage(owner, json.getInt("lastPage"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject value = array.getJSONObject(i);
                            LabelVersions labelVersions = new LabelVersions();
                            labelVersions.setDeleted(value.getInt("deleted"));
                            labelVersions.setId(value.getInt("id"));
                            labelVersions.setModifyTime(value.getLong("modifyTime"));
                            labelVersions.setVersion(value.getInt("version"));
                            labelVersions.setUuid(value.getString("uuid"));
                            // Entries are appended rather than replacing the list, so it grows
                            // across pages. This callback never clears it.
                            BookmarkSyncManager.getLabelVersions(owner).add(labelVersions);
                        }
                    }
                    BookmarkSyncManager.syncVersions(owner, BookmarkSyncManager.getLabelVersions(owner), context, bookId, handler);
                } catch (Exception e) {
                    BookmarkSyncManager.setHasError(owner, true);
                    Log.e(BookmarkSyncManager.getTag(), Log.getStackTraceString(e));
                }
            }
        }
    }
}
