/*
 * Decodes the upload list's checksum reply into a FileCrcResponse, reading the body fully as a
 * string before the shared Gson instance maps it.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class FileCrcResponseParser extends TypeToken<FileCrcResponse> {

    public final UploadListActivity activity;

    public FileCrcResponseParser(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public FileCrcResponse parseBody(ResponseBody body) throws IOException {
        // Reading the body consumes it, so it cannot be read again afterwards.
        return GsonHelper.getGson().fromJson(body.string(), FileCrcResponse.class);
    }
}
