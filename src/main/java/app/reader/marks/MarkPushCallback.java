/*
 * Applies the server's answer to the upload of one local mark. When result is 1, a mark pending
 * deletion is removed through the manager, and a modified mark is reset to DEFAULT and written
 * back to the store. Transport and parsing failures only set the manager's error flag and leave
 * the mark unchanged.
 */
package app.reader.marks;

import android.util.Log;

import com.elnoren.reader.epub.mark.PageMark;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MarkPushCallback implements Callback {

    public final LabelSyncManager manager;
    public final PageMark mark;
    public final String bookId;

    public MarkPushCallback(LabelSyncManager manager, PageMark mark, String bookId) {
        this.manager = manager;
        this.mark = mark;
        this.bookId = bookId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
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
                        // Operations are compared by enum ordinal; after a successful reply, a
                        // mark in any other state is left unchanged.
                        if (mark.getOperation() == PageMark.OPERATION.DELETE.ordinal()) {
                            LabelSyncManager.deleteMarkOf(manager, bookId, mark);
                        } else if (mark.getOperation() == PageMark.OPERATION.MODIFY.ordinal()) {
                            // The operation is reset to DEFAULT before update, so the stored row
                            // is no longer pending.
                            mark.setOperation(PageMark.OPERATION.DEFAULT.ordinal());
                            LabelSyncManager.getStore(manager).update(mark);
                        }
                    }
                } catch (Exception e) {
                    LabelSyncManager.setHasError(manager, true);
                    Log.e(LabelSyncManager.getTag(), Log.getStackTraceString(e));
                }
            }
        }
    }
}
