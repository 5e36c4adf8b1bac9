/*
 * Uploads a profile photo file in the background as a multipart POST and turns the server's JSON
 * reply into a TMsg. doInBackground builds the upload URL from the user id and wraps the file in a
 * ProgressMultipartEntity, whose progress listener is given this task. It then passes the raw
 * reply text to parseResponse. onPreExecute, onProgressUpdate and onPostExecute forward each stage
 * to the inherited listener field. onPostExecute then clears that field, so the result is
 * delivered to the listener once.
 */
package app.account.verify;

import android.content.Context;

import app.api.urls.ApiUrls;
import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.upload.ProgressMultipartEntity;
import app.common.util.NetworkUtils2;

import com.elnoren.mobile.R;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TMsg;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

@NBSInstrumented
public class PhotoUploadTask extends MyAsyncTask<String, Integer, TMsg<String>>{
    /**
     * Used only to read the fallback error text from string resources.
     */
    public Context mContext;

    public PhotoUploadTask(Context context) {
        this.mContext = context;
    }

    @Override
    public void onPreExecute() {
        if (this.listener != null) {
            this.listener.onPreExecute();
        }

    }

    @Override
    public TMsg<String> doInBackground(String... params) {
        // params must be [uid, filePath]; with fewer than two elements, indexing throws
        // ArrayIndexOutOfBoundsException.
        String uid = params[0];
        String fliePath = params[1];
        String urlString = ApiUrls.uploadHeadUrl(uid);
        String responseString = null;
        if (urlString != null && fliePath != null) {
            File file = new File(fliePath);
            if (!file.exists()) {
                // A missing file yields null rather than a failure TMsg, so onPostExecute hands
                // null to the listener.
                return null;
            } else {
                long totalLength = file.length();

                try {
                    // The progress listener receives this task and the total byte count measured
                    // just above.
                    MultipartEntity entity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, new UploadProgressListener(this, totalLength));
                    FileBody fileBody = new FileBody(file);
                    entity.addPart("file", fileBody);

                    responseString = NetworkUtils2.postMultipart(urlString, entity);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Also reached when the POST threw: responseString is then still null, and
                // parseResponse reports result 0 with the network-error text.
                return this.parseResponse(responseString);
            }
        } else {
            // A null upload URL or file path also yields null instead of a TMsg.
            return null;
        }
    }

    /**
     * Maps the reply to a TMsg in four cases. Result 1 with a msg key is a success carrying msg.
     * Result 1 without msg keeps result 1 but gets the fallback error text. Any other result keeps
     * its code plus the server's errorMsg, or the fallback if errorMsg is absent. An empty, blank
     * or unparseable reply becomes result 0 with the fallback text.
     */
    private TMsg<String> parseResponse(String responseString) {
        TMsg<String> message = new TMsg<>();

        try {
            if (responseString != null && !responseString.trim().equals("")) {
                JSONObject json = NBSJSONObjectInstrumentation.init(responseString);
                // A reply without a result key counts as 0, which takes the failure branch.
                int result = 0;
                if (json.has("result")) {
                    result = json.getInt("result");
                }

                if (result != 1) {
                    message.setResult(result);
                    message.setErrorMsg(json.optString("errorMsg", this.mContext.getString(R.string.upload_photo_faild_with_net_error)));
                    return message;
                } else {
                    String msgString = null;
                    if (json.has("msg")) {
                        msgString = json.optString("msg");
                    }

                    // Success needs a msg key as well. Without one, result stays 1 but an error
                    // message is set instead of msg.
                    if (msgString == null) {
                        message.setResult(result);
                        message.setErrorMsg(this.mContext.getString(R.string.upload_photo_faild_with_net_error));
                        return message;
                    } else {
                        message.setResult(result);
                        message.setMsg(msgString);
                        return message;
                    }
                }
            } else {
                message.setResult(0);
                message.setErrorMsg(this.mContext.getString(R.string.upload_photo_faild_with_net_error));
                return message;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            message.setResult(0);
            message.setErrorMsg(this.mContext.getString(R.string.upload_photo_faild_with_net_error));
            return message;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (this.listener != null) {
            // Only the first progress value is forwarded; any others are ignored.
            this.listener.onUpdateProgress(values[0]);
        }

    }

    @Override
    public void onPostExecute(TMsg<String> result) {
        if (this.listener != null) {
            this.listener.onPostExecute(result);
        }

        // Clearing the listener after delivery drops the task's reference to it, and any later
        // callback finds null and does nothing.
        this.listener = null;
    }

    @Override
    public TaskCallback getListener() {
        return this.listener;
    }

    /**
     * Set this before execute(), because each callback checks for null and a listener set later
     * misses the earlier stages.
     */
    public void setListener(BaseAsyncTask listener) {
        this.listener = listener;
    }
}
