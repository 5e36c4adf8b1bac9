/*
 * Parses a create-folder HTTP response body into CloudCreateFolderResponse with the shared Gson
 * instance, reading the whole body as a string first.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CreateFolderResponseConverter extends TypeToken<CloudCreateFolderResponse> {
    public final CloudEditActivity activity;

    public CreateFolderResponseConverter(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudCreateFolderResponse parseBody(ResponseBody body) throws IOException {
        // Gson returns null for an empty string, so an empty body yields a null response instead
        // of an exception; malformed JSON throws a runtime JsonSyntaxException.
        return GsonHelper.getGson().fromJson(body.string(), CloudCreateFolderResponse.class);
    }
}
