/*
 * Decodes a folder create or edit response body into a CloudCreateFolderResponse by reading the
 * body as one string and mapping it with the shared Gson instance.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class EditCreateResponseParser extends TypeToken<CloudCreateFolderResponse> {

    public final CloudEditActivity activity;

    public EditCreateResponseParser(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudCreateFolderResponse parseBody(ResponseBody body) throws IOException {
        // string() consumes the body, so this parser must be its only reader.
        return GsonHelper.getGson().fromJson(body.string(), CloudCreateFolderResponse.class);
    }
}
