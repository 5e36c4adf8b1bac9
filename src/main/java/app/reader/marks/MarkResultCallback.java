/*
 * Reports the result of saving one mark to a Handler. The reply is processed inside handler.post,
 * so parsing and sending run on the handler's thread. When result is 1, a DEFAULT mark takes the
 * server's modifyTime, version, deleted and uuid and is reported with arg1 1, and a DELETE mark is
 * saved through the manager and reported with arg1 2. A result other than 1 or a parsing error
 * reports arg1 0. Once a non-null body is read, a message with the mark in obj is always sent.
 */
package app.reader.marks;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elnoren.reader.epub.mark.PageMark;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MarkResultCallback implements Callback {
    public final LabelSyncManager manager;
    public final Handler handler;
    public final PageMark mark;

    public MarkResultCallback(LabelSyncManager manager, Handler handler, PageMark mark) {
        this.manager = manager;
        this.handler = handler;
        this.mark = mark;
    }

    /**
     * Transport failures send no message, so the handler receives nothing.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Unsuccessful responses also send nothing; body is held in a final local so the posted
        // block can read it later.
        if (response.isSuccessful()) {
            final ResponseBody body = response.body();
            handler.post(() -> {
                if (body != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(body.string());
                        // Obtained before the result check so every branch can use it; arg1 starts
                        // at 0, so result 1 for a mark in any other operation state is sent with
                        // arg1 0.
                        Message message = handler.obtainMessage();
                        if (jsonObject.getInt("result") == 1) {
                            if (mark.getOperation() == PageMark.OPERATION.DEFAULT.ordinal()) {
                                JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                                long modifyTime = dataObject.getLong("modifyTime");
                                int version = dataObject.getInt("version");
                                int deleted = dataObject.getInt("deleted");
                                String uuid = dataObject.getString("uuid");
                                mark.setModifyTime(modifyTime);
                                mark.setVersion(version);
                                // A server deleted value of 1 makes the mark DELETE; any other
                                // value makes it DEFAULT.
                                mark.setOperation((deleted == 1 ? PageMark.OPERATION.DELETE : PageMark.OPERATION.DEFAULT).ordinal());
                                mark.setUuid(uuid);
                                message.arg1 = 1;
                            } else if (mark.getOperation() == PageMark.OPERATION.DELETE.ordinal()) {
                                message.arg1 = 2;
                                // The mark is saved through the manager before the message is
                                // sent.
                                LabelSyncManager.saveMarkOf(manager, mark);
                            }
                            message.obj = mark;
                            message.sendToTarget();
                        } else {
                            message.arg1 = 0;
                            message.obj = mark;
                            message.sendToTarget();
                        }
                    } catch (Exception e) {
                        // A new message is obtained because the one from the try block is out of
                        // scope here; it still carries the mark with arg1 0.
                        Message message = handler.obtainMessage();
                        message.arg1 = 0;
                        message.obj = mark;
                        message.sendToTarget();
                        Log.e(LabelSyncManager.getTag(), Log.getStackTraceString(e));
                    }
                }
            });
        }
    }
}
