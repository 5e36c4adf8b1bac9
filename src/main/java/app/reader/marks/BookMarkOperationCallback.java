/*
 * Completes a single bookmark delete or modify request once the server answers with result 1. A
 * mark being deleted is removed locally through deleteMark. A modified mark has its operation
 * reset to DEFAULT and is written back through the manager's store. Transport failures and parse
 * errors set the error flag. Non-successful responses and null bodies change nothing.
 */
package app.reader.marks;

import android.util.Log;

import com.elnoren.reader.epub.mark.BookMarks;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

@NBSInstrumented
public class BookMarkOperationCallback implements Callback {
    public final BookmarkSyncManager owner;
    public final BookMarks marks;
    public final String bookId;

    public BookMarkOperationCallback(BookmarkSyncManager owner, BookMarks marks, String bookId) {
        this.owner = owner;
        this.marks = marks;
        this.bookId = bookId;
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
                        // Operations are compared by enum ordinal because BookMarks stores them as
                        // ints. Any operation other than DELETE or MODIFY leaves the mark
                        // untouched.
                        if (marks.getOperation() == BookMarks.OPERATION.DELETE.ordinal()) {
                            BookmarkSyncManager.deleteMark(owner, bookId, marks);
                        } else if (marks.getOperation() == BookMarks.OPERATION.MODIFY.ordinal()) {
                            // The mark is reset to DEFAULT before update, so the stored mark no
                            // longer carries the MODIFY code.
                            marks.setOperation(BookMarks.OPERATION.DEFAULT.ordinal());
                            BookmarkSyncManager.getStore(owner).update(marks);
                        }
                    }
                } catch (Exception e) {
                    BookmarkSyncManager.setHasError(owner, true);
                    Log.e(BookmarkSyncManager.getTag(), Log.getStackTraceString(e));
                }
            }
        }
    }
}
