/*
 * Reports the outcome of saving one bookmark back to the handler. The result is sent as a Message
 * whose obj is the mark and whose arg1 encodes what happened. arg1 is 1 when a DEFAULT mark was
 * accepted and updated from the server's data. It is 2 when a DELETE mark was accepted and saved
 * through saveMark. It is 0 when the result was not 1, when parsing failed, or when the mark had
 * any other operation. Parsing and sending run inside a Runnable posted to the handler. Transport
 * failures, non-successful responses and null bodies send no message.
 */
package app.reader.marks;

import android.os.Handler;
import android.os.Message;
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
public class BookMarkSaveCallback implements Callback {
    public final BookmarkSyncManager owner;
    public final Handler handler;
    public final BookMarks marks;

    public BookMarkSaveCallback(BookmarkSyncManager owner, Handler handler, BookMarks marks) {
        this.owner = owner;
        this.handler = handler;
        this.marks = marks;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ResponseBody result = response.body();
            handler.post(() -> {
                if (result != null) {
                    try {
                        JSONObject json = NBSJSONObjectInstrumentation.init(result.string());
                        // The message is obtained from the same handler, so sendToTarget delivers
                        // it back there. arg1 starts at 0 unless one of the branches below sets
                        // it.
                        Message msg = handler.obtainMessage();
                        boolean success = json.getInt("result") == 1;
                        if (success) {
                            if (marks.getOperation() == BookMarks.OPERATION.DEFAULT.ordinal()) {
                                json = NBSJSONObjectInstrumentation.init(json.getString("data"));
                                int version = json.getInt("version");
                                int delete = json.getInt("deleted");
                                String uuid = json.getString("uuid");
                                marks.setVersion(version);
                                // A server deleted value of 1 becomes DELETE, and any other value
                                // becomes DEFAULT. The server's version and uuid replace the local
                                // ones.
                                marks.setOperation((delete == 1 ? BookMarks.OPERATION.DELETE : BookMarks.OPERATION.DEFAULT).ordinal());
                                marks.setUuid(uuid);
                                msg.arg1 = 1;
                            } else if (marks.getOperation() == BookMarks.OPERATION.DELETE.ordinal()) {
                                msg.arg1 = 2;
                                BookmarkSyncManager.saveMark(owner, marks);
                            }
                            msg.obj = marks;
                            msg.sendToTarget();
                        } else {
                            msg.arg1 = 0;
                            msg.obj = marks;
                            msg.sendToTarget();
                        }
                    } catch (Exception e) {
                        // A parse failure still sends a message with arg1 set to 0. That way the
                        // handler hears about every body that reached this point.
                        Message msg = handler.obtainMessage();
                        msg.arg1 = 0;
                        msg.obj = marks;
                        msg.sendToTarget();
                        Log.e(BookmarkSyncManager.getTag(), Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // No-op
    }
}
