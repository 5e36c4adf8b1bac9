/*
 * Reads a share person reply body as one string and maps it into a CloudBaseResponse with the
 * shared Gson instance.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class SharePersonResponseParser extends TypeToken<CloudBaseResponse> {

    public final CloudSharePersonListActivity activity;

    public SharePersonResponseParser(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // An I/O failure while reading is thrown to the caller rather than turned into a null
        // response.
        return GsonHelper.getGson().fromJson(body.string(), CloudBaseResponse.class);
    }
}
