/*
 * Maps the edit screen's server reply onto CloudCreateFolderResponse: the body is read fully as
 * text, then the shared helper's Gson converts it.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class EditFolderResponseParser extends TypeToken<CloudCreateFolderResponse> {

    public final CloudEditActivity activity;

    public EditFolderResponseParser(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudCreateFolderResponse parseBody(ResponseBody body) throws IOException {
        // Read failures surface as IOException, while malformed JSON is left to Gson's own
        // exception.
        return GsonHelper.getGson().fromJson(body.string(), CloudCreateFolderResponse.class);
    }
}
